/*
 * Opens the player for a selected video when its views count equals 1, and otherwise shows a
 * toast. The intent carries two extras copied from the current intent, whether a background
 * exists, and the position of the first child with the same cover.
 */
package com.renvofen.seebaby;

import android.content.Intent;
import android.widget.Toast;

import com.elraro.entity.Article2;
import com.elraro.util.KBBApplication;
import com.ui.adapter.OnEntitySelectListener;

import java.util.ArrayList;

class VideoItemClickListener implements OnEntitySelectListener {
	final VideoListActivity activity;
	VideoItemClickListener(VideoListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSelect(Article2 videoInfo) {
		try {
			if (videoInfo.getViews() == 1) {
				Intent intent = new Intent(activity, VideoPlayActivity.class);
				intent.putExtra("report_repail_url", activity.getIntent().getStringExtra("report_repail_url"));
				intent.putExtra("isExist", activity.hasBackground);

				ArrayList<Article2> lists = activity.adapter.getAllChildren();
					// The loop bound is the application's contact list size, while the indexes go
					// into the adapter's children. If no cover matches within that bound, no
					// "index" extra is added; any exception is only logged.
					for (int i = 0; i < KBBApplication.getInstance().getContactList().size(); i++) {
						if (videoInfo.getCover().equals(lists.get(i).getCover())) {
							intent.putExtra("index", i);
							break;
						}				
					}
				intent.putExtra("fun_name_remind", activity.getIntent().getStringExtra("fun_name_remind"));
				KBBApplication.getInstance().setAppVisible(false);
				activity.startActivity(intent);
			} else {
				Toast.makeText(activity, R.string.video_play_one_only, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
