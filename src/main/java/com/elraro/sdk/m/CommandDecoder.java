/*
 * Splits the little-endian, length-prefixed byte stream into frames and emits each payload as a
 * byte array, dropping the type and end bytes.
 */
package com.elraro.sdk.m;

import java.nio.ByteOrder;

import org.apache.mina.core.buffer.BufferDataException;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class CommandDecoder extends CumulativeProtocolDecoder { 
	private int MAX_LENTH = 512000;
	@Override
	protected boolean doDecode(IoSession session, IoBuffer in,ProtocolDecoderOutput out) {
		in.order(ByteOrder.LITTLE_ENDIAN);
		if (in.prefixedDataAvailable(4, MAX_LENTH)) { 
			int totalLen = in.getInt();
			if (totalLen < 2) {
				throw new BufferDataException("dataLength: " + totalLen);
			}
			// skip the type byte
			in.get();
			// The length counts the type byte, the payload and the end byte, so a prefix of 7
			// yields a 5-byte payload.
			byte[] decoded = new byte[totalLen - 2];
			in.get(decoded);
			// skip the end byte
			in.get();
			out.write(decoded);
			return true;
		}else{
			return false;
		}	
	} 
}
