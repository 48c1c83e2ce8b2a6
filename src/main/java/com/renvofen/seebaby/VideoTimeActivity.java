/*
 * Shows a list, filled by WeekTimeAdapter, under the live time select title for the camera passed
 * in the "camera" extra; the list only refreshes manually.
 */
package com.renvofen.seebaby;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elraro.entity.Article2;
import com.elraro.util.KBBApplication;
import com.widget.pulltorefresh.PullToRefreshListView;
import com.widget.pulltorefresh.Mode;

public class VideoTimeActivity extends BaseActivity  {
	private PullToRefreshListView listView;
	private WeekTimeAdapter cameraAdapter;
	Article2 camera;

	@Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}

	@Override
	protected void initAfterLogin() {
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.fragment_puller_refresh_list_view);
		((TextView) findViewById(R.id.title)).setText(R.string.live_time_select);
		((ImageView) findViewById(R.id.title_back_button))
				.setOnClickListener(new VideoTimeCloseListener(this));
		// VideoPlayActivity puts an Article2 under this key; starting this activity without extras
		// throws here.
		camera=(Article2) getIntent().getExtras().get("camera");
		this.listView = ((PullToRefreshListView) findViewById(R.id.pullref_listview));
		listView.setMode(Mode.MANUAL_REFRESH_ONLY);
		this.cameraAdapter = new WeekTimeAdapter(this, this,R.layout.live_time_select_item);
		this.listView.setAdapter(this.cameraAdapter);
		// When the adapter is empty, ll_no_camera is hidden.
		if(cameraAdapter.getCount()<1){
			findViewById(R.id.ll_no_camera).setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		// The refresh flag is cleared before leaving, as in the other screens this one is opened
		// from.
		KBBApplication.getInstance().setRefresh(false);
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void userTickoff() {
	}
}
