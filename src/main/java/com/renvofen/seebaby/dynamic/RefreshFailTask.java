/*
 * Posted by the fragments' b() 1000 ms after a short page: stops the list's refresh indicator and
 * shows a request_fail toast, swallowing any exception.
 */
package com.renvofen.seebaby.dynamic;

import android.widget.Toast;

import com.renvofen.seebaby.R;

class RefreshFailTask implements Runnable {
	final BaseDynamicFragment owner;

	RefreshFailTask(BaseDynamicFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			owner.listView.onRefreshComplete();
			Toast.makeText(owner.getActivity(), R.string.request_fail, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
