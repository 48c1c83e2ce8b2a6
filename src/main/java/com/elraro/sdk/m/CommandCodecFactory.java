/*
 * Supplies an Apache MINA protocol codec filter with an encoder bound to one frame type byte, plus
 * a decoder.
 */
package com.elraro.sdk.m;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

/**
 * The relay framing for one connection: frames written with the given type byte, read back whole.
 */
public class CommandCodecFactory implements ProtocolCodecFactory {
	/**
	 * Both are built once per factory. getEncoder and getDecoder ignore the session and give every
	 * session these same two instances.
	 */
	private final CommandEncoder encoder;
	private final CommandDecoder decoder = new CommandDecoder();

	public CommandCodecFactory(byte type) {
		encoder = new CommandEncoder(type);
	}

	@Override
	public ProtocolEncoder getEncoder(IoSession session) {
		return encoder;
	}

	@Override
	public ProtocolDecoder getDecoder(IoSession session) {
		return decoder;
	}
}
