/*
 * Shows a pull-to-refresh list of sessions for the record whose id arrives as the "recordId"
 * fragment argument string. onActivityCreated wires the ApiClient, list, header, empty view and
 * adapter, then sets the list refreshing. a() reloads page 1, and b() fetches the next page unless
 * endReached is set. Replies from the ApiClient are handed to ListResponseTask on the UI thread.
 * applyRecordResult and appendRecords update the header text, the empty view and the records list
 * that backs the adapter.
 */
package com.renvofen.seebaby.liferecord;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.api.request.ResponseListener;
import com.elraro.entity.SessionInfo;
import com.elraro.entity.dto.ReportInfo;
import com.ui.adapter.ImageListAdapter;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshListView;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

public class RecordListFragment extends Fragment implements View.OnClickListener,
		ResponseListener,
		com.widget.pulltorefresh.n<ListView> {
	private View emptyView, headerView;
	PullToRefreshListView pullListView;
	boolean hasLoaded = false;
	boolean isRefreshing = false;
	/**
	 * Once set, b() stops requesting and only posts stopRefreshRunnable after one second.
	 */
	boolean endReached = false;
	/**
	 * Page size sent with every list request; it is static, so all instances share it.
	 */
	static int pageSize = 25;
	/**
	 * Last page loaded; b() requests currentPage + 1.
	 */
	int currentPage = 0;
	/**
	 * Accumulates sessions across pages through appendRecords; applyRecordResult passes this same
	 * list to the adapter.
	 */
	ArrayList<SessionInfo> records = new ArrayList<SessionInfo>();
	private ApiClient recordPresenter;
	private ImageListAdapter recordAdapter;

	/**
	 * Picks the empty state from recordSet.getPage(). With 0, it fills the inflated emptyView with
	 * the read-all text and icon and attaches it. Otherwise it uses the layout's
	 * ptr_sessionlist_empty view, and the header shows page, a resource string, total and a second
	 * string: page 2 of 40 gives "2", the first string, "40", the second string. A null recordSet
	 * or a detached fragment throws; the exception is only logged.
	 */
	void applyRecordResult(ReportInfo recordSet) {
		try {
			if (recordSet.getPage() == 0) {
				TextView tipsView = (TextView) this.emptyView
						.findViewById(R.id.tv_browse_count1);
				tipsView.setText(recordSet.getPage()
						+ getResources().getString(R.string.EKBBPHPBase40104)
						+ recordSet.getTotal()
						+ getResources().getString(R.string.EKBBPHPBase40105));
				tipsView = (TextView) this.emptyView.findViewById(R.id.tv_ic_empty_pic);
				tipsView.setText(getResources().getString(R.string.SETTING_EMPTY_REAL_PIC_RECORD));
				ImageView iconView = (ImageView) this.emptyView
						.findViewById(R.id.iv_without);
				iconView.setImageResource(R.drawable.img_life_record_has_all_read);
				this.pullListView.setEmptyView(this.emptyView);
			} else {
				this.pullListView.setEmptyView(getView().findViewById(
						R.id.ptr_sessionlist_empty));
				TextView tipsView = (TextView) this.headerView
						.findViewById(R.id.session_list_header_title);
				tipsView.setText(recordSet.getPage()
						+ getResources().getString(R.string.EKBBPHPBase40104)
						+ recordSet.getTotal()
						+ getResources().getString(R.string.EKBBPHPBase40105));
				this.recordAdapter.setEntities(records);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		recordPresenter = new ApiClient();
		recordPresenter.setListener(this);
		pullListView = (PullToRefreshListView) getView().findViewById(
				R.id.list);
		pullListView.setOnRefreshListener(this);
		pullListView.setMode(com.widget.pulltorefresh.Mode.BOTH);
		getView().findViewById(R.id.btn_reload).setOnClickListener(this);
		headerView = getActivity().getLayoutInflater().inflate(R.layout.session_list_header, null);
		emptyView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, null);
		
		((ListView) pullListView.getRefreshableView()).addHeaderView(headerView);
		recordAdapter = new ImageListAdapter(getActivity(), R.layout.real_pic_item);
		pullListView.setAdapter(recordAdapter);
		pullListView.setRefreshing();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.
	 * LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.source_list, container, false);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.api.request.ResponseListener#onResponse(int,
	 * java.lang.String, java.lang.Object)
	 */
	@Override
	public void onResponse(int code, String message, Object response) {
		try {
			BaseActivity baseActivity = (BaseActivity) getActivity();
			// A null activity means the fragment is detached, so the reply is dropped. A host that
			// is not a BaseActivity throws ClassCastException, which is swallowed without logging.
			if(baseActivity!=null){
				baseActivity.runOnUiThread(new ListResponseTask(this,
						baseActivity, code, message, response));
			}
		} catch (Exception e) {
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {

		// The adapter exists only after onActivityCreated, so a resume before that skips the
		// redraw.
		if (this.recordAdapter != null) {
			this.recordAdapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	void appendRecords(ArrayList<SessionInfo> recordList) {
		try {
			// Appends in order. A null list throws, and the exception is only logged.
			for (int i = 0; i < recordList.size(); i++) {
				SessionInfo tmpRecord = recordList.get(i);
				this.records.add(tmpRecord);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.widget.pulltorefresh.n#a(com.widget.pulltorefresh
	 * .PullToRefreshBase)
	 */
	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		// Marks a full reload and requests page 1 for the record id. parseInt throws
		// NumberFormatException when the "recordId" argument is missing or not numeric.
		this.isRefreshing = true;
		this.recordPresenter.getRecordList("",
				Integer.parseInt(this.getArguments().getString("recordId")), 1,
				pageSize, 1);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.widget.pulltorefresh.n#b(com.widget.pulltorefresh
	 * .PullToRefreshBase)
	 */
	@Override
	public void b(PullToRefreshBase<ListView> refreshView) {
		// Clears the reload flag. When endReached is set, no request is made and
		// stopRefreshRunnable is posted after 1000 ms. Otherwise page currentPage + 1 is
		// requested, so page 3 follows two loaded pages.
		this.isRefreshing = false;
		if (endReached) {
			pullListView.postDelayed(stopRefreshRunnable, 1000L);
		} else {
			this.recordPresenter.getRecordList("",
					Integer.parseInt(this.getArguments().getString("recordId")),
					1, pageSize, currentPage + 1);
		}

	}

	/**
	 * Created with the fragment and posted by b() once endReached is set.
	 */
	private Runnable stopRefreshRunnable = new ReloadTask(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The reload button requests the first page again for the same record id.
		case R.id.btn_reload:
			Log.d("1237", "recordid:" + this.getArguments().getString("recordId"));
			recordPresenter.getRecordList("", Integer.parseInt(getArguments().getString("recordId")), 0, pageSize, 1);
			break;

		default:
			break;
		}
	}
}
