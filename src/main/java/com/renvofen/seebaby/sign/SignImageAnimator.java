/*
 * Animates the voice icon by showing the next of the four blinkImages every 500 ms and reposting
 * itself, until playingAudio turns false and the chain stops.
 */
package com.renvofen.seebaby.sign;

// 播放动画
class SignImageAnimator implements Runnable {
	final SignMessageActivity	activity;

	int	index	= 0;
	SignImageAnimator(SignMessageActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void run()
	{
		if (activity.playingAudio)
		{
			activity.playingIcon.setImageResource(activity.blinkImages[index % 4]);
			index++;
			activity.handler.postDelayed(this, 500);
		}
	}
}
