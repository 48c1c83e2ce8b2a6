/*
 * Messages are passed as Object, so the listener casts each decoded message to the type it
 * expects.
 */
package com.elraro.sdk.m;

/**
 * What ClientMinaConnect tells its owner: each decoded message, and the end of the connection.
 */
public interface IConnectListener {
	void messageReceived(Object message);

	void onClose();
}
