/*
 * Shows the messages of one selected class, with a list that slides down for choosing the class.
 * initView wires everything: it registers DynamicDeleteReceiver2, creates an ApiClient whose
 * replies come back to onResponse, restores the cached class list and messages, calls
 * requestCounts and starts a load. onResponse hands each reply to DynamicResponseRunnable on the
 * UI thread. The helper classes in this package read and write the package-private fields
 * directly, so those fields are state the classes share.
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

public class DynamicListFragment extends BaseDynamicFragment
implements View.OnClickListener, AdapterView.OnItemClickListener,
ResponseListener, com.widget.pulltorefresh.n<ListView> {
	/**
	 * A single dialog slot shared by the clear and delete confirms; a new dialog is built only
	 * when none is showing.
	 */
	Dialog tipDialog;
	LoadingDialog progressHelper;
	ListView classListView;
	SectionedAdapter classAdapter;
	ItemListAdapter dynamicAdapter;
	/**
	 * Set by a clear reply that DynamicResponseRunnable accepts, and reset before every message
	 * request; while it is true, list replies are skipped.
	 */
	boolean cleared;
	ArrayList<ConversationOption> classList;
	/**
	 * The class whose messages are shown; pendingClass holds a picked class until its reply
	 * arrives and it moves in here.
	 */
	ConversationOption currentClass;
	ArrayList<OrderInfo> messages;
	/**
	 * True from the start to the end of a class-list slide; ClassSwitchListener ignores picks
	 * while it is set.
	 */
	boolean animating;
	ConversationOption pendingClass;
	/**
	 * True when SharedListCache held a class list at start. It chooses between a list refresh and
	 * the loading dialog in initView, and it decides whether class-list replies start a load or
	 * show tips.
	 */
	boolean hasCachedData;
		
	public DynamicListFragment() {
		this.progressHelper = new LoadingDialog();
		this.cleared = false;
		this.messages = new ArrayList<OrderInfo>();
		this.animating = false;
		this.pendingClass = null;
		this.hasCachedData = false;
	}
	
	/**
	 * Builds a new adapter each time the class list changes, reselects currentClass by category
	 * and scrolls to that row; with no current class the adapter keeps its own default selection.
	 */
	void setClassAdapter(ArrayList<ConversationOption> categories) {
		try {
			this.classAdapter = new SectionedAdapter(getActivity(), R.layout.sectionlist_item, categories);
			this.classAdapter.setOnItemClickListener(classSwitchListener);
			if (this.currentClass != null) {
				this.classAdapter.setSelectedId(currentClass.getCategory());
			}
			this.classListView.setAdapter(this.classAdapter);
			this.classListView.setSelection(this.classAdapter.getSelectedPosition());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the list's current visibility to choose the slide direction. The visibility itself
	 * changes only in ListAnimationListener2 after the 400 ms animation, and the top arrow is
	 * passed the opposite of the current state.
	 */
	final void toggleClassList() {
		try {
			boolean visible = this.classListView.getVisibility() == View.VISIBLE;
			
			Animation ani = AnimationUtils.loadAnimation(this.getActivity(), 
					visible ? R.anim.slide_out_up : R.anim.slide_in_down);
			ani.setDuration(400);
			ani.setAnimationListener(new ListAnimationListener2(this, visible));
			this.classListView.startAnimation(ani);
			
			ImageAnimator.fadeIn(this.getActivity(), 
				(ImageView) this.getView().findViewById(R.id.top_arrow), !visible);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Does nothing while a confirm is already showing. The dialog is 90% of the screen width, for
	 * example 648 px on a 720 px display.
	 */
	private void showClearDialog() {
		try {
			if (tipDialog == null || !tipDialog.isShowing()) {
				LayoutInflater inflater = getActivity().getLayoutInflater();
				View contentView = inflater.inflate(R.layout.dialog_confirm, null);
				TextView tipView = (TextView)contentView.findViewById(R.id.txt_confirm_info);
				tipView.setText(R.string.clear_tips);
				ClearDialogClickListener listener = new ClearDialogClickListener(this);
				contentView.findViewById(R.id.tv_cancel).setOnClickListener(listener);
				contentView.findViewById(R.id.tv_ok).setOnClickListener(listener);
				
				tipDialog = new Dialog(getActivity(), R.style.CustomDialog);
				tipDialog.setContentView(contentView);
				tipDialog.getWindow().setWindowAnimations(R.style.dialog_animstyle);
				DisplayMetrics outMetrics = new DisplayMetrics();
				getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
				tipDialog.getWindow().setLayout((int) (outMetrics.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
				tipDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initView() {
		// One receiver serves both delete actions and tells them apart by the intent action.
		receiver = new DynamicDeleteReceiver2(this);
		IntentFilter filter = new IntentFilter("seebaby.yd.dynamic.delete");
		getActivity().registerReceiver(receiver, filter);
		filter = new IntentFilter("seebaby.yd.dynamic.check.delete");
		getActivity().registerReceiver(receiver, filter);
		
		// This requester is shared: the dialog listeners and DynamicResponseRunnable send through
		// it, and all its replies come back to onResponse.
		this.requester = new ApiClient();
		this.requester.setListener(this);
		
		this.getView().findViewById(R.id.right_action).setOnClickListener(this);		
		this.getView().findViewById(R.id.title_layout).setOnClickListener(this);		
		this.getView().findViewById(R.id.getReload).setOnClickListener(this);
		
        this.listView = (PullToRefreshListView)getView().findViewById(R.id.msg_list);
        this.listView.setOnItemClickListener(this);
        this.listView.setOnRefreshListener(this);
        this.listView.setMode(com.widget.pulltorefresh.Mode.BOTH);
        
        this.classListView = (ListView) this.getView().findViewById(R.id.subject_list);
        
        // With a cached class list, the first class and the cached messages appear at once, before
        // any request returns.
        this.classList = SharedListCache.get();
		if (this.classList != null && !this.classList.isEmpty()) {
        	this.currentClass = this.classList.get(0);
			((TextView)getView().findViewById(R.id.title)).setText(this.currentClass.getCode());
			this.getView().findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
			this.setClassAdapter(classList);
			try {
				// Cache group 5 holds this list's messages. The cursor and page are restored only
				// when some messages came back, so an empty cache keeps the inherited defaults.
				this.messages.addAll(DynamicCache.getGroup(5));
				if (!this.messages.isEmpty()) {
					this.cursor = DynamicCache.getCursor(5);
					this.page = DynamicCache.getPage(5);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			this.hasCachedData = true;
        }
        
        // The adapter is created even without cached data, over the same messages list that the
        // other classes fill and clear.
        this.dynamicAdapter = new ItemListAdapter(this.getActivity(), R.layout.activity_list_item, this.messages, "");
		dynamicAdapter.setActionListener(itemActionListener);
		this.listView.setAdapter(this.dynamicAdapter);
    	this.loaded = true;
		
		// requestCounts is sent either way; hasCachedData only chooses between the list's
		// refreshing state and the blocking loading dialog.
		this.requester.requestCounts("", 2);
		if (this.hasCachedData) {
			this.listView.setRefreshing();
		} else {
			this.progressHelper.show(getActivity());
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_list_view, container, false);
	}

	@Override
	public void onClick(View v) {
		// getReload sends requestCounts with 0, where initView passes 2, under the loading dialog.
		switch (v.getId()) {
		case R.id.right_action:
			this.showClearDialog();
			break;
		case R.id.title_layout:
			this.toggleClassList();
			break;
		case R.id.getReload:
			this.progressHelper.show(this.getActivity());
			this.requester.requestCounts("", 0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		try {
			// List positions are offset by one from messages: tapping row 3 opens messages.get(2).
			// Row 0 gives index -1, which throws and is caught below.
			OrderInfo orderInfo = messages.get(position - 1);
			String dtime = "";
			if (!TextUtils.isEmpty(orderInfo.getDate())) {
				dtime = orderInfo.getDate();
				// The date is cut at its first comma past index 0, as in
				// DynamicItemActionListener2.
				if (orderInfo.getDate().indexOf(",") > 0) {
					dtime = orderInfo.getDate().substring(0, orderInfo.getDate().indexOf(","));
				}
			}
			String domainUrl = "";
			int share_type = 0;
			// Status chooses the prefix and the share type exactly as
			// DynamicItemActionListener2.onSecondaryAction does, so keep the two in step.
			if (orderInfo.getStatus() == 1) {
				domainUrl = this.getActivity().getIntent().getStringExtra("urlNotify");
				share_type = 3;
			} else if (orderInfo.getStatus() == 3) {
				domainUrl = this.getActivity().getIntent().getStringExtra("urlAct");
				share_type = 7;
			} else if (orderInfo.getStatus() == 2) {
				domainUrl = this.getActivity().getIntent().getStringExtra("urlNews");
				share_type = 4;
			}
			String url = domainUrl+"msgId=" + orderInfo.getId() + "&userId=" + this.getActivity().getIntent().getStringExtra("userId")+ "&schoolId=" + this.getActivity().getIntent().getStringExtra("schoolId");
			Log.d("home", "Url:" + url);
			DynamicDetailActivity.start(this.getActivity(), url, 
					this.getActivityString(orderInfo.getStatus())+ this.getString(R.string.list_entrance_name), 
					orderInfo.getId(), 
					orderInfo.getStatus(), 
					true, 
					true, 
					this.getActivity().getIntent().getStringExtra("qiniu_url"),
					this.getActivity().getIntent().getStringExtra("qiniu_uptoken"),
					this.getActivity().getIntent().getBooleanExtra("leader", false),
					true,
					dtime,
					this.getActivity().getIntent().getStringExtra("urlShare"),
					orderInfo.getTitle(),
					orderInfo.getSubtitle(),
					share_type);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		this.refreshing = true;
		this.cleared = false;
		this.requester.requestMessages("", 0, 25, -1, 1, 
			this.currentClass.resolveCategory(), this.currentClass.getCategory());
	}
	
	@Override
	public void b(PullToRefreshBase<ListView> refreshView) {
		// After a short last page no request is made and retryTask is posted after one second.
		// Otherwise the next page is asked for from the saved cursor; for example, after two pages
		// it sends page 3 with the cursor from the last reply, and the result is appended.
		if (this.noMore) {
			this.listView.postDelayed(retryTask, 1000);
		} else {
			this.refreshing = false;
			this.cleared = false;
			this.requester.requestMessages("", 0, 25, this.cursor, this.page + 1, 
				this.currentClass.resolveCategory(), this.currentClass.getCategory());
		}
	}
	
	/**
	 * Uses the same layout and sizing as showClearDialog, but OK deletes the message with id mid.
	 */
	void showDeleteDialog(int mid) {
		try {
			if (tipDialog == null || !tipDialog.isShowing()) {
				LayoutInflater inflater = getActivity().getLayoutInflater();
				View contentView = inflater.inflate(R.layout.dialog_confirm, null);
				TextView tipView = (TextView)contentView.findViewById(R.id.txt_confirm_info);
				tipView.setText(R.string.delete_tips);
				DeleteDialogClickListener2 listener = new DeleteDialogClickListener2(this, mid);
				contentView.findViewById(R.id.tv_cancel).setOnClickListener(listener);
				contentView.findViewById(R.id.tv_ok).setOnClickListener(listener);
				
				tipDialog = new Dialog(getActivity(), R.style.CustomDialog);
				tipDialog.setContentView(contentView);
				tipDialog.getWindow().setWindowAnimations(R.style.dialog_animstyle);
				DisplayMetrics outMetrics = new DisplayMetrics();
				getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
				tipDialog.getWindow().setLayout((int) (outMetrics.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
				tipDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResponse(int nRequestType, String strErrorCode, Object response) {
		try {
			// A detached fragment has no activity, so replies that arrive then are dropped; the
			// cast requires a DynamicActivity host.
			final DynamicActivity activity = (DynamicActivity) getActivity();
			if (activity != null) {
				// runOnUiThread runs the runnable at once when already on the UI thread and queues
				// it otherwise, so whether it runs before or after the activity's onResponse
				// depends on which thread delivers the reply.
				activity.runOnUiThread(new DynamicResponseRunnable(this, nRequestType, strErrorCode, response, activity));
				activity.onResponse(nRequestType, strErrorCode, response);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Field initializers run before the constructor body, so these listeners exist before initView
	 * and setClassAdapter hand them out.
	 */
	private SectionedListener classSwitchListener = new ClassSwitchListener(this);

	private ItemActionListener itemActionListener = new DynamicItemActionListener2(this);
}
