// Stand-in for the native GSM 06.10 audio decoder of the camera player (com.avcodec.GSMCodec). It does not
// decode: each whole 33-byte GSM frame becomes 320 bytes (160 samples) of silent 16-bit PCM, so the audio keeps
// its length and timing.
package com.avcodec;

public class GSMCodec {
    private static int nextId;

    public synchronized int Init() {
        return nextId++;
    }

    /** Returns the PCM bytes written to out. */
    public int DecodeAudioData(byte[] in, int length, byte[] out, int id) {
        if (in == null || out == null || id < 0) {
            return -1;
        }
        int frames = Math.min(length, in.length) / 33;
        int bytes = Math.min(frames * 320, out.length / 320 * 320);
        java.util.Arrays.fill(out, 0, bytes, (byte) 0);
        return bytes;
    }

    public void Release(int id) {
    }
}
