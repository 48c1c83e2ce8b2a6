/*
 * Background thread that turns ImageScanner's path list into LocalFile entries, skipping paths no
 * longer on disk. It appends them to the owner's shared items list and then passes that list to
 * the owner's listener, if one is set. The listener therefore runs on this thread, not the main
 * thread.
 */
package com.elraro.util;

import com.elraro.entity.LocalFile;

import java.io.File;
import java.util.ArrayList;

class ScanThread extends Thread{
	ArrayList<String> files = new ArrayList<String>();
	final ImageScanner owner;
	public ScanThread(ImageScanner owner, ArrayList files){
		super();
		this.owner = owner;
		this.files = files;
	}
	
    @Override
    public void run() {
         try {
               super.run();
               // Do the scanning according to the files list
               for(String file : files){
            	       // A failing entry is skipped, so the rest still load.
            	       try{
	                       File f = new File(file);
	                       if(f.exists()){
		            	       LocalFile localFile = new LocalFile();
		            	       localFile.setPath(file);
		            	       owner.items.add(localFile);
	                       }
            	       }
            	       catch(Exception ex){}            	    	   
               }
               if(owner.listener != null){
            	   owner.listener.onImagesLoaded(owner.items);
               }
         } catch (Exception e) {
               e.printStackTrace();
         }
    }
    
}
