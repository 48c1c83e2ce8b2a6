// Stand-in for the Easemob IM SDK (com.easemob.util.VoiceRecorder): records AMR voice with MediaRecorder into
// PathUtil's voice folder and reports the loudness (0..13) to the given Handler as msg.what every 100 ms.
package com.easemob.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;

import java.io.File;

public class VoiceRecorder {
    /** What stopRecoding returns for a recording shorter than one second. */
    public static final int TOO_SHORT = -1011;

    private final Handler handler;
    private MediaRecorder recorder;
    private volatile boolean recording;
    private long startTime;
    private String voiceFilePath;
    private String voiceFileName;

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    /** Starts recording to "<toUser><time>.amr"; returns the file's path, or null when the recorder fails. */
    public String startRecording(String appKey, String toUser, Context context) {
        discardRecording();
        voiceFileName = toUser + System.currentTimeMillis() + ".amr";
        voiceFilePath = new File(PathUtil.getInstance().getVoicePath(), voiceFileName).getAbsolutePath();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(8000);
            recorder.setAudioEncodingBitRate(64);
            recorder.setOutputFile(voiceFilePath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Log.e("voice", "prepare() failed: " + e);
            release();
            return null;
        }
        recording = true;
        startTime = System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (recording) {
                    MediaRecorder current = recorder;
                    if (current != null) {
                        try {
                            handler.sendEmptyMessage(current.getMaxAmplitude() * 13 / 0x7FFF);
                        } catch (Exception e) {
                            break;
                        }
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        }).start();
        return voiceFilePath;
    }

    /** Stops recording; returns the length in seconds, or TOO_SHORT (the file is then deleted). */
    public int stopRecoding() {
        if (recorder == null) {
            return 0;
        }
        recording = false;
        release();
        int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
        if (seconds < 1) {
            new File(voiceFilePath).delete();
            return TOO_SHORT;
        }
        return seconds;
    }

    /** Stops and deletes the recording. */
    public void discardRecording() {
        if (recorder != null) {
            recording = false;
            release();
            if (voiceFilePath != null) {
                new File(voiceFilePath).delete();
            }
        }
    }

    private void release() {
        MediaRecorder current = recorder;
        recorder = null;
        if (current != null) {
            try {
                current.stop();
            } catch (Exception e) {
                // never started
            }
            current.release();
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public String getVoiceFilePath() {
        return voiceFilePath;
    }

    public String getVoiceFileName(String toUser) {
        // the name of the current (or last) recording; before any, a fresh one
        if (voiceFileName != null) {
            return voiceFileName;
        }
        return toUser + System.currentTimeMillis() + ".amr";
    }
}
