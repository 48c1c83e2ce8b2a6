/*
 * Lists the messages kept under key 3 in a pull-to-refresh list, first from DynamicCache and then
 * from the server. a() fetches the first page and b() the next one. Each response goes to
 * ActivityResponseTask on the UI thread, which updates items, page, cursor, noMore and the cache.
 * Ids flagged before their row loads wait in pendingMsgId.
 */
package com.renvofen.seebaby.dynamic;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.api.request.ResponseListener;
import com.elraro.database.DynamicCache;
import com.elraro.entity.Product2;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshListView;
import com.renvofen.seebaby.DynamicActivity;
import com.renvofen.seebaby.DynamicDetailActivity;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

public class ActivityDynamicFragment extends BaseDynamicFragment implements AdapterView.OnItemClickListener, ResponseListener, com.widget.pulltorefresh.n<ListView> {
	/**
	 * Cleared only by a successful refresh response; otherwise each page is appended.
	 */
	ArrayList<Product2> items = new ArrayList<Product2>();
	com.ui.adapter.RecordAdapter adapter;
	/**
	 * Integer.MIN_VALUE means no id is waiting.
	 */
	int pendingMsgId = Integer.MIN_VALUE;
	Handler handler = new ActivityRefreshHandler(this);

	@Override
	protected void initView() {
		receiver = new ActivityDeleteReceiver(this);
		getActivity().registerReceiver(receiver, new IntentFilter("seebaby.yd.dynamic.delete"));
		getActivity().registerReceiver(receiver, new IntentFilter("com.seebaby.yd.outbox.updte.act"));
		requester = new com.api.request.ApiClient();
		requester.setListener(this);
		listView = (PullToRefreshListView) getView().findViewById(R.id.lv_list);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		listView.setMode(com.widget.pulltorefresh.Mode.BOTH);
		try {
			// cursor and page come from the cache only when it had rows; otherwise -1 and 1 stay.
			items.addAll(DynamicCache.get(3));
			if (!items.isEmpty()) {
				cursor = DynamicCache.getCursor(3);
				page = DynamicCache.getPage(3);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		adapter = new com.ui.adapter.RecordAdapter(getActivity(), R.layout.item_record, items);
		listView.setAdapter(adapter);
		listView.setRefreshing();
	}

	public void markRead(int msgId) {
		try {
			// Stops at the first matching id; an item that is already flagged skips the redraw.
			if (!items.isEmpty()) {
				for (Product2 p : items) {
					if (msgId == p.getId()) {
						if (!p.isOnline()) {
							p.setOnline(1);
							adapter.notifyDataSetChanged();
						}
						return;
					}
				}
			}
			// Not in the list yet: marked once the next page arrives
			pendingMsgId = msgId;
		} catch (Exception e) {
		}
	}

	/**
	 * Refresh: refreshing makes ActivityResponseTask clear items and reset page before it adds
	 * this first page.
	 */
	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		refreshing = true;
		requester.requestMessageList("", 25, -1, 1, 3);
	}

	@Override
	public void b(PullToRefreshBase<ListView> refreshView) {
		// After a page of fewer than 25 rows nothing is fetched, and retryTask ends the spinner
		// 1000 ms later. Otherwise, with page 2 loaded, this requests page 3 to append.
		if (this.noMore) {
			this.listView.postDelayed(this.retryTask, 1000);
		} else {
			refreshing = false;
			requester.requestMessageList("", 25, cursor, page + 1, 3);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_dynamic_list, container, false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Positions run one ahead of items; position 0 has no item and falls into the catch.
			Product2 item = items.get(position - 1);
			String date = "";
			// date is the content cut at the first comma: "ab,cd" gives "ab"; with no comma, or a
			// leading one, the content stays whole.
			if (!TextUtils.isEmpty(item.getContent())) {
				date = item.getContent();
				if (item.getContent().indexOf(",") > 0) {
					date = item.getContent().substring(0, item.getContent().indexOf(","));
				}
			}
			String url = getActivity().getIntent().getStringExtra("urlAct") + "msgId=" + item.getId() + "&userId=" + getActivity().getIntent().getStringExtra("userId") + "&schoolId=" + getActivity().getIntent().getStringExtra("schoolId");
			Log.d("home", "Url:" + url);
			// Kind 3 with last argument 7 matches what DynamicItemActionListener.onShare passes
			// for status 3.
			DynamicDetailActivity.start(getActivity(), url, title + getString(R.string.moments), item.getId(), 3, item.isEnabled(), false,
					getActivity().getIntent().getStringExtra("qiniu_url"), getActivity().getIntent().getStringExtra("qiniu_uptoken"), getActivity().getIntent().getBooleanExtra("leader", false), false,
					date, getActivity().getIntent().getStringExtra("urlShare"), item.getTitle(), item.getSubtitle(), 7);
			if (!item.isOnline()) {
				item.setOnline(1);
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(int taskId, String responseStatus, Object response) {
		try {
			DynamicActivity activity = (DynamicActivity) getActivity();
			if (activity != null) {
				// runOnUiThread runs the task at once when called on the UI thread and queues it
				// otherwise, so this update may land before or after the activity's onResponse.
				activity.runOnUiThread(new ActivityResponseTask(this, taskId, responseStatus, response, activity));
				activity.onResponse(taskId, responseStatus, response);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
