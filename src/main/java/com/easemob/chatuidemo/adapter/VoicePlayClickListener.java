/*
 * Plays one voice message when its row is tapped, as a toggle: onClick stops whichever listener is
 * playing and returns if that was the same message; otherwise it plays the local file, or
 * downloads it into the voice directory first and plays it once saved. The static isPlaying and
 * currentPlayListener are shared by every instance, so at most one MediaPlayer runs at a time.
 * playVoice sets them and stopPlayVoice clears them. Playing a received message records its id in
 * listenedMsgIds, which isListened exposes so rows can keep the unread dot hidden.
 */
package com.easemob.chatuidemo.adapter;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.PathUtil;
import com.renvofen.seebaby.R;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 点击语音消息播放语音，再点一次（或点别的语音）停止。同一时间只播放一条。
 */
public class VoicePlayClickListener implements View.OnClickListener {

	/**
	 * Shared by all instances. It is true from playback start until a stop, a completion or a
	 * failed prepare.
	 */
	public static boolean isPlaying = false;
	/**
	 * The instance whose player is running, or null. onClick uses it to stop the earlier playback
	 * before starting another.
	 */
	public static VoicePlayClickListener currentPlayListener = null;
	/** 本次运行中已播放过的收到的语音（用来隐藏未读红点） */
	static final Set<String> listenedMsgIds = new HashSet<String>();

	private final EMMessage message;
	private final VoiceMessageBody voiceBody;
	private final ImageView voiceIconView;
	private final ImageView unreadView;
	private final BaseAdapter adapter;
	private final Activity activity;
	private MediaPlayer mediaPlayer = null;
	private AnimationDrawable voiceAnimation = null;

	public VoicePlayClickListener(EMMessage message, ImageView voiceIconView, ImageView unreadView,
			BaseAdapter adapter, Activity activity) {
		this.message = message;
		this.voiceBody = (VoiceMessageBody) message.getBody();
		this.voiceIconView = voiceIconView;
		this.unreadView = unreadView;
		this.adapter = adapter;
		this.activity = activity;
	}

	static boolean isListened(EMMessage message) {
		return listenedMsgIds.contains(message.getMsgId());
	}

	public void stopPlayVoice() {
		if (voiceAnimation != null) {
			voiceAnimation.stop();
		}
		// Resets the icon to the still image for the bubble's side, replacing the animation that
		// showAnimation set.
		voiceIconView.setImageResource(message.direct == EMMessage.Direct.RECEIVE ? R.drawable.chatfrom_voice_playing
				: R.drawable.chatto_voice_playing);
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		isPlaying = false;
		// Cleared only if it still points here, so stopping this instance never unregisters
		// another one that has taken over.
		if (currentPlayListener == this) {
			currentPlayListener = null;
		}
		adapter.notifyDataSetChanged();
	}

	public void playVoice(String filePath) {
		if (!(new File(filePath).exists())) {
			return;
		}
		AudioManager audioManager = (AudioManager) activity.getSystemService(Activity.AUDIO_SERVICE);
		mediaPlayer = new MediaPlayer();
		audioManager.setMode(AudioManager.MODE_NORMAL);
		audioManager.setSpeakerphoneOn(true);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
		try {
			mediaPlayer.setDataSource(filePath);
			mediaPlayer.prepare();
			// Set after prepare and before start, so when playback ends on its own it runs the
			// same teardown as a second tap.
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					stopPlayVoice();
				}
			});
			// The shared state is set before start, so a tap on any row during playback finds this
			// instance and stops it.
			isPlaying = true;
			currentPlayListener = this;
			mediaPlayer.start();
			showAnimation();
			// add returns true only the first time an id is recorded. The dot is hidden on the
			// first play of a received message, and later plays skip the view.
			if (message.direct == EMMessage.Direct.RECEIVE && listenedMsgIds.add(message.getMsgId()) && unreadView != null) {
				unreadView.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any setup failure releases the half-built player and clears isPlaying, so the next
			// tap starts afresh.
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
			isPlaying = false;
		}
	}

	// 播放语音时的喇叭动画
	private void showAnimation() {
		voiceAnimation = new AnimationDrawable();
		if (message.direct == EMMessage.Direct.RECEIVE) {
			voiceAnimation.addFrame(activity.getResources().getDrawable(R.drawable.chatfrom_voice_playing_f1), 300);
			voiceAnimation.addFrame(activity.getResources().getDrawable(R.drawable.chatfrom_voice_playing_f2), 300);
			voiceAnimation.addFrame(activity.getResources().getDrawable(R.drawable.chatfrom_voice_playing_f3), 300);
		} else {
			voiceAnimation.addFrame(activity.getResources().getDrawable(R.drawable.chatto_voice_playing_f1), 300);
			voiceAnimation.addFrame(activity.getResources().getDrawable(R.drawable.chatto_voice_playing_f2), 300);
			voiceAnimation.addFrame(activity.getResources().getDrawable(R.drawable.chatto_voice_playing_f3), 300);
		}
		voiceAnimation.setOneShot(false);
		voiceIconView.setImageDrawable(voiceAnimation);
		voiceAnimation.start();
	}

	@Override
	public void onClick(View v) {
		if (isPlaying) {
			// Compared by message id rather than by instance, because a different listener object
			// may wrap the same message.
			boolean same = currentPlayListener != null
					&& TextUtils.equals(currentPlayListener.message.getMsgId(), message.getMsgId());
			if (currentPlayListener != null) {
				currentPlayListener.stopPlayVoice();
			}
			if (same) {
				return;
			}
		}
		String localUrl = voiceBody.getLocalUrl();
		if (!TextUtils.isEmpty(localUrl) && new File(localUrl).exists()) {
			playVoice(localUrl);
		} else if (!TextUtils.isEmpty(voiceBody.getRemoteUrl())) {
			// 本地没有文件时先下载到语音目录
			final String localPath = new File(PathUtil.getInstance().getVoicePath(), new File(voiceBody.getFileName()).getName())
					.getAbsolutePath();
			// Only the last path segment of the file name is kept, so the file lands directly in
			// the voice directory.
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("share-secret", voiceBody.getSecret());
			EMChatManager.getInstance().downloadFile(voiceBody.getRemoteUrl(), localPath, headers, new EMCallBack() {
				@Override
				public void onSuccess() {
					// The body's local URL is updated first, so a later tap plays from disk
					// instead of downloading again.
					voiceBody.setLocalUrl(localPath);
					// The callback may arrive off the UI thread, so playback and its view changes
					// are posted to the UI thread.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							playVoice(localPath);
						}
					});
				}

				@Override
				public void onError(int code, String error) {
				}

				@Override
				public void onProgress(int progress, String status) {
				}
			});
		}
	}
}
