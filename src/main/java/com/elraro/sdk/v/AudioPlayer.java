/*
 * Plays a stream of encoded audio packets through one shared Android AudioTrack. startPlayer hands
 * a packet queue to a ThreadPlay worker, which paces each packet against its timestamp, decodes
 * GSM or AAC inline and writes the PCM to the track, rebuilding the track through resumePlayer
 * when the packet's packed encode info changes. MP3 takes a separate path: the worker feeds
 * compressed bytes to an MP3Decoder, a ThreadStartMP3Decode thread runs the decoder, and a
 * ThreadAudiotrackPlay thread writes queued PCM chunks. The threads coordinate through the
 * player's fields, and stopPlayer clears isStarted, waits briefly for the workers, then releases
 * the track and decoders.
 */
package com.elraro.sdk.v;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Environment;
import android.util.Log;

import com.avcodec.AacDecoder;
import com.avcodec.GSMCodec;
import com.avcodec.MP3Decoder;

public class AudioPlayer {
    private static AudioPlayer instance = null;
    /**
     * Set false by ThreadPlay once it runs and true when its loop exits; stopPlayer polls it to
     * know when the worker has finished.
     */
    boolean isPlayStoped = true;
    /**
     * Loop condition for ThreadPlay and ThreadAudiotrackPlay; stopPlayer clears it to end both.
     */
    boolean isStarted = false;
    AudioTrack audioTrack = null;// 播放器
    GSMCodec mGsmCodec = null;
    /**
     * Handle returned by GSMCodec.Init; a negative value means no GSM decoder is open, so the GSM
     * branch creates one on the next GSM packet.
     */
    int mIntGSMCodecID = -1;
    MP3Decoder mDecodeMP3 = null;// MP3解码器
    AacDecoder mAacDecoder = null;// AAC解码器
    /**
     * False only while ThreadStartMP3Decode is inside StartDecode; stopPlayer waits on it after
     * asking the decoder to release.
     */
    boolean mBoolMP3Released = true;
    PacketQueue mQueuePcmData;// 音频数据队列
    PacketQueue mAudioQueue;
    /**
     * Packed encode info the current AudioTrack was built for; -1 means no track format is
     * recorded, so the next resumePlayer call rebuilds.
     */
    long mLongAudioInfo = -1;// 音频信息
    /**
     * For AAC these hold the sample rate and channel count read from each packet's encode info and
     * passed to AacDecoder.Decode.
     */
    int mIntFrequency = 16000;// 音频频率
    int mIntchannel = 1;
    private ThreadPlay mThreadPlay;// 音频播放线程
    private String mSxtid;
    private int codecType = -1;// 编码格式
    ThreadStartMP3Decode mThreadStartMP3Decode = null;// MP3解码线程
    CustomAudioListener customAudioListener = null;
    /**
     * When false, ThreadPlay discards queued packets instead of playing them.
     */
    boolean playState = true;// 播放开关

    // 获取单例
    public static AudioPlayer getInstance() {
        // Lazily creates the one shared player on first call; later calls return the same object.
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    // 播放初始设置
    private void initPlayer(long nAudioEncodeInfo, int freq, int nChannel) {

        int sample;// 采样率
        int nChannelConfiguration;// 通道配置
        int nAudioFormat;// 位数
        // Encode info packs the format in one long: bits 0–15 sample rate, 16–23 bits per sample,
        // 24–27 channel count, 28 and up the codec type. For example 8000 in the low 16 bits, 16
        // in bits 16–23 and 1 in bits 24–27 give an 8000 Hz, 16-bit mono track.
        sample = (int) (nAudioEncodeInfo & 0xffff);
        Log.i("yinpin", (nAudioEncodeInfo & 0xffff) + "采样率");

        // Any depth other than 16 falls back to 8-bit PCM, and any channel count other than 1
        // falls back to stereo.
        if (((nAudioEncodeInfo >> 16) & 0xff) == 16)
            nAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
        else
            nAudioFormat = AudioFormat.ENCODING_PCM_8BIT;

        Log.i("yinpin", ((nAudioEncodeInfo >> 16) & 0xff) + "位数");

        if (((nAudioEncodeInfo >> 24) & 0xf) == 1) {
            nChannelConfiguration = AudioFormat.CHANNEL_OUT_MONO;
        } else {
            nChannelConfiguration = AudioFormat.CHANNEL_OUT_STEREO;
        }
        Log.i("yinpin", ((nAudioEncodeInfo >> 24) & 0xf) + "通道数");

        codecType = (int) (nAudioEncodeInfo >> 28);
        Log.i("yinpin", (nAudioEncodeInfo >> 28) + "压缩格式");
        // For AAC the packed rate and channels are replaced by the values the AAC decoder
        // reported, which the caller passes in as freq and nChannel.
        if (codecType == ConstValue.AAC) {
            sample = freq;
            if (nChannel == 1) {
                nChannelConfiguration = AudioFormat.CHANNEL_OUT_MONO;
            } else {
                nChannelConfiguration = AudioFormat.CHANNEL_OUT_STEREO;
            }
        }

        // The track buffer is twice the platform minimum for this format, in streaming mode so PCM
        // is pushed with write.
        int nBufferLen = AudioTrack.getMinBufferSize(sample,
                nChannelConfiguration, nAudioFormat);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                sample,
                nChannelConfiguration,
                nAudioFormat,
                nBufferLen * 2,
                AudioTrack.MODE_STREAM);
        audioTrack.setStereoVolume(AudioTrack.getMaxVolume(),
                AudioTrack.getMaxVolume());// 设置音量
    }

