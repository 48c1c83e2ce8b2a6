/*
 * Shows a paged list of SessionInfo entries fetched by ApiClient.getBabySignInList for the
 * "recordId" extra, with pull-to-refresh in both directions. Pulling down asks for page 1 and sets
 * isRefreshing so the next onDataLoaded replaces the list; pulling up asks for pageIndex + 1 and
 * appends, or, once the last page is known, only posts a delayed runnable. Replies reach
 * onResponse, which forwards them to a ShareResponseRunnable on the UI thread.
 */
package com.renvofen.seebaby.liferecord;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.api.request.ResponseListener;
import com.elraro.entity.SessionInfo;
import com.elraro.entity.dto.ReportInfo;
import com.elraro.util.KBBApplication;
import com.ui.adapter.DateSortedAdapter;
import com.widget.pulltorefresh.Mode;
import com.widget.pulltorefresh.OnRefreshListener2;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshListView;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

public class LifeRecordShareActivity extends BaseActivity implements OnClickListener, ResponseListener, OnRefreshListener2<ListView> {
    PullToRefreshListView listView;
    private ArrayList<SessionInfo> entries;
    private DateSortedAdapter adapter;
    
    /**
     * 是否是首次加载
     */
    private boolean isFirstLoad = true;
    private boolean isRefreshing = false;
    private boolean isLastPage = false;
    
    /**
     * Counts the pages loaded so far; a pull-up asks for pageIndex + 1.
     */
    private int pageIndex = 0;
    /**
     * A reply with fewer records than this marks the last page.
     */
    private static int PAGE_SIZE = 30;
    
    private ApiClient presenter;
    
    /**
     * Only shows the empty view; passing false changes nothing.
     */
    private void showEmpty(boolean empty) {
    	if (empty) {
            listView.setVisibility(View.GONE);
            findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Hides the loading view only while the first load is pending, then ends the pull animation.
     */
    protected void finishLoading() {
        if (isFirstLoad) {
            findViewById(R.id.loadingView).setVisibility(View.GONE);
        }
        listView.onRefreshComplete();
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    	isRefreshing = true;
    	// recordId is parsed as an int, so a missing or non-numeric extra throws
    	// NumberFormatException before any request is sent.
    	presenter.getBabySignInList("", Integer.parseInt(getIntent().getStringExtra("recordId")),
    			0, PAGE_SIZE, 1);
    }

	protected void onDataLoaded(Object data) {
        if (isFirstLoad) {
            findViewById(R.id.loadingView).setVisibility(View.GONE);
            isFirstLoad = false;
        }
        // For example, a refresh clears the list and sets pageIndex to 1, so the next pull-up
        // requests page 2, and its reply raises pageIndex to 2.
        if (isRefreshing) {
        	entries.clear();
        	pageIndex = 1;
        } else {
        	pageIndex++;
        }
		try {
			ReportInfo response = (ReportInfo) data;
			// With PAGE_SIZE 30, a reply of 30 records allows another pull-up, while 12 marks the
			// last page.
			isLastPage = response.getRecords().size() < PAGE_SIZE;
			entries.addAll(response.getRecords());
			if (entries.isEmpty()) {
				showEmpty(true);
			} else {
				listView.setVisibility(View.VISIBLE);
				findViewById(R.id.emptyView).setVisibility(View.GONE);
				adapter.setItems(entries);
			}
		} catch (Exception e) {
			// When the reply cannot be read as a ReportInfo with records, the empty view appears
			// only on a refresh; after a failed load-more the existing list stays.
			showEmpty(isRefreshing);
			e.printStackTrace();
		}
    }
	
	@Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		isRefreshing = false;
		if (isLastPage) {
			// No request is made on the last page; the runnable runs after 1000 ms instead.
			listView.postDelayed(loadMoreRunnable, 1000);
		} else {
			presenter.getBabySignInList("", Integer.parseInt(getIntent().getStringExtra("recordId")),
					0, PAGE_SIZE, pageIndex + 1);
		}
    }
	
	private Runnable loadMoreRunnable = new ShareFailRunnable(this);

	@Override
	protected void customFinishActivity(Intent resultIntent) {
		finish();
	}

	@Override
	protected void initAfterLogin() {
	}

	@Override
	protected void userTickoff() {
	}

	@Override
	protected void initLayout() {
		 setContentView(R.layout.activity_report_pager);

		 presenter = new ApiClient();
		 presenter.setListener(this);
		 
		 ((TextView) this.findViewById(R.id.titleName)).setText("已转发");
		 entries = new ArrayList<SessionInfo>();
        listView = (PullToRefreshListView) findViewById(R.id.listview);
		adapter = new DateSortedAdapter(this, R.layout.list_item_session_2, entries);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setMode(Mode.BOTH);
		// The list starts in the refreshing state as soon as the layout is set up.
		listView.setRefreshing();
		findViewById(R.id.rootReturn).setOnClickListener(this);
		findViewById(R.id.retryButton).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.rootReturn:
        	KBBApplication.getInstance().setAppVisible(false);
            finish();
            break;
        case R.id.retryButton:
            // Retrying puts the list back into the refreshing state.
            listView.setRefreshing();
            break;
        default:
            break;
        }
	}
	
	@Override
	public void onResponse(int responseId, String reason, Object data) {
		runOnUiThread(new ShareResponseRunnable(this, reason, data, responseId));
		super.onResponse(responseId, reason, data);
	}

}
