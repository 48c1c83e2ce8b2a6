/*
 * Queue entry that carries one comma-joined text from Dispatcher.enqueue to the dispatch loop.
 */
package com.elraro.worker;

class Message2 {
	public String text;

	final Dispatcher owner;

	Message2(Dispatcher owner) {
		this.owner = owner;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
