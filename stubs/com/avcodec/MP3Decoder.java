// Stand-in for the native MP3 decoder of the camera player (com.avcodec.MP3Decoder). It does not decode:
// StartDecode (run on the player's own thread until Release) reads the MPEG audio frame headers of the data
// added with AddMP3Data and queues, per frame, its number of samples (1152 or 576) of silent 16-bit PCM for its
// channel count; GetPcmData hands that PCM out.
package com.avcodec;

import java.io.ByteArrayOutputStream;

public class MP3Decoder {
    private static final int[][] BITRATES = {
            {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320}, // MPEG-1 layer III
            {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};    // MPEG-2/2.5 layer III
    private static final int[][] RATES = {{44100, 48000, 32000}, {22050, 24000, 16000}, {11025, 12000, 8000}};

    private final ByteArrayOutputStream mp3 = new ByteArrayOutputStream();
    private final ByteArrayOutputStream pcm = new ByteArrayOutputStream();
    private boolean running;

    public synchronized void Init() {
        mp3.reset();
        pcm.reset();
        running = true;
    }

    public synchronized void AddMP3Data(byte[] data, int length) {
        mp3.write(data, 0, Math.min(length, data.length));
        notifyAll();
    }

    /** Turns whole frames into PCM until Release. */
    public void StartDecode() {
        while (true) {
            synchronized (this) {
                if (!running) {
                    return;
                }
                byte[] data = mp3.toByteArray();
                int used = decode(data);
                if (used > 0) {
                    mp3.reset();
                    mp3.write(data, used, data.length - used);
                }
                try {
                    wait(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    private int decode(byte[] data) {
        int pos = 0;
        while (pos + 4 <= data.length) {
            int b1 = data[pos + 1] & 0xFF;
            if ((data[pos] & 0xFF) != 0xFF || (b1 & 0xE0) != 0xE0) {
                pos++;
                continue;
            }
            int version = (b1 >> 3) & 0x03; // 3 = MPEG-1, 2 = MPEG-2, 0 = MPEG-2.5
            int layer = (b1 >> 1) & 0x03;   // 1 = layer III
            int bitrateIndex = (data[pos + 2] >> 4) & 0x0F;
            int rateIndex = (data[pos + 2] >> 2) & 0x03;
            int padding = (data[pos + 2] >> 1) & 0x01;
            int mode = (data[pos + 3] >> 6) & 0x03;
            if (version == 1 || layer != 1 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
                pos++;
                continue;
            }
            boolean mpeg1 = version == 3;
            int rate = RATES[mpeg1 ? 0 : (version == 2 ? 1 : 2)][rateIndex];
            int bitrate = BITRATES[mpeg1 ? 0 : 1][bitrateIndex] * 1000;
            int samples = mpeg1 ? 1152 : 576;
            int frameLength = samples / 8 * bitrate / rate + padding;
            if (pos + frameLength > data.length) {
                break;
            }
            int channels = mode == 3 ? 1 : 2;
            byte[] silence = new byte[samples * channels * 2];
            pcm.write(silence, 0, silence.length);
            pos += frameLength;
        }
        return pos;
    }

    /** Copies up to out.length bytes of PCM into out; returns how many (0 when none is ready). */
    public synchronized int GetPcmData(byte[] out) {
        byte[] ready = pcm.toByteArray();
        int n = Math.min(out.length, ready.length);
        System.arraycopy(ready, 0, out, 0, n);
        pcm.reset();
        pcm.write(ready, n, ready.length - n);
        return n;
    }

    public synchronized void Release() {
        running = false;
        notifyAll();
    }
}
