/*
 * Shows notices for the chosen parent group, with a drop-down of groups, pull-to-refresh paging
 * and deletion. initView wires the views, restores cached groups and messages and asks for the
 * group list. Results come back through onResponse, which hands them to DynamicResponseTask on the
 * UI thread. Helper classes in this package read and write fields such as messages, currentGroup,
 * pendingGroup, animating and firstId directly. Requests use a page size of 25, which the response
 * handlers compare against to decide whether more pages exist.
 */
package com.renvofen.seebaby.dynamic;

import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.api.request.ResponseListener;
import com.elraro.database.DynamicCache;
import com.elraro.database.SharedListCache;
import com.elraro.entity.ConversationOption;
import com.elraro.entity.OrderInfo;
import com.elraro.util.ImageAnimator;
import com.ui.adapter.ItemActionListener;
import com.ui.adapter.ItemListAdapter;
import com.ui.adapter.SectionedAdapter;
import com.ui.adapter.SectionedListener;
import com.ui.base.util.LoadingDialog;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshListView;
import com.renvofen.seebaby.DynamicActivity;
import com.renvofen.seebaby.DynamicDetailActivity;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

/**
 * 动态列表
 *
 */
public class DynamicFragment extends BaseDynamicFragment implements View.OnClickListener, 
		AdapterView.OnItemClickListener, ResponseListener,
		com.widget.pulltorefresh.n<ListView> {

	LoadingDialog progressHelper = new LoadingDialog();
	
	ListView groupListView;
	ItemListAdapter messageAdapter;
	SectionedAdapter groupAdapter;
	/**
	 * Backing list for messageAdapter; responses clear, append to or replace it, and onItemClick
	 * indexes into it.
	 */
	ArrayList<OrderInfo> messages = new ArrayList<OrderInfo>();
	/**
	 * The group whose messages are shown; load requests read its categories, so the refresh paths
	 * need it non-null.
	 */
	ConversationOption currentGroup;
	ArrayList<ConversationOption> groups;
	Dialog deleteDialog;
	
	/**
	 * True while the group list animation runs; GroupSelectListener ignores taps until it clears.
	 */
	boolean animating = false;
	/**
	 * Group tapped in the drop-down whose first page is still loading; it becomes currentGroup
	 * only when that load succeeds.
	 */
	ConversationOption pendingGroup = null;
	/**
	 * Set when cached groups existed at start, which changes what the group list response shows on
	 * failure.
	 */
	boolean hasGroups = false;
	/**
	 * Date prefix before the first comma, rebuilt on each item open and passed to the detail
	 * screen.
	 */
	String firstId="";


	private ItemActionListener actionListener = new DynamicActionListener(this);
    private SectionedListener groupSelectListener = new GroupSelectListener(this);
    
    void showDeleteDialog(int msgId) {
    	try {
    		// A second request while the dialog is up is ignored, so only one dialog and one
    		// pending id exist at a time.
    		if (deleteDialog != null && deleteDialog.isShowing()) {
        		return;
        	}
    		LayoutInflater inflater = getActivity().getLayoutInflater();
    		View view = inflater.inflate(R.layout.message_delete_dialog, 
        			null);
    		
    		TextView tv = (TextView) view.findViewById(R.id.dialogText);
    		tv.setText(R.string.delete_dialog_message);
    		
        	DeleteDialogClickListener listener 
        		= new DeleteDialogClickListener(this, msgId);
        	view.findViewById(R.id.dialogCancel).setOnClickListener(listener);
        	view.findViewById(R.id.dialogOk).setOnClickListener(listener);
        	
        	deleteDialog = new Dialog(getActivity(), 
        			R.style.li_dialog);
        	deleteDialog.setContentView(view);
        	deleteDialog.getWindow().setWindowAnimations(R.style.li_dialog_anim);
        	
        	DisplayMetrics dm = new DisplayMetrics();
        	getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        	// Width is 90% of the screen, e.g. 1080 px gives 972 px; height wraps the content.
        	deleteDialog.getWindow().setLayout((int) (dm.widthPixels * 0.9), 
        			RelativeLayout.LayoutParams.WRAP_CONTENT);
        	
        	deleteDialog.show();
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    	}
    }

    void showGroups(ArrayList<ConversationOption> groups) {
    	try {
    		// A new adapter is built each time, so the selection is reapplied from currentGroup
    		// and the list scrolls to it.
    		groupAdapter = new SectionedAdapter(
        			getActivity(), 
        			R.layout.group_section, 
        			groups);
        	
        	groupAdapter.setOnItemClickListener(groupSelectListener);
        	if (currentGroup != null) {
        		groupAdapter.setSelectedId(currentGroup.getCategory());
        	}
        	groupListView.setAdapter(groupAdapter);
        	groupListView.setSelection(groupAdapter.getSelectedPosition());
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    	}
    }
        
    final void toggleGroupList() {
    	try {
    		// Visibility is read before the animation starts: a visible list slides out, a hidden
    		// one slides in, and the indicator gets the opposite flag.
    		boolean isVisible = groupListView.getVisibility() == View.VISIBLE;
        	
        	Animation anim = AnimationUtils.loadAnimation(getActivity(), 
        			isVisible ? R.anim.push_top_out : R.anim.push_top_in);
        	anim.setDuration(400);
        	anim.setAnimationListener(new ListAnimationListener(this, isVisible));
        	groupListView.startAnimation(anim);
        	ImageView indicator = (ImageView) getView().findViewById(R.id.category_indicator);
        	ImageAnimator.fadeIn(getActivity(), indicator, !isVisible);
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    }
    
    @Override
	protected void initView() {
        
        // Registered here so that delete broadcasts remove items from this list and from the
        // cache.
        receiver = new DynamicDeleteReceiver(this);
        IntentFilter filter = new IntentFilter("seebaby.yd.dynamic.delete");
        getActivity().registerReceiver(receiver, filter);
        
    	requester = new ApiClient();
    	requester.setListener(this);
    	
    	getView().findViewById(R.id.groupDrop).setOnClickListener(this);
    	getView().findViewById(R.id.refresh).setOnClickListener(this);
    	
    	listView = (PullToRefreshListView) getView().findViewById(
    			R.id.listView);
    	listView.setOnItemClickListener(this);
    	listView.setOnRefreshListener(this);
    	listView.setMode(com.widget.pulltorefresh.Mode.BOTH);
    	
    	groupListView = (ListView) getView().findViewById(
    			R.id.groupList);
    	
    	// With cached groups, the first one is selected and cached messages plus their cursor and
    	// page are restored, so the list can show before the network answers.
    	groups = SharedListCache.get();
    	if (groups != null && !groups.isEmpty()) {
    		currentGroup = groups.get(0);
    		
    		((TextView) getView().findViewById(R.id.groupName))
        		.setText(currentGroup.getCode());
        	getView().findViewById(R.id.groupDrop).setVisibility(
        			View.VISIBLE);
        	
        	showGroups(groups);
        	
        	try {
        		messages.addAll(DynamicCache.getGroup(4));
        		if (!messages.isEmpty()) {
        			cursor = DynamicCache.getCount1(4);
        			page = DynamicCache.getCount2(4);
        		}
        	}
        	catch (Exception ex) {
        		ex.printStackTrace();
        	}
        	
        	hasGroups = true;
    	}
    	
    	messageAdapter = new ItemListAdapter(getActivity(), 
    			R.layout.notice_simple_item_layout, 
    			messages,
    			"");
    	messageAdapter.setActionListener(actionListener);
    	listView.setAdapter(messageAdapter);
    	loaded = true;
    	
    	// Always fetches the group list; its response may replace the selected group and start a
    	// refresh.
    	requester.getGroupList("", 2);
    	
    	// show progress
    	if (hasGroups) {
    		listView.setRefreshing();
    	}
    	else {
	    	progressHelper.show(getActivity());
    	}

	}
    


	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		// Pull from start: refreshing tells the response handler to clear the list and reset page
		// before adding page 1, loaded with cursor -1.
		refreshing = true;
		
		requester.loadMessages("",
				1,
				25, 
				-1, 
				1,
				currentGroup.resolveCategory(),
				currentGroup.getCategory());
	}

	@Override
	public void b(PullToRefreshBase<ListView> refreshView) {
		// Pull from end: when the last page had fewer than 25 items, retryTask is posted after
		// 1000 ms instead of a request; otherwise the next page is asked for with the stored
		// cursor and page+1, and the response appends, e.g. page 1 after the first "ALL" refresh
		// asks for page 2.
		if (noMore) {
			listView.postDelayed(retryTask, 1000);
		} 
		else {
			refreshing = false;
			
			requester.loadMessages("",
					1,
					25, 
					cursor, 
					page + 1,
					currentGroup.resolveCategory(),
					currentGroup.getCategory());
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.groupDrop:
			toggleGroupList();
			break;
		case R.id.refresh:
			// Manual retry re-requests the group list; the group list response handler dismisses
			// this progress dialog.
			progressHelper.show(getActivity());
			requester.getGroupList("", 0);
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.category_select_layout, 
				container, false);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Position is lowered by one before indexing messages, so position 1 opens
			// messages[0]; an out-of-range index is caught below.
			int offset = position - 1;
			OrderInfo info = messages.get(offset);
			
			//单击条目,进入公告详情
			String urlWeb = "";
			firstId = "";
			//公告信息
			//是否存在特殊字符，如果存在，去掉后面的特殊字符和字符
			if (!TextUtils.isEmpty(info.getDate())) {
			    firstId = info.getDate();
			    if(info.getDate().indexOf(",")>0){
			    	firstId=info.getDate().substring(0, info.getDate().indexOf(","));
			    }
			}
			
			// Same URL and share type building as the adapter's secondary action, except that
			// status 3 maps to share type 3 here.
			int shareType=0;
			if (info.getStatus() == 1) {
				shareType=3;
				urlWeb = getActivity().getIntent().getStringExtra("urlNotify");
			
			} else if (info.getStatus() == 3) {
				shareType=3;
				urlWeb = getActivity().getIntent().getStringExtra("urlAct");
			
			}
			//咨询的url
			else if (info.getStatus() == 2) {
				shareType=4;
				urlWeb = getActivity().getIntent().getStringExtra("urlNews");
			}
			urlWeb = urlWeb + "msgId=" + info.getId() 
					+ "&userId=" + getActivity().getIntent().getStringExtra("userId") 
					+ "&schoolId=" + getActivity().getIntent().getStringExtra("schoolId");		
			Log.d("home","Url:"+ urlWeb);

			DynamicDetailActivity.start( 
					getActivity(), 
					urlWeb, 
					getActivityString(info.getStatus())+getString(R.string.dynamic_detail),
					info.getId(),
					info.getStatus(),
					true,
					false,
					getActivity().getIntent().getStringExtra("qiniu_url"),
					getActivity().getIntent().getStringExtra("qiniu_uptoken"),
					getActivity().getIntent().getBooleanExtra("leader", false),
					true,
				    firstId,
				    getActivity().getIntent().getStringExtra("urlShare") ,
				    info.getTitle(),
				    info.getSubtitle(),
					shareType);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(int primary, String code, Object entry) {

		try {
			DynamicActivity activity = (DynamicActivity) getActivity();
			if (activity != null) {

				// The UI work is posted to the main thread; runOnUiThread runs it at once if
				// already there, so the activity's own onResponse may run before or after it.
				activity.runOnUiThread(new DynamicResponseTask(this, primary, code, entry));
				
				activity.onResponse(primary, code, entry);
			}
		}
        catch (Exception e) {
        	e.printStackTrace();
        }
	}

}
