/*
 * Receives each queued text on the Dispatcher's background thread, one call per queued message.
 */
package com.elraro.worker;

public interface TextCallback {
	void onText(String content);
}