    // 重置播放器
    final void resumePlayer(long nAudioEncodeInfo, int freq, int nChannel) {
        // Rebuilds only when the encode info differs from the one the current track was made for;
        // the same info is a no-op.
        if (mLongAudioInfo != nAudioEncodeInfo) {
            if (audioTrack != null) {
                // 如果已经在播放，则停止正在播放
                audioTrack.stop();
                audioTrack.release();
                audioTrack = null;
            }
            mLongAudioInfo = nAudioEncodeInfo;
            initPlayer(nAudioEncodeInfo, freq, nChannel);
            // Play must follow initPlayer because the old track was released and the field nulled
            // above.
            audioTrack.play();// 开始播放，流模式

            // A GSM decoder opened for the old format is released, so the GSM branch reinitializes
            // and resizes its output buffer on the next packet.
            if (mGsmCodec != null && mIntGSMCodecID >= 0) {
                mGsmCodec.Release(mIntGSMCodecID);
                mGsmCodec = null;
                mIntGSMCodecID = -1;
            }
            Log.d("3434", "pre startAudio");
            // Tells the listener that audio output has started; ThreadPlay sends withoutAudio when
            // it begins.
            if (customAudioListener != null)
                customAudioListener.startAudio();
        }
    }
    /**
     * Blocks the caller on this player's monitor until WakeupThread calls notifyAll; an interrupt
     * also returns, silently.
     */
    public synchronized void ThreadSleep() {// 线程挂起
        try {
            wait();// 挂起线程
        } catch (InterruptedException e) {
        }
    }

    public synchronized void WakeupThread() {//唤醒线程
        notifyAll();
    }

    public String getSDPath() {// 获取SD卡根目录
        String _strSDPath = null;
        // Returns the external storage root path, or null when storage is not mounted.
        boolean bSDCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED); // 判断是否有SD卡插入
        if (bSDCardExist) {
            _strSDPath = Environment.getExternalStorageDirectory().toString();// 获取跟目录
        } else {
            _strSDPath = null;
        }

