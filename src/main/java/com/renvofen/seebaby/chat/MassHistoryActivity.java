/*
 * Lists sent mass messages. initLayout loads the 30 most recent statuses from PlaceholderCache
 * into a SendListAdapter, and the static instance lets addHistoryItem append new entries while the
 * screen is open. Pulling up from the end starts a MassHistoryLoadTask thread while dataLoaded is
 * false, and once it is true it posts the delayed reload task instead. The new button opens
 * MassTargetActivity to pick recipients.
 */
package com.renvofen.seebaby.chat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elraro.database.PlaceholderCache;
import com.elraro.entity.SendStatus;
import com.elraro.util.KBBApplication;
import com.ui.adapter.SendListAdapter;
import com.widget.pulltorefresh.Mode;
import com.widget.pulltorefresh.OnRefreshListener2;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshListView;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

public class MassHistoryActivity extends BaseActivity implements
		View.OnClickListener, OnRefreshListener2<ListView> {

	/**
	 * Set in initLayout and cleared in onDestroy only if it still points at this screen, so a
	 * newer instance is not cleared by an older one being destroyed.
	 */
	public static MassHistoryActivity instance = null;
	PullToRefreshListView historyListView;
	SendListAdapter historyAdapter;
	private Runnable delayedReloadTask = new MassHistoryRefreshTask(this);
	boolean dataLoaded = false;

	/**
	 * Does nothing when no history screen is open; any error while adding is printed and
	 * swallowed.
	 */
	public static void addHistoryItem(SendStatus status) {
		try {
			if (instance != null) {
				instance.historyAdapter.addMessage(status);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	@SuppressLint("NewApi")
	protected void initLayout() {
		setContentView(R.layout.masshistory);
		instance = this;
		findViewById(R.id.back).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText(R.string.to_mass_tag);
		historyListView = (PullToRefreshListView) findViewById(R.id.lv);
		// Only pull-up at the end of the list triggers a refresh, so onPullDownToRefresh stays
		// empty.
		historyListView.setMode(Mode.PULL_FROM_END);
		historyListView.setOnRefreshListener(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			historyListView.getRefreshableView().setOverScrollMode(
					View.OVER_SCROLL_NEVER);
		}
		ArrayList<SendStatus> messages = PlaceholderCache
				.queryStatuses(true, 30);
		historyAdapter = new SendListAdapter(this, R.layout.item_masssend,
				messages);
		historyListView.setAdapter(historyAdapter);
	}

	@Override
	protected void customFinishActivity(Intent intent) {
		this.finish();
	}

	@Override
	protected void userTickoff() {

	}

	@Override
	protected void initAfterLogin() {
	}

	@Override
	public void onClick(View v) {
		try {
			int id = v.getId();
			if (id == R.id.back) {
				KBBApplication.getInstance().setAppVisible(false);
				this.finish();
			} else if (id == R.id.btn_new) { // 新建
				MassTargetActivity.start(this);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		if (this == instance) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		KBBApplication.getInstance().setAppVisible(false);
		super.onBackPressed();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (dataLoaded) {
			// Waits 1000 ms before running the reload task rather than starting another load
			// thread.
			historyListView.postDelayed(delayedReloadTask, 1000);
		} else {
			new Thread(new MassHistoryLoadTask(this)).start();
		}
	}
}
