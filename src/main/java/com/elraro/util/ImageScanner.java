/*
 * Queries MediaStore for external images, newest taken first, and copies their file paths into a
 * list. It hands that list to a ScanThread, which adds the files that exist to items and then
 * calls listener. Set the listener before calling loadImages. loadImages doesn't clear items, so
 * repeated loads append to it.
 */
package com.elraro.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.elraro.entity.LocalFile;

import java.util.ArrayList;

public class ImageScanner {
	
    private int totalCount = 0; 
    ImageLoadListener listener;
    ArrayList<LocalFile> items = new ArrayList<LocalFile>();
 
    public void loadImages(Context context){
		try{
	    	String[] proj = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };  
	    	Cursor cursor = context.getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, null, null, "datetaken DESC");  
	        totalCount = cursor.getCount();
	        
	        Log.d("1234", "mTotalCnt =" + totalCount);
	            
	        ArrayList<String> fileArray = new ArrayList<String>();
	        for(int i = 0; i < cursor.getCount(); ++i){                    
	        	cursor.moveToPosition(i);   
	            int dataColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);  
	            fileArray.add(cursor.getString(dataColumnIndex));
	        }
	        new ScanThread(this, fileArray).start();            
	        cursor.close();
		}catch(Exception ex){
			// Any failure here, such as a null cursor, is only printed, and the listener is never
			// called.
			ex.printStackTrace();
		}
    }
    
    public void setListener(ImageLoadListener listener){
    	this.listener = listener;
    }
}
