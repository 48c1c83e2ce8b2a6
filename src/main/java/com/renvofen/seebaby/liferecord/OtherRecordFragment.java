/*
 * Shows a category list and a feed list whose pull-to-refresh works in both directions. When the
 * activity is created, it reads cached categories from SharedListCache, preselects the first one,
 * and asks ApiClient for the first page. ApiClient replies through onResponse, which hands each
 * reply to a ResponseHandlerRunnable on the UI thread. After that, the refresh callbacks a and b
 * request page 1 or the page after currentPage for selectedRecord's category. Listener and
 * runnable helpers are built with a reference to this fragment.
 */
package com.renvofen.seebaby.liferecord;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.api.request.ApiClient;
import com.api.request.ResponseListener;
import com.elraro.database.SharedListCache;
import com.elraro.entity.ConversationOption;
import com.elraro.entity.Survey;
import com.elraro.util.ImageAnimator;
import com.elraro.util.ImageHelper;
import com.ui.adapter.FeedAdapter;
import com.ui.adapter.ItemActionCallback;
import com.ui.adapter.SectionedAdapter;
import com.ui.adapter.SectionedListener;
import com.ui.base.MyShareImageView;
import com.ui.base.util.LoadingDialog;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshListView;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 其他记录
 */
public class OtherRecordFragment extends Fragment implements android.view.View.OnClickListener, AdapterView.OnItemClickListener ,ResponseListener, com.widget.pulltorefresh.n<ListView> {

	ListView listView;
	PullToRefreshListView refreshListView;
	
	SectionedAdapter adapter;
	FeedAdapter pullAdapter;
	
	ConversationOption selectedRecord;
	ApiClient requester;
	boolean loading=false;
	Dialog dialog;
		
	/**
	 * Sentinel meaning "not set". lastLoadedId and lastIndex start at this value so a real id or
	 * index can be told apart from none.
	 */
	static int noValue=Integer.MIN_VALUE;
	/**
	 * Page size sent with every loadRecordPage request from a and b.
	 */
	static int pageSize=25;
	
	/**
	 * Keeps only the first record seen for each getCreateTime value, in arrival order.
	 */
	ArrayList<Survey> uniqueRecords=new ArrayList<Survey>();
	/**
	 * Used as a set of getCreateTime values already added to uniqueRecords. The map values are
	 * always null and only the keys are checked.
	 */
	Map<Long ,Object> seenIds=new HashMap<Long, Object>();
	
	boolean pendingFlag=false;
	
	boolean isRefreshing=false;
	boolean loadScheduled=false;
	/**
	 * b requests the page after this one, so page numbers follow currentPage plus one.
	 */
	int currentPage=0;
	
	LoadingDialog loadingHelper=new LoadingDialog();		
		
	boolean replaceData=false;
	long lastLoadedId=noValue;	
	int lastIndex=noValue;
	
	ArrayList<ConversationOption> records;
	ConversationOption pendingRecord=null;
		
	boolean cachedLoaded=false;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		  
		refreshListView=(PullToRefreshListView)getView().findViewById(R.id.lvFeeds);
		refreshListView.setOnRefreshListener(this);
		refreshListView.setMode(com.widget.pulltorefresh.Mode.BOTH);
		
		pullAdapter=new FeedAdapter(getActivity(), R.layout.item_record_other, false,2);
		pullAdapter.setActionListener(emptyListener);
		refreshListView.setAdapter(pullAdapter);
		
		getView().findViewById(R.id.btnOption).setOnClickListener(this);
		
		listView=(ListView)getView().findViewById(R.id.lvFriends);
		
		// May be null or empty. In that case no category is preselected, btnOption keeps its
		// layout visibility, and a blocking loading dialog is shown instead of the list's refresh
		// indicator.
		records=SharedListCache.get();
		
		requester=new ApiClient();
		requester.setListener(this);
		
		if(records!=null&&!records.isEmpty()){
			cachedLoaded=true;
			selectedRecord=records.get(0);
			((TextView)getView().findViewById(R.id.txtType)).setText(selectedRecord.getCode());
			getView().findViewById(R.id.btnOption).setVisibility(View.VISIBLE);
			showRecords(records);
			refreshListView.setRefreshing();
		}
		
		// The first page is requested whether or not cached categories were found, so a cached
		// list is shown at once and then updated by the reply.
		requester.loadFirstPage("",2);
		
