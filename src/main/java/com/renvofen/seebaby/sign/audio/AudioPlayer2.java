/*
 * Singleton that plays cached speech files for queued books. Construction creates the audio folder
 * and hands a PlaybackLoop to a one-thread executor. That loop shares playQueue, mediaPlayer,
 * running and playSignal with this class. enqueue feeds the queue, and release stops the loop and
 * tears down the player and executor.
 */
package com.renvofen.seebaby.sign.audio;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Environment;

import com.elraro.entity.Book;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;
import com.renvofen.seebaby.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * 语音播放封装
 */


public class AudioPlayer2 {
	private static AudioPlayer2 instance = null;
	private String cacheDir = "";
	MediaPlayer mediaPlayer;
	private ExecutorService executor = Executors.newFixedThreadPool(1);
	public String currentKey = "";
	LinkedList<Book> playQueue = new LinkedList<Book>();
	volatile boolean running = true;

	/**
	 * Starts with no permits; the completion listener adds one when a clip ends to wake the loop's
	 * timed wait, and release() adds one so a waiting loop can notice running is false.
	 */
	Semaphore playSignal = new Semaphore(0);
	boolean playing = false;

	PrefsHelper keyBuilder = new PrefsHelper(null);

	@SuppressLint("SimpleDateFormat")
	private AudioPlayer2(){
		cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + KBBApplication.getInstance().getString(R.string.app_name) + File.separator + "audiodata";
		File folder = new File(cacheDir);
		if(!folder.exists())
			folder.mkdirs();
		executor.execute(new PlaybackLoop(this));

	}

	public static AudioPlayer2 getInstance(){
		if(instance == null)
			instance = new AudioPlayer2();

		return instance;
	}
	public void enqueue(ArrayList<Book> lstPlay){
		if(mediaPlayer ==null)
		{
			mediaPlayer = new MediaPlayer();
		}

		// 倒序插入队首，使列表中的第一个元素最先播放
		synchronized (playQueue) {
			
			 // Walking backwards with addFirst keeps list order at the front: [A, B] into queue
			 // [C] gives [A, B, C]. A book already queued (by equals) is skipped and keeps its old
			 // place.
			 for(int i=lstPlay.size()-1;i>-1;i--){
				if (playQueue.contains(lstPlay.get(i))) continue;
				 playQueue.addFirst(lstPlay.get(i));
			 }
		}
	}

	public void release(){
		running = false;
		playSignal.release();
		if(mediaPlayer != null){
			try {
				mediaPlayer.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if(executor != null){
			executor.shutdownNow();
			executor = null;
		}
		// Dropping the singleton makes the next getInstance build a fresh player, folder check and
		// loop.
		instance = null;
	}

	public void clearQueue(){
		synchronized (playQueue) {
			playQueue.clear();
		}
	}
}
