/*
 * Toggles the first-use agreement when its check image is tapped: it flips the activity's shared
 * agreed flag, swaps the check image, and enables the page's button only while agreed is true.
 */
package com.renvofen.seebaby;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

class AgreeToggleClickListener implements View.OnClickListener {

	final FirstUsePagerAdapter adapter;
	final FirstUseActivity activity;
	final LinearLayout layout;

	AgreeToggleClickListener(FirstUsePagerAdapter adapter,
			FirstUseActivity activity, LinearLayout layout) {
		this.adapter = adapter;
		this.activity = activity;
		this.layout = layout;
	}

	public void onClick(View v) {
		((ImageView) layout.findViewById(R.id.img_choose))
				.setImageResource(adapter.activity.agreed ? R.drawable.firstuse
						: R.drawable.firstuse_choose);
		// The image is chosen from the value before this flip, so going from false to true shows
		// firstuse_choose.
		adapter.activity.agreed = !adapter.activity.agreed;
		layout.findViewById(R.id.btn).setEnabled(
				adapter.activity.agreed);
	}
}
