/*
 * Shows a paged, pull-to-refresh list of records for one selected class, with a slide-down class
 * picker, a picture dialog and a delete confirmation. onActivityCreated wires the views, shows any
 * cached class list at once and requests the class list. The ApiClient calls onResponse, which
 * posts a FragmentResponseRunnable to the UI thread to update the fragment's state. Helper
 * listeners in the same package read and write that state directly through package-private fields:
 * RecordClickListener2, PictureActionListener, DialogButtonListener, SlideAnimationListener and
 * RefreshFailRunnable.
 */
package com.renvofen.seebaby.liferecord;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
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
import com.elraro.database.SharedListCache;
import com.elraro.entity.ConversationOption;
import com.elraro.entity.Survey;
import com.elraro.util.ImageAnimator;
import com.elraro.util.ImageHelper;
import com.elraro.util.ToastUtils;
import com.ui.adapter.ItemActionCallback;
import com.ui.adapter.FeedAdapter;
import com.ui.adapter.SectionedAdapter;
import com.ui.base.MyShareImageView;
import com.ui.base.util.LoadingDialog;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshListView;
import com.widget.pulltorefresh.Mode;
import com.widget.pulltorefresh.OnRefreshListener2;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LifeRecordFragment3 extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, ResponseListener, OnRefreshListener2<ListView> {
	private static int retainedFlag = 0x0000;
	private static int retainedCount = 0;
	PullToRefreshListView pullListView;
	FeedAdapter recordListAdapter;
	ApiClient recordApi;
	Dialog dialog;
	
	SectionedAdapter classAdapter;
	ListView classListView;
	
	boolean animating = false;

	/**
	 * Records in list order as appended by appendRecords; the reply handlers hand this list to the
	 * adapter with setItems.
	 */
	ArrayList<Survey> records = new ArrayList<Survey>();
	/**
	 * Used as a set of create times already shown; every value is null and only the keys are read.
	 */
	Map<Long,Object> recordIds = new HashMap<Long, Object>();
	boolean emptyShown = false;
	/**
	 * True for a pull-down request and false for a pull-up, so the reply handler knows whether to
	 * replace or append.
	 */
	boolean refreshing = false;
	/**
	 * Set when a reply has fewer than pageSize entries; while it is set, pull-up only posts
	 * retryRefreshTask.
	 */
	boolean noMorePages = false;
	static int pageSize = 25;
	/**
	 * Marks that no record update is in flight in clickedRecordId; Integer.MIN_VALUE widens
	 * unchanged into the long field.
	 */
	static int noRecordId = Integer.MIN_VALUE;
	/**
	 * Last page applied: 0 before any reply and 1 after a pull-down reply.
	 */
	int pageNo = 0;
	LoadingDialog progressHelper = new LoadingDialog();
	boolean pendingReset = false;
	/**
	 * Id of the record whose status update is pending; PictureActionListener ignores taps until
	 * the 1201 reply puts noRecordId back.
	 */
	long clickedRecordId = noRecordId;
	/**
	 * Read only by the debug logs in PictureActionListener.
	 */
	int initialRecordId = noRecordId;
	private int lastRecordId = noRecordId;

	ArrayList<ConversationOption> classList;
	ConversationOption selectedClass;
	/**
	 * The class picked in RecordClickListener2 while its request is pending; ClassResponseRunnable
	 * drops replies once this is null.
	 */
	ConversationOption selectedClassItem = null;
	/**
	 * True only when onActivityCreated found cached classes. The class-list reply uses it to
	 * choose between starting a refresh and showing the failure layout.
	 */
	boolean hasClasses = false;
	
	private com.ui.adapter.SectionedListener classClickListener = new RecordClickListener2(this);
	
	
	private ItemActionCallback pictureListener = new PictureActionListener(this);

	/**
	 * Posted one second after a pull-up once noMorePages is set, to stop the spinner and show the
	 * no-more toast. RecordClickListener2 removes it before a same-class refresh.
	 */
	Runnable retryRefreshTask = new RefreshFailRunnable(this);
	
	void showPictureDialog(String url){
		try {
			// The dialog field is shared with the delete confirmation, so nothing opens while
			// either is showing. The window is then sized to the activity's content view.
			if(dialog == null || !dialog.isShowing()){
				LayoutInflater inflater = getActivity().getLayoutInflater();  
                View layout = inflater.inflate(R.layout.dialog_show_pic,null);
                MyShareImageView imgView = (MyShareImageView)layout.findViewById(R.id.img_show_pic);
				ImageHelper.getInstance().display(imgView, url, R.drawable.ic_default_thumb);
				PictureDialogDismissListener listener = new PictureDialogDismissListener(this);
				imgView.setCustomTouchListener(listener);

				dialog = new Dialog(getActivity(), R.style.AlertDialogCustom);
				dialog.setContentView(layout);
				dialog.getWindow().setWindowAnimations(R.style.dialog_anim);
				View content = getActivity().getWindow().findViewById(android.R.id.content);
				dialog.getWindow().setLayout(content.getWidth(), content.getHeight());
				dialog.show();
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	void showClassList(ArrayList<ConversationOption> data){
		try {
			// A new adapter is built on every call, so the selected id is set again and the list
			// is scrolled to that position.
			classAdapter = new SectionedAdapter(getActivity(), R.layout.list_item_class, data);
			classAdapter.setOnItemClickListener(classClickListener);
			if(selectedClass != null)
				classAdapter.setSelectedId(selectedClass.getCategory());
			classListView.setAdapter(classAdapter);
			classListView.setSelection(classAdapter.getSelectedPosition());
		}catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	
	// Adds only records not seen yet; duplicates are removed from the given list.
	void appendRecords(ArrayList<Survey> entries){
		try {
			int i=0;
			while(i < entries.size()) {
				Survey record = entries.get(i);
				if(!recordIds.containsKey(record.getCreateTime())){
					records.add(record);
					recordIds.put(record.getCreateTime(), null);
				}else {
					// Removing shifts the next entry into index i, so i-- followed by i++ rechecks
					// that index. For create times [5, 7, 5] with 5 already known, index 0 is
					// removed, 7 is then added, and the last 5 is removed, leaving [7].
					entries.remove(i);
					i--;
				}
				i++;
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	
	final void toggleListAnimation(){
		try {
			// A visible list slides up and is hidden when the animation ends, a hidden one slides
			// down, and the arrow icon fades to match.
			boolean visible = classListView.getVisibility() == View.VISIBLE;
			Animation animation = AnimationUtils.loadAnimation(getActivity(), visible ? R.anim.slide_up : R.anim.slide_down);
			animation.setDuration(400);
			animation.setAnimationListener(new SlideAnimationListener(this, visible));
			classListView.startAnimation(animation);
			ImageAnimator.fadeIn(getActivity(), (ImageView)getView().findViewById(R.id.iv_sort_arrow), !visible);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	private void showConfirmDialog() {
		try {
			if(dialog == null || !dialog.isShowing()){
				LayoutInflater inflater = getActivity().getLayoutInflater();  
                View layout = inflater.inflate(R.layout.dialog_confirm,null);
				((TextView)layout.findViewById(R.id.tv_confirm_hint)).setText(R.string.tx_your_sure_to_delete_record);
				View btnLeft = layout.findViewById(R.id.btn_cancel);
				DialogButtonListener listener = new DialogButtonListener(this);
				btnLeft.setOnClickListener(listener);
				View btnRight = layout.findViewById(R.id.btn_confirm);
				btnRight.setOnClickListener(listener);
				dialog = new Dialog(getActivity(), R.style.AlertDialogCustom);
				dialog.setContentView(layout);
				dialog.getWindow().setWindowAnimations(R.style.dialog_anim);
				DisplayMetrics dm = new DisplayMetrics(); 
				getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
				// The dialog takes 90% of the screen width, truncated by the int cast: 972 pixels
				// on a 1080-pixel-wide display.
				dialog.getWindow().setLayout((int) (dm.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
				dialog.show();
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> Base) {
		
		try {
			// Pull-down always asks for page 1 of the selected class, and refreshing tells the
			// reply handler to discard the old records.
			refreshing = true;
			pendingReset = false;
			recordApi.getRecordList("", pageSize, 1, 0,selectedClass.getCategory());
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshing = false;
		// After a short page no request is sent; the posted task ends the pull after one second.
		if(noMorePages){
			pullListView.postDelayed(retryRefreshTask, 1000);
			return;
		}
		pendingReset = false;
		// Asks for the page after the last applied one; pageNo itself advances only when the reply
		// arrives.
		recordApi.getRecordList("", pageSize, pageNo + 1, 0,selectedClass.getCategory());
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		pullListView = (PullToRefreshListView) getView().findViewById(R.id.pull_refresh_list);
		pullListView.setOnRefreshListener(this);
		pullListView.setMode(Mode.BOTH);
		
		recordListAdapter = new FeedAdapter(getActivity(), R.layout.list_item_time_feed_photo, false, 1);
		recordListAdapter.setActionListener(pictureListener);
		pullListView.setAdapter(recordListAdapter);
		recordApi = new ApiClient();
		recordApi.setListener(this);
		
		getView().findViewById(R.id.btn_sort_list).setOnClickListener(this);
		getView().findViewById(R.id.btn_delete_record).setOnClickListener(this);
		
		classListView = (ListView)getView().findViewById(R.id.lv_sort_list);
		// Cached classes let the picker show and a refresh start before the class-list request
		// answers; the first class is selected.
		classList = SharedListCache.get();
		if(classList != null && !classList.isEmpty()){
			selectedClass = classList.get(0);
			((TextView)getView().findViewById(R.id.tv_select_class)).setText(selectedClass.getCode());
			getView().findViewById(R.id.btn_sort_list).setVisibility(View.VISIBLE);
			showClassList(classList);
			pullListView.setRefreshing();
			hasClasses = true;
		}
		// The class list is always requested; without a cache the progress dialog stays up until a
		// reply dismisses it.
		recordApi.requestClassList("", 2);
		if(hasClasses){
			pullListView.setRefreshing();
		}else{
			progressHelper.show(getActivity());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_life_record, container, false);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_sort_list :
				toggleListAnimation();
				break;
			case R.id.btn_delete_record :
				// The confirmation opens only when records is non-empty; otherwise a record-empty
				// toast is shown.
				if(records.size() > 0)
					showConfirmDialog();
				else
					ToastUtils.showToast(getActivity(), R.string.tx_record_is_empty);
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	public void onResponse(int requestCode, String code, Object data){
		try {
			// Replies are posted to the UI thread through the activity, and a reply that arrives
			// when getActivity returns null is dropped.
			BaseActivity activity = (BaseActivity) getActivity();
			if (activity != null){
				FragmentResponseRunnable runnable = 
						new FragmentResponseRunnable(this, activity, requestCode, code, data);
				activity.runOnUiThread(runnable);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		
	}
}
