/*
 * Lists storage volume paths by calling StorageManager's getVolumePaths through reflection and
 * picks a writable one. The constructor looks the method up once. getVolumePaths returns null when
 * the activity was null, the lookup failed or the call threw. getWritablePath probes each returned
 * path by creating and deleting a test file.
 */
package com.renvofen.seebaby.sign.audio;

import android.app.Activity;
import android.content.Context;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StorageVolumeHelper			
{	
	private Activity activity;
	private StorageManager storageManager;
    private Method getVolumePathsMethod;
    
    public StorageVolumeHelper(Activity activity) { 
    	try  
        {  
        	this.activity = activity;
        	if(this.activity != null)
        	{
        		this.storageManager = (StorageManager)this.activity.getSystemService(Context.STORAGE_SERVICE);
        		try {
        			// Looked up by name at runtime; if absent the field stays null and every later
        			// getVolumePaths call returns null.
        			this.getVolumePathsMethod = storageManager.getClass().getMethod("getVolumePaths"); 
        		} catch (NoSuchMethodException e) {
        			e.printStackTrace();
        		}         		
        	}
        } catch(Exception e) {  
        	
        }       	
    }   
    
    //返回多个磁盘信息
    public String[] getVolumePaths() 
    {
		String[] paths = null;
		try {
			// same as sm.getVolumePaths()
			paths = (String[])getVolumePathsMethod.invoke(storageManager);
			
		} catch (IllegalArgumentException e) {
			
		} catch (IllegalAccessException e) {
		
		} catch (InvocationTargetException e) {
		} catch (Exception e) {
			
		}
		
		return paths;
    }
    
    public String getWritablePath() 
    {
    	String  tmp = "";
    	
    	try{
    		
    		String[] paths = this.getVolumePaths();
    		
    		if(paths != null)
    		{    			
    			for(int i = 0; i < paths.length; i ++)
    			{
	    			//测试能写的路径
	    			try
	    			{
	    				// Every path is probed and the last one that succeeds wins, so with two
	    				// writable volumes the second is returned; with none, "" is returned.
	    				// createNewFile returning false for an existing file still counts as
	    				// writable.
	    				File tmpFile = new File(paths[i] + "/test.txt");
	    				tmpFile.createNewFile();
	    				tmpFile.delete();
	    				tmp = paths[i];
	    			}catch(Exception e) { 
	        			
	    			}
    			}
    		}
    		
    	}catch(Exception ex){
    		ex.printStackTrace();    		
    	}	
    	
    	return tmp;

    }
}
