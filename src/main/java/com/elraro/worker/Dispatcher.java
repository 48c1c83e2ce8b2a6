/*
 * Process-wide queue that hands comma-joined texts to one callback on a background thread.
 * getInstance creates the single Dispatcher, whose constructor starts a DispatchLoop on a
 * one-thread executor; enqueue adds a message and wakes that loop. The callback must be set before
 * the first enqueue, because the loop calls it without a null check.
 */
package com.elraro.worker;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Dispatcher {
	private static Dispatcher instance = null;
	private boolean closed = false;
	boolean running = false;
	public TextCallback callback;
	private Runnable worker = new DispatchLoop(this);
	private ExecutorService executor = Executors.newFixedThreadPool(1);

	List<Message2> pending = Collections.synchronizedList(new ArrayList<Message2>());

	public static Dispatcher getInstance() {
		if (instance == null)
			instance = new Dispatcher();
		return instance;
	}

	private Dispatcher() {
		running = true;
		executor.execute(worker);
	}

	public void setCallback(TextCallback callback) {
		this.callback = callback;
	}

	public void enqueue(ArrayList<String> texts) {
		try {
			StringBuffer sb = null;
			// Example: ["a", "", null, "b"] yields "a,b". If every entry is empty, sb stays null,
			// toString throws, the catch prints the exception and nothing is queued.
			for (String text : texts) {
				if (!TextUtils.isEmpty(text)) {
					if(sb==null)
						sb=new StringBuffer(text);
					else
						sb.append(",").append(text);
				}
			}
			
			Message2 msg = new Message2(this);
			msg.setText(sb.toString());
			pending.add(msg);
			
			// worker is the DispatchLoop itself, so this notifies the monitor that the loop waits
			// on.
			synchronized (worker) {
				worker.notify();
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
