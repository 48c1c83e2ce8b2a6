/*
 * Runnable that clears the zoom cache through PicZoomManager and then deletes each plain file
 * directly inside its picture directory, printing any exception.
 */
package com.renvofen.seebaby;

import java.io.File;

import com.elraro.util.image.PicZoomManager;

class CacheCleanTask implements Runnable
{
    final WelcomeActivity activity;
    
    CacheCleanTask(WelcomeActivity activity) {
        this.activity = activity;
    }
    
    public void run() {
        try {
            PicZoomManager.clearCache();
            File cacheDirectory = new File(PicZoomManager.getPicDir());
            if(cacheDirectory.exists()) {
            	// Only the top level is scanned, so files inside subdirectories remain.
            	for(File cacheFile:cacheDirectory.listFiles()) {
                    if(cacheFile.isFile() && cacheFile.exists())
                    	cacheFile.delete();
                }
            }
        } catch(Exception e) {
        	e.printStackTrace();
        }
    }
}
