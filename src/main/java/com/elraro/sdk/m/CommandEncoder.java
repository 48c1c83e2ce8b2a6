/*
 * Frames an outgoing byte array as a little-endian length prefix, then the type byte, the payload
 * and a zero end byte.
 */
package com.elraro.sdk.m;

import java.nio.ByteOrder;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class CommandEncoder extends ProtocolEncoderAdapter {
	private byte type = 0x00;
	private byte end = 0x00;
	public CommandEncoder(byte type) {
		this.type = type;
	}
	@Override
	public void encode(IoSession session, Object message, ProtocolEncoderOutput out) {
		byte[] msgByte = (byte[]) message;
		IoBuffer buffer = IoBuffer.allocate(6 + msgByte.length);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		// The prefix excludes its own 4 bytes, so a 3-byte payload gives a prefix of 5 and a
		// 9-byte buffer.
		buffer.putInt(2 + msgByte.length);   
		buffer.put(type);                    
		buffer.put(msgByte);                 
		buffer.put(end); 
		buffer.flip();    
		out.write(buffer);
	}
}
