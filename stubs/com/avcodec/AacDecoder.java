// Stand-in for the native AAC decoder of the camera player (com.avcodec.AacDecoder). It does not decode: it reads
// the ADTS frame headers (sample rate, channels, frame length) and gives for each whole frame 1024 samples of
// silent 16-bit PCM per channel, so the player opens its track with the stream's real format and timing.
// Data without ADTS headers counts as one frame in the given format.
package com.avcodec;

public class AacDecoder {
    private static final int[] RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000,
            11025, 8000, 7350};
    private int sampleRate;
    private int channels;

    public int Init() {
        return 1;
    }

    /** Returns the PCM bytes written to out. */
    public int Decode(byte[] in, int length, byte[] out, int frequency, int channelCount) {
        if (in == null || out == null) {
            return -1;
        }
        length = Math.min(length, in.length);
        int frames = 0;
        int pos = 0;
        while (pos + 7 <= length && (in[pos] & 0xFF) == 0xFF && (in[pos + 1] & 0xF6) == 0xF0) {
            int rateIndex = (in[pos + 2] >> 2) & 0x0F;
            int ch = ((in[pos + 2] & 0x01) << 2) | ((in[pos + 3] >> 6) & 0x03);
            int frameLength = ((in[pos + 3] & 0x03) << 11) | ((in[pos + 4] & 0xFF) << 3) | ((in[pos + 5] >> 5) & 0x07);
            if (frameLength < 7 || pos + frameLength > length) {
                break;
            }
            if (rateIndex < RATES.length) {
                sampleRate = RATES[rateIndex];
            }
            if (ch > 0) {
                channels = ch;
            }
            frames++;
            pos += frameLength;
        }
        if (frames == 0 && length > 0) {
            frames = 1;
            sampleRate = frequency;
            channels = channelCount;
        }
        int perFrame = 1024 * Math.max(1, channels) * 2;
        int bytes = Math.min(frames * perFrame, out.length / perFrame * perFrame);
        java.util.Arrays.fill(out, 0, bytes, (byte) 0);
        return bytes;
    }

    public int GetSamplerates() {
        return sampleRate;
    }

    public int GetChannels() {
        return channels;
    }
}
