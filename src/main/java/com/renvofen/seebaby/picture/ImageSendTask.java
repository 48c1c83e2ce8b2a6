/*
 * Sends the chosen images one at a time on a background thread. For each entry it resolves a file
 * path and compresses and sends the image, or posts message 1 to the UI handler when no path is
 * found. A semaphore released by SendCallback makes each image wait for its result before the next
 * one starts. When all entries are done, a completion task runs on the UI thread.
 */
package com.renvofen.seebaby.picture;

import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.elraro.entity.LocalFile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

class ImageSendTask  implements Runnable{

	final ArrayList list;
	final ChatImageMutilSelectActivity activity;
	
	ImageSendTask(ChatImageMutilSelectActivity acti,ArrayList list){
		this.activity=acti;
		this.list=list;
	}
	
	@Override
	public void run() {
		// Starts with no permits, so each tryAcquire below waits until SendCallback releases one
		// or 5 seconds pass. An entry with no path sends nothing, so it waits the full 5 seconds.
		activity.semaphore = new Semaphore(0);
		for (Iterator<?> iterator = list.iterator(); iterator.hasNext();) {
			LocalFile entry = (LocalFile) iterator.next();
			long timestart = System.currentTimeMillis();
			Uri imageUri = Uri.parse(entry.getPath());
			String fileName = activity.getPathFromUri(imageUri);
			if (!TextUtils.isEmpty(fileName)){
				activity.compressAndSend(fileName);
			} else{
				Message message = new Message();
				message.what = 1;
				activity.uiHandler.sendMessage(message);
			}
			try {
				activity.semaphore.tryAcquire(5, TimeUnit.SECONDS);
			} catch (Exception e) {
			}
			long timeEnd = System.currentTimeMillis() - timestart;
			// Each entry takes at least 600 ms; for example, a send that returns after 200 ms is
			// followed by a 400 ms sleep.
			if (timeEnd < 600) {
				try {
					Thread.sleep(600 - timeEnd);
				} catch (InterruptedException e) {
				}
			}
		}
		activity.runOnUiThread(new SendCompleteTask(this));			
	}
}