		if(cachedLoaded){
			refreshListView.setRefreshing();
		}else{
			loadingHelper.show(getActivity());
		}
		
	}

	//选择分类的listener
	private SectionedListener adapterListener=new RecordClickListener(this);
	
	//列表上的分享、赞等按钮点击
	private ItemActionCallback emptyListener=new RecordItemListener(this);

	/**
	 * Builds a fresh SectionedAdapter on each call, marks selectedRecord's category as selected
	 * when there is one, and scrolls the category list to that position. Any exception is printed
	 * and swallowed.
	 */
	void showRecords(ArrayList<ConversationOption> types){
		try{
			adapter=new SectionedAdapter(getActivity(), R.layout.item_category_text, types);
			adapter.setOnItemClickListener(adapterListener);
						
			if(selectedRecord!=null){
				adapter.setSelectedId(selectedRecord.getCategory());
			}			
			listView.setAdapter(adapter);
			listView.setSelection(adapter.getSelectedPosition());
			
		}catch(Exception err){
			err.printStackTrace();
		}		
	}

	
	// Appends records not seen before and drops duplicates from the source list
	void addUniqueRecords(ArrayList<Survey> source){
		// Removes duplicates from source in place while copying new records into uniqueRecords. i
		// only advances when a record is kept, because remove shifts the next element into slot i.
		// Example with seenIds holding 7 and source times [5,7,5]: 5 is kept (i=1), 7 is removed
		// giving [5,5], then the second 5 is now seen and removed, leaving source [5]. Duplicates
		// inside the same batch are therefore also dropped.
		try{
			int i=0;
			while(i<source.size()){
				Survey record=source.get(i);
				if(!seenIds.containsKey(record.getCreateTime())){
					uniqueRecords.add(record);
					seenIds.put(record.getCreateTime(), null);
					i++;
				}else{
					source.remove(i);
				}
			}
		}catch(Exception err){
			err.printStackTrace();
		}
	}
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_friend_list, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
									
	@Override
	public void onResponse(final int action, final String code, final Object data) {		
		try{			
			final BaseActivity activity=(BaseActivity)getActivity();
			if(activity!=null){
				activity.runOnUiThread(new ResponseHandlerRunnable(this, activity, action, code, data));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	
		
	}
	
	/**
	 * Shows the image at url full size in a dialog sized to the activity's content area. A touch
	 * on the image is handled by DismissDialogCallback.
	 */
	void showImageDialog(String url){
		try{
			// Only one dialog at a time: a call while one is showing does nothing.
			if(dialog==null||!dialog.isShowing()){
				View layout = getActivity().getLayoutInflater().inflate(R.layout.dialog_image, null);
		    
				MyShareImageView imgHead=(MyShareImageView)layout.findViewById(R.id.imgHead);
				ImageHelper.getInstance().display(imgHead, url,R.drawable.ease_default_avatar);
		    	imgHead.setCustomTouchListener(new DismissDialogCallback(this));
		    	
		    	dialog=new Dialog(getActivity(),R.style.my_dialog);			
		    	dialog.setContentView(layout);
		    	dialog.getWindow().setWindowAnimations(R.style.dialogAnimation);
		    	
		    	View view = getActivity().getWindow().findViewById(android.R.id.content);
			    
		    	dialog.getWindow().setLayout(view.getWidth(),view.getHeight());
		    	dialog.show();
		    }
		}catch(Exception error){
			error.printStackTrace();
		}
	}
	
	/**
	 * Slides the category list out with slide_up_out when it is visible, or slide_down_out when it
	 * is not, forcing 400 ms whatever the resource says. VisibilityAnimationListener is told the
	 * state before the animation. The tip image gets the opposite flag.
	 */
	final void toggleVisibility(){
		try{
			boolean isVisible=listView.getVisibility()==View.VISIBLE;
			final Animation animation = AnimationUtils.loadAnimation(getActivity(), (isVisible?R.anim.slide_up_out:R.anim.slide_down_out));
			animation.setDuration(400);
			animation.setAnimationListener(new VisibilityAnimationListener(this,isVisible));
			listView.startAnimation(animation);
			ImageAnimator.fadeIn(getActivity(),(ImageView)getView().findViewById(R.id.imgActionTip), !isVisible);
		}catch(Exception err){
			err.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {		
		switch(v.getId()){
			case R.id.btnOption:{
				toggleVisibility();
				break;
			}
		}
	}
	
		
	/**
	 * Sharing needs at least one feed item. With an empty feed only a toast is shown and no
	 * request is sent.
	 */
	public void share(){
		if(pullAdapter.getCount()>0){
			loadingHelper.show(getActivity());
			requester.requestShare();
			
		}else{
			Toast.makeText(getActivity(), getString(R.string.tip_share), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Posted by b after 1000 ms when loadScheduled is set, instead of sending a new request.
	 */
	Runnable delayedRefresh=new StopRefreshRunnable(this);
	
	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		try{
			isRefreshing=true;
			
			replaceData=false;							
			requester.loadRecordPage("",pageSize,1,1,selectedRecord.getCategory());
		}catch(Exception err){
			err.printStackTrace();
		}
	}

	@Override
	public void b(PullToRefreshBase<ListView> refreshView) {
		isRefreshing=false;
		if(loadScheduled){			
			refreshListView.postDelayed(delayedRefresh, 1000);						
		}else{
			replaceData=false;								
			
			requester.loadRecordPage("",pageSize,currentPage+1,1,selectedRecord.getCategory());
			
		}		
	}
		
}
