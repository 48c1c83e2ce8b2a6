/*
 * Checks that a frame written by CommandEncoder comes out of CommandDecoder as the original
 * payload. The frame is fed to the decoder in two pieces, and nothing comes out until the second
 * piece arrives. ProtocolCodecSession collects the encoder and decoder output in queues, and those
 * queues are what the test reads.
 */
package com.elraro.sdk.m;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.SocketAddress;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.DefaultTransportMetadata;
import org.apache.mina.core.session.IoSessionConfig;
import org.apache.mina.filter.codec.ProtocolCodecSession;
import org.junit.Test;

/** The camera relay's framing: what CommandEncoder writes, CommandDecoder reads back. */
public class CommandCodecTest {

    @Test
    public void frameSplitInTwoDecodesOnceWhole() throws Exception {
        ProtocolCodecSession session = new ProtocolCodecSession();
        // a TCP stream may cut a frame anywhere
        session.setTransportMetadata(new DefaultTransportMetadata("test", "stream", false, true,
                SocketAddress.class, IoSessionConfig.class, Object.class));
        byte[] payload = "{\"cmd\":1}".getBytes("UTF-8");
        new CommandEncoder((byte) 0x01).encode(session, payload, session.getEncoderOutput());
        IoBuffer frame = (IoBuffer) session.getEncoderOutputQueue().poll();
        // Six bytes go ahead of the payload: for this 9-byte JSON, the frame is 15 bytes.
        assertEquals(4 + 2 + payload.length, frame.remaining());

        CommandDecoder decoder = new CommandDecoder();
        byte[] bytes = new byte[frame.remaining()];
        frame.get(bytes);
        // The first 5 bytes end inside the six leading bytes, so the decoder has to keep them and
        // write nothing.
        decoder.decode(session, IoBuffer.wrap(bytes, 0, 5), session.getDecoderOutput());
        assertTrue(session.getDecoderOutputQueue().isEmpty());
        // The other 10 bytes complete the frame, and the decoder then writes out the payload
        // bytes.
        decoder.decode(session, IoBuffer.wrap(bytes, 5, bytes.length - 5), session.getDecoderOutput());
        assertArrayEquals(payload, (byte[]) session.getDecoderOutputQueue().poll());
    }
}
