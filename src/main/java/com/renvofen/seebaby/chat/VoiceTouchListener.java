/*
 * Drives press-to-talk voice recording for the open chat. Pressing needs external storage; it
 * holds the wake lock, stops any voice that is playing and starts recording. Moving updates the
 * hint to show whether releasing will cancel. Releasing ends the recording and then sends it,
 * discards it or reports why it could not send. A finger above the view's top edge, where getY()
 * is negative, means cancel.
 */
package com.renvofen.seebaby.chat;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.easemob.chatuidemo.adapter.VoicePlayClickListener;
import com.easemob.chatuidemo.utils.CommonUtils;
import com.renvofen.seebaby.R;

class VoiceTouchListener implements View.OnTouchListener {
    final ChatActivity activity;

    VoiceTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean touched = false;
        String noSdcardText;
        String tooShortText;
        // Every case ends in break, so no action falls through into the next one.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Without external storage nothing is recorded and touched stays false, so this
                // ACTION_DOWN is reported as not handled.
                if (CommonUtils.isExitsSdcard()) {
                    try {
                        v.setPressed(true);
                        // The wake lock is released again on ACTION_UP or in the catch below, and
                        // each release checks first that it is still held.
                        this.activity.wakeLock.acquire();
                        if (VoicePlayClickListener.isPlaying) {
                            // A playing voice message is stopped before the recording starts.
                            VoicePlayClickListener.currentPlayListener.stopPlayVoice();
                        }
                        this.activity.recordingContainer.setVisibility(View.VISIBLE);
                        this.activity.recordingHint.setText(this.activity.getString(R.string.move_up_to_cancel));
                        this.activity.recordingHint.setBackgroundColor(Color.TRANSPARENT);
                        this.activity.voiceRecorder.startRecording(null, this.activity.toChatUsername, this.activity.getApplicationContext());
                        touched = true;
                        break;
                    } catch (Exception e) {
                        // If any start step throws, the steps done so far are undone. This clears
                        // the pressed state, releases the wake lock if held, drops the partial
                        // recording, hides the hint and shows a failure toast.
                        e.printStackTrace();
                        v.setPressed(false);
                        if (this.activity.wakeLock.isHeld()) {
                            this.activity.wakeLock.release();
                        }
                        if (this.activity.voiceRecorder != null) {
                            this.activity.voiceRecorder.discardRecording();
                        }
                        this.activity.recordingContainer.setVisibility(View.INVISIBLE);
                        Toast.makeText(this.activity, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
                        break;
                    }
                } else {
                    noSdcardText = this.activity.getResources().getString(R.string.Send_voice_need_sdcard_support);
                    Toast.makeText(this.activity, noSdcardText, Toast.LENGTH_SHORT).show();
                    break;
                }
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                this.activity.recordingContainer.setVisibility(View.INVISIBLE);
                if (this.activity.wakeLock.isHeld()) {
                    this.activity.wakeLock.release();
                }
                // Released above the top edge, the recording is dropped without a toast. For
                // example, a getY() of -12 discards, while 0 or more goes on to stop and send.
                if (event.getY() < 0.0f) {
                    this.activity.voiceRecorder.discardRecording();
                } else {
                    tooShortText = this.activity.getResources().getString(R.string.The_recording_time_is_too_short);
                    String send_failure_please = this.activity.getResources().getString(R.string.send_failure_please);
                    String recording_without_permission = this.activity.getResources().getString(R.string.Recording_without_permission);
                    try {
                        // The returned length decides the outcome. A positive value sends the file
                        // with that length as its duration, so 5 sends "5". -1011 shows the
                        // too-short toast, and any other value the send-failure toast.
                        int length = this.activity.voiceRecorder.stopRecoding();
                        if (length > 0) {
                            this.activity.sendVoiceMessage(this.activity.voiceRecorder.getVoiceFilePath(), this.activity.voiceRecorder.getVoiceFileName(this.activity.toChatUsername), Integer.toString(length), false);
                        } else if (length == -1011) {
                            Toast.makeText(this.activity.getApplicationContext(), tooShortText, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(this.activity.getApplicationContext(), send_failure_please, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // An exception while stopping or sending is reported with the
                        // recording-permission message.
                        e.printStackTrace();
                        Toast.makeText(this.activity, recording_without_permission, Toast.LENGTH_SHORT).show();
                    }
                }
                // ACTION_UP reports handled whether the recording was sent, discarded or failed.
                touched = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the hint changes here, and recording continues until the finger is
                // released. Above the top edge it shows release-to-cancel on the cancel
                // background; otherwise it shows move-up-to-cancel on a clear background.
                if (event.getY() < 0.0f) {
                    this.activity.recordingHint.setText(this.activity.getString(R.string.release_to_cancel));
                    this.activity.recordingHint.setBackgroundResource(R.drawable.voice_rcd_cancel_bg);
                } else {
                    this.activity.recordingHint.setText(this.activity.getString(R.string.move_up_to_cancel));
                    this.activity.recordingHint.setBackgroundColor(Color.TRANSPARENT);
                }
                touched = true;
                break;
            default:
                // ACTION_CANCEL and any other action not listed land here. The hint is hidden, any
                // recording is discarded and false is returned.
                this.activity.recordingContainer.setVisibility(View.INVISIBLE);
                if (this.activity.voiceRecorder != null) {
                    this.activity.voiceRecorder.discardRecording();
                    break;
                }
                break;
        }
        return touched;
    }
}
