/*
 * Queries the media store once when the layout is built and keeps each video's id, path, duration
 * and size in the videos list, which VideoAdapter shows in a grid. Tapping a cell returns that
 * entry's path and duration with RESULT_OK. The adapter reads videos by position, so the list has
 * to be filled before the adapter is set, and initLayout keeps that order. The login and kick-off
 * hooks from BaseActivity do nothing here.
 */
package com.easemob.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 选择手机里的视频发送：列出媒体库里的视频（缩略图、大小、时长），选中后返回 "path" 和 "dur"（毫秒）
 */
public class ImageGridActivity extends BaseActivity {
	private final List<VideoEntity> videos = new ArrayList<VideoEntity>();

	/**
	 * One row of the media query: id is used to fetch the thumbnail, duration is in milliseconds
	 * and size is in bytes.
	 */
	static class VideoEntity {
		long id;
		String filePath;
		int duration;
		long size;
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.image_grid_fragment);
		// Loading before the adapter is attached means the grid's first count already includes
		// every video.
		loadVideos();
		GridView gridView = (GridView) findViewById(R.id.gridView);
		gridView.setAdapter(new VideoAdapter());
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VideoEntity video = videos.get(position);
				// The result reuses the launching intent, so any extras the caller put in come
				// back as well.
				Intent intent = getIntent().putExtra("path", video.filePath).putExtra("dur", video.duration);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	private void loadVideos() {
		Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION,
						MediaStore.Video.Media.SIZE },
				null, null, MediaStore.Video.Media.DEFAULT_SORT_ORDER);
		// A null cursor leaves the list empty and the grid blank.
		if (cursor == null) {
			return;
		}
		try {
			while (cursor.moveToNext()) {
				VideoEntity video = new VideoEntity();
				// Column indexes 0 to 3 follow the order of the projection array above, so
				// changing that array means changing these reads.
				video.id = cursor.getLong(0);
				video.filePath = cursor.getString(1);
				video.duration = cursor.getInt(2);
				video.size = cursor.getLong(3);
				videos.add(video);
			}
		} finally {
			cursor.close();
		}
	}

	class VideoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return videos.size();
		}

		@Override
		public VideoEntity getItem(int position) {
			return videos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(ImageGridActivity.this, R.layout.choose_griditem, null);
			}
			VideoEntity video = getItem(position);
			ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
			// A thumbnail is requested on every bind; when none exists, the default video picture
			// is shown.
			Bitmap thumb = MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(), video.id,
					MediaStore.Video.Thumbnails.MINI_KIND, null);
			if (thumb != null) {
				imageView.setImageBitmap(thumb);
			} else {
				imageView.setImageResource(R.drawable.default_video);
			}
			// Milliseconds are truncated to whole seconds, so 125400 ms becomes 125 s and shows as
			// 02:05. Size is bytes divided by 1024 twice, so 3670016 bytes shows as 3.5MB.
			int seconds = video.duration / 1000;
			((TextView) convertView.findViewById(R.id.chatting_length_iv))
					.setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
			((TextView) convertView.findViewById(R.id.chatting_size_iv))
					.setText(String.format(Locale.CHINA, "%.1fMB", video.size / 1024f / 1024f));
			return convertView;
		}
	}

	@Override
	protected void userTickoff() {
	}

	@Override
	protected void customFinishActivity(Intent data) {
		finish();
	}

	@Override
	protected void initAfterLogin() {
	}
}
