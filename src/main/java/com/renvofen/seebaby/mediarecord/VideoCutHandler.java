/*
 * Main-thread dispatcher for the video cut screen that switches on numeric codes sent by the
 * player listeners, by the scale task and by itself. A progress message waits until firstFocus is
 * cleared and a duration is known, then builds thumbnails and plays the selection. A seek pair
 * throttles seeks by 60 ms. The play loop moves the playhead every 500 ms and pauses at
 * endPosition, and the progress code polls the editor every 100 ms. Completion releases the editor
 * and recorder, then opens the publish screen or shows a failure toast. Exceptions are printed,
 * not thrown.
 */
package com.renvofen.seebaby.mediarecord;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.elraro.util.KBBApplication;
import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.R;
import com.renvofen.seebaby.liferecord.PublishLifeRecordActivity;

class VideoCutHandler extends Handler {
    final VideoCutActivity activity;

    VideoCutHandler(VideoCutActivity activity_) {
        activity = activity_;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 666666: { // onProgress
                    // Retries every 500 ms with the same arg1 while firstFocus is set or no
                    // positive duration has arrived from onPrepared. A fresh Message is built
                    // because the handled one is recycled by the looper after dispatch.
                    if (activity.firstFocus || (activity.videoDuration <= 0)) {
                        Message retry = new Message();
                        retry.what = 666666;
                        retry.arg1 = msg.arg1;
                        activity.handler.sendMessageDelayed(retry, 500);
                    } else {
                        activity.initThumbnails(msg.arg1);
                        activity.guideHelper.dismiss();
                        activity.playSelection();
                    }
                    break;
                }

                case 666667: { // seekTo
                    // Each seek request schedules a delayed 666668, and the first 666668 to fire
                    // removes the other pending copies. All requests made before it fires
                    // therefore share a single seekToHandle call.
                    activity.handler.sendEmptyMessageDelayed(666668, 60);
                    break;
                }

                case 666668: { // seekToDelay
                    activity.handler.removeMessages(666668);
                    activity.seekToHandle();
                    break;
                }

                case 666669: { // playloop
                    if (activity.mediaPlayer != null) {
                        int pos = activity.mediaPlayer.getCurrentPosition();
                        // endPosition is compared directly with getCurrentPosition(), which is in
                        // milliseconds. Reaching it pauses and stops the loop, so only the
                        // selected range plays.
                        if (pos >= activity.endPosition) {
                            activity.mediaPlayer.pause();
                            activity.playIcon.setVisibility(View.VISIBLE);
                            activity.playhead.setVisibility(View.GONE);
                        } else {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) activity.playhead.getLayoutParams();
                            // Converts the position to strip pixels: ms / seconds / 1000 gives the
                            // played fraction, which is scaled by totalPixels, shifted by the
                            // scroll and offset by half a handle. Example: pos 15000, duration 60,
                            // totalPixels 1200, scroll 100, handle 40 gives 300 - 100 + 20 = 220.
                            lp.leftMargin = (int) ((double) pos / activity.videoDuration * (double) activity.totalPixels / 1000.0 - (double) activity.thumbScroll.getScrollX()
                                + (double) activity.leftHandle.getWidth() / 2);

                            // Clamps the playhead between the centres of the two handles so it
                            // stays inside the visible selection even when the strip is scrolled.
                            int min = activity.leftHandle.getLeft() + activity.leftHandle.getWidth() / 2;
                            int max = activity.rightHandle.getLeft() + activity.rightHandle.getWidth() / 2;
                            if (lp.leftMargin < min) {
                                lp.leftMargin = min;
                            } else if (lp.leftMargin > max) {
                                lp.leftMargin = max;
                            }
                            activity.playhead.setLayoutParams(lp);
                            // The loop reschedules only while playing, so a pause stops it until
                            // another 666669 is sent.
                            if (activity.mediaPlayer.isPlaying()) {
                                activity.handler.sendEmptyMessageDelayed(666669, 500);
                            }
                        }
                    }
                    break;
                }

                case 666670: { // progress
                    // Removing pending copies first keeps a single 100 ms polling chain. It ends
                    // once the editor or recorder is gone or progress turns negative, and values
                    // above 100 are shown as 100.
                    activity.handler.removeMessages(666670);
                    if (activity.videoEditor != null && activity.recorder != null && activity.videoEditor.getProgress() >= 0) {
                        int value = activity.videoEditor.getProgress();
                        activity.recorder.setProgress(value <= 100 ? value : 100);
                        activity.handler.sendEmptyMessageDelayed(666670, 100);
                    }
                    break;
                }

                case 666671: { // onComplete
                    if (activity.videoEditor != null) {
                        activity.videoEditor.release();
                        // Nulled after release so the polling chain's null check stops it.
                        activity.videoEditor = null;
                    }

                    if (activity.recorder != null) {
                        activity.recorder.dismiss();
                        activity.recorder = null;
                    }

                    // arg1 is the scale task's result code and obj its output path; any
                    // non-negative code counts as success.
                    int nRet = msg.arg1;
                    // 裁剪成功
                    if (nRet >= 0) {
                        KBBApplication.getInstance().setAppVisible(false);
                        String copyFilePath = (String) msg.obj;
                        Intent intent = new Intent(activity, PublishLifeRecordActivity.class);
                        // The publish screen gets start way 3, the new file path and the leader
                        // flag forwarded from this screen's own intent.
                        intent.putExtra("start_way", 3);
                        intent.putExtra("mp4_filepath", copyFilePath);
                        intent.putExtra("leader", activity.getIntent().getBooleanExtra("leader", false));
                        activity.startActivity(intent);
                        // This broadcast makes the video select screen finish itself through
                        // VideoSelectFinishReceiver2, so it closes together with this one.
                        activity.sendBroadcast(new Intent("videoselect.finish.receiver"));
                        activity.finish();
                    } else {
                        ToastUtils.showToast(activity, R.string.str_settings_operate_failure);
                    }
                    break;
                }

                // Sent by VideoErrorListener on a playback error: shows the failure toast and
                // closes the screen.
                case 666672: {
                    ToastUtils.showToast(activity, R.string.str_settings_operate_failure);
                    KBBApplication.getInstance().setAppVisible(false);
                    activity.finish();
                    break;
                }

                case 666673: {
                    activity.guideHelper.dismiss();
                    break;
                }
            }
            super.handleMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
