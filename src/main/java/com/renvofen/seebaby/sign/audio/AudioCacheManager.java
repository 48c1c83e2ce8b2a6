/*
 * Keeps synthesized speech files for books on external storage in step with the text each book
 * should speak. Callers enqueue a book into a priority or normal map keyed by title plus a
 * visibility suffix, and enqueue starts a CacheWorkerThread that drains both maps through
 * synthesizeItem. synthesizeItem compares the stored PrefsHelper record (file path and spoken text
 * joined by a marker string) with the text wanted now. It requests synthesis only when the text
 * differs or the file is gone. CacheWriteCallback writes the new record once a file is saved.
 */
package com.renvofen.seebaby.sign.audio;

import android.os.Environment;
import android.text.TextUtils;

import com.elraro.entity.Book;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;
import com.renvofen.seebaby.R;

import java.io.File;
import java.util.LinkedHashMap;

public class AudioCacheManager {

	private static AudioCacheManager instance;

	private AudioCacheManager(){
		//取得缓存目录
		cacheDir =  Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + KBBApplication.getInstance().getString(R.string.app_name) + File.separator + "audiodata";
	}

	public static AudioCacheManager getInstance(){
		if(instance == null)
			instance = new AudioCacheManager();
		return instance;
	}
	//普通播放队列
	LinkedHashMap<String, Object> normalQueue = new LinkedHashMap<>();
	//优先播放队列
	LinkedHashMap<String, Object> priorityQueue = new LinkedHashMap<>();
	CacheWorkerThread worker;

	String cacheDir = "";

	boolean stopped = false;

	PrefsHelper keyBuilder = new PrefsHelper(null);

	void synthesizeItem(Book item){
		if(item != null){
			String itemisVisible = item.getTitle()+(item.isVisible()?"-B":"-T");
			String exitValue=keyBuilder.getString(itemisVisible);
			System.out.println("dddd"+exitValue);
			// Any stored value that does not split into exactly path and text leaves both locals
			// empty, so the check below always triggers synthesis.
			String[] arrFile=exitValue.split("M&A&R&K");
			String sound="";
			if(item.isVisible())   sound=  item.getPublisher() + "，" + item.getAuthor();
			else sound = item.getAuthor() + "老师";
			String soundFullPath="";
			String soundValue = "";
			if(arrFile.length==2){
				soundFullPath=arrFile[0];
				soundValue=arrFile[1];
			}
			if (!soundValue.equals(sound) || !new File(soundFullPath).exists()) {
				synthesizeToFile(sound, item.getTitle()+(item.isVisible()?"-B":"-T"), new EmptyCallback(this));
			}
		}
	}

	private void synthesizeToFile(String text, String cacheKey, DoneCallback callback){
		String filePath = cacheDir + File.separator + cacheKey;
		VoiceSynthesizer.getInstance().synthesizeToFile(text, filePath, new CacheWriteCallback(this,cacheKey,text,callback));
	}

	private void startWorker(){
		if(worker == null){
			worker = new CacheWorkerThread(this);
			worker.start();
		}
	}

	/**
	 * 往合成队列中添加一项
	 */
	public void enqueue(Book item, boolean isPriority){
		if(isPriority){
			synchronized (priorityQueue) {
				priorityQueue.put(item.getTitle() + (item.isVisible() ? "-B" : "-T"), item);
			}
		}else{
			synchronized (normalQueue) {
				normalQueue.put(item.getTitle()+(item.isVisible()?"-B":"-T"), item);
			}
		}

		startWorker();
	}

	/**
	 * 设置音频文件的缓存目录
	 * @param path 要设置的路径
	 */
	public void setCacheDir(String path){
		// The given path is treated as a volume root and gets the same app-name/audiodata suffix
		// as the default; only later synthesizeToFile calls see the new directory.
		if(!TextUtils.isEmpty(path)){
			cacheDir = path + File.separator + KBBApplication.getInstance().getString(R.string.app_name) + File.separator + "audiodata";;
		}
	}

}
