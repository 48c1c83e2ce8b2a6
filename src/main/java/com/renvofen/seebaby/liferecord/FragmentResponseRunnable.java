/*
 * Applies a reply from the fragment's ApiClient on the UI thread, choosing the handling by request
 * code. 1199 fills the paged record list, 1201 removes the clicked record from the adapter, 12011
 * clears the adapter, and 1117 stores and shows the class list. For each request code, the data is
 * cast to SectionInfo, BaseEntity or EntryList2 only when the code is -30000; other codes mostly
 * go to redeliver so the activity handles them. It writes fragment state that the pull and click
 * listeners read, such as records, recordIds, pageNo, noMorePages, emptyShown, clickedRecordId,
 * classList and selectedClass. Any exception is printed and the rest of the branch is skipped.
 */
package com.renvofen.seebaby.liferecord;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elraro.database.SharedListCache;
import com.elraro.entity.Survey;
import com.elraro.entity.dto.BaseEntity;
import com.elraro.entity.dto.EntryList2;
import com.elraro.entity.dto.SectionInfo;
import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

class FragmentResponseRunnable implements Runnable {
	final LifeRecordFragment3 fragment;
	final BaseActivity activity;
	final int requestCode;
	final String code;
	final Object data;
	
	FragmentResponseRunnable(LifeRecordFragment3 fragment,  BaseActivity activity, int requestCode, String code, Object data) {
		this.fragment = fragment;
		this.activity = activity;
		this.requestCode = requestCode;
		this.code = code;
		this.data = data;
	}
	
	// Falls back to the activity's default response handling.
	void redeliver(){
		activity.onResponse(requestCode, code, data);
	}
	
