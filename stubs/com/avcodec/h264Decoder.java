// Stand-in for the native H.264 decoder of the camera player (com.avcodec.h264Decoder). The native library is
// gone; this one decodes with JCodec's pure-Java H.264 decoder (org.jcodec:jcodec) and hands each picture out as
// RGB565, two bytes a pixel, low byte first, as Bitmap.copyPixelsFromBuffer reads it.
package com.avcodec;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.jcodec.codecs.h264.H264Decoder;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

public class h264Decoder {
    private static int nextId;
    private final Map<Integer, H264Decoder> open = new HashMap<Integer, H264Decoder>();
    private final Map<Integer, byte[][]> buffers = new HashMap<Integer, byte[][]>();

    public synchronized int InitDecoder() {
        int id = nextId++;
        open.put(id, new H264Decoder());
        return id;
    }

    /**
     * Decodes one frame's NAL units (Annex B) into an RGB565 picture and puts its size in wh; null while there is
     * no picture (no sequence header seen yet, or data the decoder can't read). flipUpDown turns the picture
     * upside down, flipUV swaps the two chroma planes.
     */
    public synchronized byte[] DecoderNal(byte[] nal, int length, int[] wh, int flipUpDown, int flipUV, int id) {
        H264Decoder decoder = open.get(id);
        if (decoder == null) {
            return null;
        }
        Picture picture;
        try {
            // a sequence header gives the picture size, and so the size of the decoder's output buffer
            VideoCodecMeta meta = decoder.getCodecMeta(ByteBuffer.wrap(nal, 0, length));
            if (meta != null) {
                buffers.put(id, Picture.create((meta.getSize().getWidth() + 15) & ~15,
                        (meta.getSize().getHeight() + 15) & ~15, ColorSpace.YUV420).getData());
            }
            if (!buffers.containsKey(id)) {
                return null;
            }
            picture = decoder.decodeFrame(ByteBuffer.wrap(nal, 0, length), buffers.get(id));
        } catch (RuntimeException e) {
            return null;
        }
        if (picture == null) {
            return null;
        }
        int w = picture.getCroppedWidth(), h = picture.getCroppedHeight(), stride = picture.getWidth();
        byte[] y = picture.getPlaneData(0);
        byte[] u = picture.getPlaneData(flipUV != 0 ? 2 : 1);
        byte[] v = picture.getPlaneData(flipUV != 0 ? 1 : 2);
        byte[] rgb = new byte[w * h * 2];
        for (int row = 0; row < h; row++) {
            int src = flipUpDown != 0 ? h - 1 - row : row;
            for (int col = 0; col < w; col++) {
                // JCodec keeps samples as value - 128; BT.601 video range to RGB
                int luma = 298 * (y[src * stride + col] + 128 - 16);
                int c = src / 2 * (stride / 2) + col / 2;
                int cb = u[c], cr = v[c];
                int r = clip((luma + 409 * cr + 128) >> 8);
                int g = clip((luma - 100 * cb - 208 * cr + 128) >> 8);
                int b = clip((luma + 516 * cb + 128) >> 8);
                int pixel = (r >> 3) << 11 | (g >> 2) << 5 | b >> 3;
                rgb[(row * w + col) * 2] = (byte) pixel;
                rgb[(row * w + col) * 2 + 1] = (byte) (pixel >> 8);
            }
        }
        wh[0] = w;
        wh[1] = h;
        return rgb;
    }

    private static int clip(int value) {
        return value < 0 ? 0 : value > 255 ? 255 : value;
    }

    public synchronized void UninitDecoder(int id) {
        open.remove(id);
        buffers.remove(id);
    }
}
