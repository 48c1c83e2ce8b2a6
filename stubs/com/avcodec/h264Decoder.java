// Stand-in for the native H.264 decoder of the camera player (com.avcodec.h264Decoder). The native library is
// gone and this stand-in decodes no pictures: it hands out decoder ids and DecoderNal returns null (no frame), so
// the player keeps running and shows no video.
package com.avcodec;

import java.util.HashSet;
import java.util.Set;

public class h264Decoder {
    private static int nextId;
    private final Set<Integer> open = new HashSet<Integer>();

    public synchronized int InitDecoder() {
        int id = nextId++;
        open.add(id);
        return id;
    }

    /** Would decode one NAL unit into an RGB565 picture and its size in wh; there is no decoder, so null. */
    public synchronized byte[] DecoderNal(byte[] nal, int length, int[] wh, int flipUpDown, int flipUV, int id) {
        return null;
    }

    public synchronized void UninitDecoder(int id) {
        open.remove(id);
    }
}
