/*
 * Background job that runs the editor's scale-and-effect operation on the activity's source video
 * between startMs and endMs. It writes to a new file and posts the result code and output path to
 * the handler as 666671 for the completion step.
 */
package com.renvofen.seebaby.mediarecord;

import android.os.Message;
import android.util.Log;

import java.util.UUID;

class VideoScaleTask implements Runnable {
    final VideoCutActivity cutActivity;
    final String outputPrefix;
    final int startMs;
    final int endMs;
    final float ratioX;
    final float ratioY;

    VideoScaleTask(VideoCutActivity activity, String prefix, int start, int end, float ratioX, float ratioY) {
        cutActivity = activity;
        outputPrefix = prefix;
        startMs = start;
        endMs = end;
        this.ratioX = ratioX;
        this.ratioY = ratioY;
    }

    @Override
    public void run() {
        // A random UUID gives each run its own output file under the prefix, so earlier results
        // are not overwritten.
        final String outputPath = outputPrefix + UUID.randomUUID().toString() + ".mp4";

        // Passes the preview surface's current width and height, fixed 640 and 480 arguments and
        // the two ratios. Only the handler interprets the return code, treating negative values as
        // failure.
        int nRet = cutActivity.videoEditor.scaleVideoAppendEffect(cutActivity.videoPath_, outputPath, startMs, endMs,
                cutActivity.surfaceView.getWidth(), cutActivity.surfaceView.getHeight(),
                640, 480, ratioX, ratioY);
        Log.d("home", "nRet:" + nRet);

        // Posting through the handler moves the completion work, which touches views and starts
        // activities, off this worker thread.
        Message message = new Message();
        message.what = 666671;
        message.arg1 = nRet;
        message.obj = outputPath;
        cutActivity.handler.sendMessage(message);
    }
}