        return _strSDPath;
    }

    public void pausePlayer() {// 暂停播放
        // Requires a track, which exists only after resumePlayer has built one from a received
        // packet.
        audioTrack.pause();
    }


    public void setCustomAudioListener(CustomAudioListener listener) {
        customAudioListener = listener;
    }

    public void setPlayState(boolean isPlay) {
        playState = isPlay;
    }

    // 开始播放音频
    public void startPlayer(PacketQueue AudioQueue, String _xid) {
        // Starts a new ThreadPlay worker that reads from the given queue.
        mSxtid = _xid;
        mAudioQueue = AudioQueue;
        mThreadPlay = new ThreadPlay(this);
        mThreadPlay.start();
        playState = true;
    }

    // 停止播放数据
    public void stopPlayer() {
        // Resetting the encode info forces the next start to build a fresh track, even for the
        // same format.
        mLongAudioInfo = -1;
        isStarted = false;

        try {
            // Polls every 50 ms; after the seventh sleep (about 350 ms) it interrupts the worker
            // and stops waiting.
            int nWaitTime = 0;
            while (!isPlayStoped) {
                Thread.sleep(50);
                nWaitTime++;
                if (nWaitTime > 6) {
                    mThreadPlay.interrupt();
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        // Forced to true so a worker that did not exit in time does not hold up the next stop.
        isPlayStoped = true;
        mThreadPlay = null;

        if (audioTrack != null) {
            // 如果已经在播放，则停止正在播放
            try {
                audioTrack.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            audioTrack.release();
            audioTrack = null;
        }

        if (mGsmCodec != null && mIntGSMCodecID >= 0) {
            mGsmCodec.Release(mIntGSMCodecID);
            mGsmCodec = null;
            mIntGSMCodecID = -1;
        }

        if (mDecodeMP3 != null) {// 释放mp3解码器mp3
            // After Release, waits up to seven 100 ms polls (about 700 ms) for the decode thread
            // to leave StartDecode, then interrupts it.
            mDecodeMP3.Release();
            try {
                int nWaitTime = 0;
                while (!mBoolMP3Released) {
                    Thread.sleep(100);
                    nWaitTime++;
                    if (nWaitTime > 6) {
                        mThreadStartMP3Decode.interrupt();
                        break;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            mThreadStartMP3Decode = null;
            mDecodeMP3 = null;
        }
    }

    public interface CustomAudioListener {
        void startAudio();
        void withoutAudio();
    }

    // mp3解码后的PCM数据播放线程
    static class ThreadAudiotrackPlay extends Thread {
        final AudioPlayer player;

        ThreadAudiotrackPlay(AudioPlayer player) {
            this.player = player;
        }

        @Override
        public void run() {
            // Drains decoded MP3 PCM into the track that resumePlayer built, sleeping 80 ms when
            // the queue is empty; errors are printed and the loop runs until isStarted is cleared.
            while (player.isStarted) {
                try {

                    DataPacket mDataPacket = player.mQueuePcmData.GetDataPacket();
                    if (mDataPacket != null) {

                        long start = System.currentTimeMillis();

                        // 正常播放
                        player.audioTrack.write(mDataPacket.getDataBuff(), 0,
                                mDataPacket.getnBuffLen());

                        // Logs how many milliseconds the write took.
                        Log.d("1025", "" + (System.currentTimeMillis() - start));

                    } else
                        Thread.sleep(80);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
            super.run();
        }
    }

    // 音频播放线程
    static class ThreadPlay extends Thread {
        final AudioPlayer player;

        ThreadPlay(AudioPlayer player) {
            this.player = player;
        }

        @Override
        public void run() {
            // Tells the listener there is no audio yet, before any packet is played.
            Log.d("3434", "pre withoutAudio");
            if (player.customAudioListener != null)
                player.customAudioListener.withoutAudio();
            player.isPlayStoped = false;
            try {
                player.isStarted = true;
                int nOut = 0;// 解码数量
                byte[] decodeData = new byte[20480];// PCM数据
                byte[] playData = null;// 播放数据
                long nFirstAudioTime = -1;
                boolean bFrist = true;
                // Set when playback is over 2 s late with a long backlog; on the next packet it
                // either skips packets or moves the timing anchor.
                boolean bNeedResync = false;// 历史音频积压过多，需要重新同步时间
                while (player.isStarted) {
                    // While playback is switched off, buffered packets are dropped and the timing
                    // anchor reset, so play resumes with fresh data instead of a backlog.
                    if (!player.playState) {
                        try {
                            Thread.sleep(50);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        player.mAudioQueue.Clear();
                        nFirstAudioTime = -1;
                        continue;
                    }
                    // 获取音频数据
                    DataPacket mDataPacket = player.mAudioQueue.GetDataPacket();
                    if (mDataPacket != null) {
                        // A packet flagged as the start of a timestamp series discards the old
                        // anchor and any pending resync.
                        if (mDataPacket.getnInitAudioTs() == 1) {
                            nFirstAudioTime = -1;
                            bNeedResync = false;
                        }

                        // If this packet is more than 500 ms off schedule and over ten packets are
                        // still queued, it is skipped undecoded and the resync stays pending;
                        // otherwise the anchor is moved so the packet sits 510 ms behind, just
                        // past the 500 ms wait threshold, and plays at once.
                        if (bNeedResync) {
                            if (Math.abs((System.currentTimeMillis() - nFirstAudioTime)
                                    - mDataPacket.getTimeStamp()) > 500) {

                                if (player.mAudioQueue.GetSize() > 10) {
                                    continue;
                                }
                                nFirstAudioTime = System.currentTimeMillis()
                                        - mDataPacket.getTimeStamp() - 510;
                            }
                            bNeedResync = false;
                        }

                        // The anchor maps packet time to wall time as anchor = now - timestamp, so
                        // the first packet after a reset starts with a lag of zero. Setting bFrist
                        // lets the format check below run again.
                        if (nFirstAudioTime == -1) {
                            nFirstAudioTime = System.currentTimeMillis()
                                    - mDataPacket.getTimeStamp();
                            bFrist = true;
                        }

                        // 延时不足500毫秒时等待
                        long nDiff = Math
                                .abs((System.currentTimeMillis() - nFirstAudioTime)
                                        - mDataPacket.getTimeStamp());
                        // Holds each packet until it is 500 ms behind its scheduled time. Example:
                        // a packet with timestamp 1000 arrives at wall time T, so anchor = T -
                        // 1000 and it waits until T + 500; a later packet with timestamp 1040 has
                        // lag now - T - 40 and plays at T + 540.
                        while (nDiff < 500 && player.isStarted) {
                            try {
                                Thread.sleep(20);
                                nDiff = (System.currentTimeMillis() - nFirstAudioTime)
                                        - mDataPacket.getTimeStamp();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }// 音频延时

                        // A lag over 2000 ms means playback has fallen behind: with fewer than 20
                        // packets queued the anchor is simply moved to now, otherwise a resync is
                        // flagged for the next packet.
                        if (nDiff > 2000) {// 延时太多，说明现在在播放历史音频
                            // 队列数量小于20，则让采样时间为当前时间减去此刻时间
                            if (player.mAudioQueue.GetSize() < 20) {
                                nFirstAudioTime = System.currentTimeMillis()
                                        - mDataPacket.getTimeStamp();
                            } else {
                                bNeedResync = true;
                            }
                        }

                        // 根据编码类型解码播放
                        int nCodecType = (int) (mDataPacket.getAudioEncodeInfo() >> 28);
                        // AAC packets refresh the decode rate and channel count each time, and
                        // their track is built only after a successful decode. Other codecs build
                        // the track from the packet's encode info on the first packet after an
                        // anchor reset or format change.
                        if (nCodecType == ConstValue.AAC) {
                            // AAC格式数据，记录频率和通道数
                            player.mIntFrequency = (int) (mDataPacket
                                    .getAudioEncodeInfo() & 0xffff);
                            player.mIntchannel = (int) ((mDataPacket
                                    .getAudioEncodeInfo() >> 24) & 0xf);
                        } else {
                            if (bFrist) {
                                bFrist = false;
                                player.resumePlayer(mDataPacket.getAudioEncodeInfo(),
                                        0, 0);
                            }
                        }
                        // A format change marks bFrist, so a following non-AAC packet triggers
                        // resumePlayer; this packet still goes to the current track.
                        if (player.mLongAudioInfo != -1
                                && player.mLongAudioInfo != mDataPacket.getAudioEncodeInfo()) {
                            bFrist = true;
                        }

                        // nOut stays 0 for G729A and unknown codecs, so nothing is written for
                        // them.
                        nOut = 0;
                        switch (nCodecType) {
                            case ConstValue.G729A:
                                break;
                            case ConstValue.GSM:// gsm解码
                                // The GSM decoder and its output buffer are created once per
                                // format, sized from this first packet: a 330-byte packet gives
                                // 330 / 33 * 320 = 3200 bytes. Decoding returns nOut, but the
                                // whole buffer is written below.
                                if (player.mIntGSMCodecID < 0) {
                                    player.mGsmCodec = new GSMCodec();
                                    player.mIntGSMCodecID = player.mGsmCodec.Init();

                                    playData = new byte[mDataPacket.getnBuffLen()
                                            / 33 * 320];
                                }
                                if (player.mIntGSMCodecID >= 0) {
                                    nOut = player.mGsmCodec.DecodeAudioData(
                                            mDataPacket.getDataBuff(),
                                            mDataPacket.getnBuffLen(), playData,
                                            player.mIntGSMCodecID);
                                }
                                break;
                            case ConstValue.AAC:// 初始化aac解码库并解码
                                int initResult = 1;
                                // The AAC decoder is created once and kept on the player;
                                // initResult defaults to 1 so later packets decode without
                                // initializing again. Output is copied into an array of exactly
                                // nOut bytes because the whole playData array gets written.
                                if (player.mAacDecoder == null) {
                                    player.mAacDecoder = new AacDecoder();
                                    initResult = player.mAacDecoder.Init();
                                }
                                if (initResult > 0) {
                                    nOut = player.mAacDecoder.Decode(
                                            mDataPacket.getDataBuff(),
                                            mDataPacket.getnBuffLen(), decodeData,
                                            player.mIntFrequency, player.mIntchannel);
                                    if (nOut > 0) {
                                        playData = new byte[nOut];
                                        System.arraycopy(decodeData, 0, playData, 0, nOut);
                                    }
                                }
                                break;
                            case ConstValue.MP3:
                                // On the first MP3 packet this creates the decoder, a 1152-byte
                                // PCM buffer, the PCM queue, the thread that writes that queue to
                                // the track and, if none exists, the decode thread.
                                if (player.mDecodeMP3 == null) {
                                    player.mDecodeMP3 = new MP3Decoder();
                                    playData = new byte[1152];
                                    Log.i("1024", "mDecodeMP3.Init() 1");
                                    player.mDecodeMP3.Init();
                                    Log.i("1024", "mDecodeMP3.Init() 2");

                                    player.mQueuePcmData = new PacketQueue();

                                    new ThreadAudiotrackPlay(player).start();// mp3播放线程

                                    if (player.mThreadStartMP3Decode == null) {
                                        // mp3解码数据
                                        player.mThreadStartMP3Decode = new ThreadStartMP3Decode(player);
                                        player.mThreadStartMP3Decode.start();
                                    }

                                }
                                // Compressed bytes go into the decoder, then each PCM chunk
                                // available now is copied into its own packet and queued for
                                // ThreadAudiotrackPlay. The loop ends with nOut at zero or below,
                                // so the direct write after the switch never runs for MP3.
                                player.mDecodeMP3.AddMP3Data(mDataPacket.getDataBuff(),
                                        mDataPacket.getnBuffLen());
                                do {
                                    nOut = player.mDecodeMP3.GetPcmData(playData);
                                    if (nOut > 0) {
                                        byte[] playData2 = new byte[nOut];
                                        System.arraycopy(playData, 0, playData2, 0, nOut);
                                        DataPacket dataPacket = new DataPacket();

                                        dataPacket.setDataBuff(playData2);
                                        dataPacket.setnBuffLen(playData2.length);
                                        dataPacket.setnKeyFrameFlag(1);
                                        player.mQueuePcmData.InsertDataPacket(dataPacket);
                                        // 加入MP3解码数据队列
                                        Log.i("1024", player.mQueuePcmData
                                                .GetSize()
                                                + ":"
                                                + player.mAudioQueue.GetSize());

                                    }
                                } while (nOut > 0);
                                break;
                            default:
                                break;
                        }
                        if (nOut > 0) {
                            if (nCodecType == ConstValue.AAC) {// AAC格式
                                // The decoder reports the real sample rate and channel count only
                                // after a decode, so the AAC track is built here rather than
                                // before the switch.
                                if (bFrist) {
                                    // aac格式，重置播放器
                                    if (player.mAacDecoder != null) {
                                        player.resumePlayer(mDataPacket
                                                        .getAudioEncodeInfo(),
                                                player.mAacDecoder.GetSamplerates(),
                                                player.mAacDecoder.GetChannels());
                                        bFrist = false;
                                    }
                                }
                            }

                            // Skips the write when no track exists yet.
                            if (playData != null && player.audioTrack != null) {// 音频不为空，播放器不为空，则直接播发音频
                                // 正常播放
                                player.audioTrack.write(playData, 0, playData.length);
                            }
                        }
                    } else {
                        try {
                            Thread.sleep(20);
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (Exception ex) {
                // Any uncaught exception ends the worker; isPlayStoped is still set afterwards so
                // stopPlayer stops waiting.
                ex.printStackTrace();
            }

            player.isPlayStoped = true;
            super.run();
        }
    }

    // mp3解码线程
    static class ThreadStartMP3Decode extends Thread {
        final AudioPlayer player;
        ThreadStartMP3Decode(AudioPlayer player) {
            this.player = player;
        }

        public void run() {
            try {// mp3解码
                // The flag brackets StartDecode so stopPlayer can see when the decoder call has
                // returned; an exception leaves it false until stopPlayer's wait times out.
                player.mBoolMP3Released = false;
                Log.i("1024", "mDecodeMP3.StartDecode() 1");
                player.mDecodeMP3.StartDecode();
                Log.i("1024", "mDecodeMP3.StartDecode() 2");
                player.mBoolMP3Released = true;
            } catch (Exception ex) {
            }
            super.run();
        }
    }
}
