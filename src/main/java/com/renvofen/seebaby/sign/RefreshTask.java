/*
 * Runnable that ends the history list's refresh; SignHistoryFragment posts it one second after a
 * pull.
 */
package com.renvofen.seebaby.sign;

class RefreshTask implements Runnable {
	final SignHistoryFragment owner;

	RefreshTask(SignHistoryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.refreshView.onRefreshComplete();
	}
}