	@Override
	public void run() {
		try {
			if (requestCode == 1199){
				// The pull spinner is stopped before any check, so a failed or dropped reply does
				// not leave it running.
				fragment.pullListView.onRefreshComplete();
				if("-30000".equals(code)){
					// While pendingReset is set, the page reply is dropped without touching the
					// list.
					if(fragment.pendingReset)
						return;
					SectionInfo info = (SectionInfo) data;
					if("10000".equals(info.getResultCode())){
						ArrayList<Survey>  scans = info.getOptions();
						// A null options list shows the empty layout with the record-empty text
						// and hides delete. An empty but non-null list goes through the paging
						// path below instead.
						if(scans == null){
							fragment.getView().findViewById(R.id.btn_delete_record).setVisibility(View.GONE);
							fragment.pullListView.setEmptyView(fragment.getView().findViewById(R.id.layout_empty));
							TextView tvLoadEmpty = (TextView)fragment.getView().findViewById(R.id.tv_load_empty);
							ImageView ivLoadEmpty = (ImageView)fragment.getView().findViewById(R.id.iv_load_empty);
							tvLoadEmpty.setText(fragment.getString(R.string.tx_record_is_empty));
							ivLoadEmpty.setImageResource(R.drawable.ic_network_file);
						}
						if(scans != null){
							// A pull-down reply replaces everything and restarts at page 1. A
							// pull-up reply advances pageNo, so after page 1 a pull-up requests
							// page 2 and this line sets pageNo to 2.
							if(fragment.refreshing){
								fragment.records.clear();
								fragment.recordIds.clear();
								fragment.pageNo = 1;
							}else{
								fragment.pageNo++;
							}
							fragment.noMorePages = scans.size() < fragment.pageSize;
							// appendRecords skips entries whose create time is already in
							// recordIds, so overlapping pages add no duplicate rows. The delete
							// button then shows only if any record remains.
							fragment.appendRecords(scans);
							fragment.getView().findViewById(R.id.btn_delete_record).setVisibility(fragment.records.isEmpty() ? View.GONE : View.VISIBLE);
							fragment.recordListAdapter.setItems(fragment.records);
						}
					}else if(!TextUtils.isEmpty(info.getResultMessage())){
						ToastUtils.showToast(fragment.getActivity(), info.getResultMessage());
					}else{
						// emptyShown makes the empty view get installed once per fragment, while
						// redeliver still runs on every such reply.
						if(!fragment.emptyShown){
							fragment.emptyShown = true;
							fragment.pullListView.setEmptyView(fragment.getView().findViewById(R.id.layout_empty));
							fragment.getView().findViewById(R.id.btn_delete_record).setVisibility(View.GONE);
						}
						redeliver();
					}
				}else{
					if(!fragment.emptyShown){
						fragment.emptyShown = true;
						fragment.pullListView.setEmptyView(fragment.getView().findViewById(R.id.layout_empty));
					}
					redeliver();
				}
			}else if(requestCode == 1201){
				fragment.progressHelper.dismiss();
				if("-30000".equals(code)){
					BaseEntity info = (BaseEntity) data;
					if("10000".equals(info.getResultCode())){
						fragment.recordListAdapter.removeItemById(fragment.clickedRecordId);
						// When the fragment's records list is empty after the removal, page 1 of
						// the selected class is fetched again.
						if(fragment.records.isEmpty()){
							fragment.recordApi.getRecordList("", fragment.pageSize, 1, 0,fragment.selectedClass.getCategory());
						}
					}else if(!TextUtils.isEmpty(info.getResultMessage())){
						ToastUtils.showToast(fragment.getActivity(), info.getResultMessage());
					}
				}else{
					redeliver();
				}
				// clickedRecordId is reset whatever the outcome, which lets PictureActionListener
				// accept the next tap or long press.
				fragment.clickedRecordId = fragment.noRecordId;
			}else if(requestCode == 12011){
				fragment.progressHelper.dismiss();
				if("-30000".equals(code)){
					BaseEntity info = (BaseEntity) data;
					if("10000".equals(info.getResultCode())){
						fragment.pullListView.onRefreshComplete();
						// On a 10000 result the adapter is emptied. If the fragment's records list
						// is then empty, page 1 is fetched again.
						fragment.recordListAdapter.clear();
						if(fragment.records.isEmpty()){
							fragment.recordApi.getRecordList("", fragment.pageSize, 1, 0,fragment.selectedClass.getCategory());
						}
					}else if(!TextUtils.isEmpty(info.getResultMessage())){
						ToastUtils.showToast(fragment.getActivity(), info.getResultMessage());
					}
				}else{
					redeliver();
				}
			}else if(requestCode == 1117){
				fragment.progressHelper.dismiss();
				if("-30000".equals(code)){
					EntryList2 info = (EntryList2) data;
					if("10000".equals(info.getResultCode())){
						// classList takes the returned list even when it is null or empty. In that
						// case the list area shows the no-classes layout and the title bar is
						// hidden.
						fragment.classList = info.getEntries();
						if(fragment.classList == null || fragment.classList.isEmpty()){
							fragment.getView().findViewById(R.id.btn_delete_record).setVisibility(View.GONE);
							fragment.getView().findViewById(R.id.layout_empty).setVisibility(View.VISIBLE);
							fragment.getView().findViewById(R.id.layout_top_title).setVisibility(View.GONE);
							TextView tvLoadEmpty = (TextView)fragment.getView().findViewById(R.id.tv_load_empty);
							ImageView ivLoadEmpty = (ImageView)fragment.getView().findViewById(R.id.iv_load_empty);
							TextView tvCenter = (TextView)fragment.getView().findViewById(R.id.tv_empty_center);
							tvCenter.setVisibility(View.GONE);
							tvLoadEmpty.setText(R.string.tx_no_classes);
							ivLoadEmpty.setImageResource(R.drawable.ic_cricle);
						}else{
							fragment.getView().findViewById(R.id.layout_empty).setVisibility(View.GONE);
							fragment.getView().findViewById(R.id.btn_sort_list).setVisibility(View.VISIBLE);
							try {
								if(fragment.classList != null && !fragment.classList.isEmpty()){
									// The first class becomes selected, as onActivityCreated does
									// with the cached list.
									fragment.selectedClass = fragment.classList.get(0);
									((TextView)fragment.getView().findViewById(R.id.tv_select_class)).setText(fragment.selectedClass.getCode());
								}
							}catch(Exception e) {
								e.printStackTrace();
							}
							fragment.showClassList(fragment.classList);
							// The list is cached in SharedListCache, so the next onActivityCreated
							// can show classes and start a refresh before this request returns.
							SharedListCache.set(fragment.classList);
							// hasClasses is true only when the cache had classes, and then a
							// refresh was already started, so one is started here only when
							// nothing was cached.
							if(!fragment.hasClasses)
								fragment.pullListView.setRefreshing();
						}
				    }else{
				    	if(!TextUtils.isEmpty(info.getResultMessage())){
				    		fragment.getView().findViewById(R.id.btn_delete_record).setVisibility(View.GONE);
				    		Toast.makeText(fragment.getActivity(), info.getResultMessage(), Toast.LENGTH_SHORT).show();
				    	}
				    	
		    			// Without cached classes the load-fail layout is shown. With cached
		    			// classes the cached list stays and only the toast appears.
		    			if(!fragment.hasClasses){
				    		fragment.getView().findViewById(R.id.btn_delete_record).setVisibility(View.GONE);
		    				fragment.getView().findViewById(R.id.layout_load_fail).setVisibility(View.VISIBLE);
		    				fragment.getView().findViewById(R.id.layout_top_title).setVisibility(View.VISIBLE);
			    			TextView tvLoadEmpty = (TextView)fragment.getView().findViewById(R.id.tv_load_empty);
					    	ImageView ivLoadEmpty = (ImageView)fragment.getView().findViewById(R.id.iv_load_empty);
					    	TextView tvCenter = (TextView)fragment.getView().findViewById(R.id.tv_empty_center);
					    	tvCenter.setVisibility(View.GONE);
					    	tvLoadEmpty.setText(R.string.tx_record_load_space);
					    	ivLoadEmpty.setImageResource(R.drawable.ic_nothing_here);
		    			}
				    }
				}else{
		    		// A code other than -30000 shows the empty layout only when nothing was
		    		// cached, and it is not passed to redeliver.
		    		if(!fragment.hasClasses){
			    		fragment.getView().findViewById(R.id.btn_delete_record).setVisibility(View.GONE);
		    			fragment.getView().findViewById(R.id.layout_empty).setVisibility(View.VISIBLE);
		    			TextView tvLoadEmpty = (TextView)fragment.getView().findViewById(R.id.tv_load_empty);
				    	ImageView ivLoadEmpty = (ImageView)fragment.getView().findViewById(R.id.iv_load_empty);
				    	TextView tvCenter = (TextView)fragment.getView().findViewById(R.id.tv_empty_center);
				    	tvCenter.setVisibility(View.GONE);
				    	tvLoadEmpty.setText(R.string.tx_record_load_space);
				    	ivLoadEmpty.setImageResource(R.drawable.ic_nothing_here);
		    		}
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
}
