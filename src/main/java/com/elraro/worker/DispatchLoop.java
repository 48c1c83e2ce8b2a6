/*
 * Worker body for Dispatcher: it drains the shared pending list front to back, hands each
 * message's text to the callback, then waits on its own monitor until Dispatcher.enqueue adds more
 * and notifies it.
 */
package com.elraro.worker;

class DispatchLoop implements Runnable {
	final Dispatcher dispatcher;

	DispatchLoop(Dispatcher owner) {
		this.dispatcher = owner;
	}

	@Override
	public void run() {
		while (dispatcher.running) {
			while (dispatcher.pending.size() > 0) {
				Message2 msg = dispatcher.pending.remove(0);
				this.dispatcher.callback.onText(msg.getText());
			}

			synchronized (this) {
				try {
					if (dispatcher.pending.size() == 0) {
						wait();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
