/*
 * Shows the TimeSlot entries of a TimeTable passed in the intent as a grid titled with the bucket
 * name, and opens VideoCutActivity for the tapped slot with its title as the video path and the
 * caller's leader flag. A receiver for "videoselect.finish.receiver" is registered in initLayout
 * and unregistered in onDestroy. The grid adapter is built on window focus, because setColumns
 * needs the grid's measured width.
 */
package com.renvofen.seebaby.mediarecord;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.elraro.entity.TimeSlot;
import com.elraro.entity.TimeTable;
import com.elraro.util.KBBApplication;
import com.ui.adapter.GridAdapter;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

public class VideoSelectActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private GridView gridView;
	private GridAdapter adapter;
	private ArrayList<TimeSlot> _list;
	
	@Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}

	@Override
	protected void initAfterLogin() {

	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_bucket_select);
        
		String bucketName = getIntent().getStringExtra("bucket_name");
		TimeTable timeTable = (TimeTable) getIntent().getSerializableExtra("bucket_list");
		// The bucket_list extra is required: without it timeTable is null and getSlots throws.
		_list = timeTable.getSlots();
		
		findViewById(R.id.leftBtnId).setOnClickListener(this);
		
		TextView tvAction = (TextView) findViewById(R.id.headTitle);
		tvAction.setText(bucketName);
		
		gridView = (GridView) findViewById(R.id.gridView);
		gridView.setOnItemClickListener(this);
		
		
		IntentFilter filter = new IntentFilter("videoselect.finish.receiver");
		registerReceiver(finishReceiver, filter);
	}
	
	/**
	 * Field initializers run at construction, before initLayout registers this receiver, so it is
	 * never null there.
	 */
	private BroadcastReceiver finishReceiver = new VideoSelectFinishReceiver2(this);
	
    @Override
    public void onClick(View v) {
        
        switch (v.getId()) {
            case R.id.leftBtnId:
            	KBBApplication.getInstance().setAppVisible(false);
            	finish();
                break;

            default:
                break;
        }

    }
    
    
    @Override
	protected void onDestroy() {
		unregisterReceiver(finishReceiver);
		
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Positions outside the slot list are ignored.
		if(position < 0 || position >= _list.size())
			return;
		
		TimeSlot slot = _list.get(position);
		
		 KBBApplication.getInstance().setAppVisible(false);
		 Intent intent = new Intent(VideoSelectActivity.this, VideoCutActivity.class);
		 boolean isLeader = getIntent().getBooleanExtra("leader", false);
		 // The slot's title is used as the file path that VideoCutActivity plays.
		 intent.putExtra("videoPath", slot.title)
		 	   .putExtra("leader", isLeader);
		 startActivity(intent);
	}

	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// A new adapter is built on every gain of focus, since only then does the grid have its
		// final width.
		if (hasFocus) {
			adapter = new GridAdapter(this, _list);
			int width = gridView.getWidth();
			adapter.setColumns(width);
			gridView.setAdapter(adapter);
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void userTickoff() {
		
	}
}
