/*
 * Lists the device's video albums and opens one. VideoLoader is started in initLayout with this as
 * listener and returns the album list plus a map from album index to its videos. onLoaded stores
 * each album's video count in its sortOrder and posts BucketAdapterUpdater to the UI thread. A tap
 * wraps the album's videos in a TimeTable and opens VideoSelectActivity, forwarding the leader
 * flag. onDestroy stops the loader, unregisters the close receiver, and deletes the videophoto
 * cache folder.
 */
package com.renvofen.seebaby.mediarecord;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elraro.entity.TimeSlot;
import com.elraro.entity.TimeTable;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;
import com.elraro.util.VideoLoadCallback;
import com.elraro.util.VideoLoader;
import com.ui.adapter.BrandListAdapter;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class VideoBucketSelectActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, VideoLoadCallback {

	/**
	 * onItemClick reads these to find the tapped album and its videos.
	 */
	ArrayList<TimeSlot> buckets;
	Map<Integer, ArrayList<TimeSlot>> bucketVideos;
	BrandListAdapter adapter;
	ListView bucketListView;
	VideoLoader mediaLoader;

	@Override
	public void onLoaded(final ArrayList<TimeSlot> buckets, Map<Integer, ArrayList<TimeSlot>> bucketVideos) {

		// An album with no map entry keeps its previous sortOrder.
		for(TimeSlot bucket: buckets){
			ArrayList<TimeSlot> videos = bucketVideos.get(bucket.index);
			if(videos != null){
				bucket.sortOrder = videos.size();
			}
		}
		
		// The loader may call back off the UI thread, so the adapter update is posted.
		runOnUiThread(new BucketAdapterUpdater(this, buckets, bucketVideos));
	}

	private BroadcastReceiver finishReceiver = new VideoSelectFinishReceiver(this);

	@Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}

	@Override
	protected void initAfterLogin() {

	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_video_bucket_select);
		findViewById(R.id.btn_back).setOnClickListener(this);
		TextView tv = (TextView) findViewById(R.id.title_name);
		tv.setText(R.string.select_video_album);
		bucketListView = (ListView) findViewById(R.id.lv_brand);
		bucketListView.setOnItemClickListener(this);

		mediaLoader = new VideoLoader();
		mediaLoader.setListener(this);
		mediaLoader.loadVideos(this, 10);

		// Sending videoselect.finish.receiver finishes this screen; onDestroy unregisters the
		// receiver.
		IntentFilter intentFilter = new IntentFilter(
				"videoselect.finish.receiver");
		registerReceiver(finishReceiver, intentFilter);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			KBBApplication.getApplication().setInBackground(false);
			finish();
			break;
		}

	}

	@Override
	protected void onDestroy() {
		mediaLoader.stop();
		unregisterReceiver(finishReceiver);
		String filePath = Environment.getExternalStorageDirectory()
				+ File.separator
				+ KBBApplication.getApplication().getString(R.string.app_folder)
				+ File.separator + "videophoto" + File.separator;
		// Clears the videophoto folder under the app folder on external storage each time the
		// screen is destroyed.
		PhotoUtils.delete(filePath);

		super.onDestroy();
	}

	@Override
	protected void userTickoff() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions outside the album list are ignored.
		if (position >= 0 && position < buckets.size()) {
			TimeSlot bucket = buckets.get(position);
			ArrayList<TimeSlot> videos = bucketVideos.get(bucket.index);
			// An album with no video list opens nothing.
			if (videos != null) {
				TimeTable dataTable = new TimeTable();
				dataTable.setSlots(videos);
				Intent intent = new Intent(
						VideoBucketSelectActivity.this,
						VideoSelectActivity.class);
				intent.putExtra("bucket_name", bucket.label);
				intent.putExtra("bucket_list", dataTable);
				intent.putExtra("leader", getIntent().getBooleanExtra("leader", false));
				KBBApplication.getApplication().setInBackground(false);
				startActivity(intent);
			}
		}

	}
}
