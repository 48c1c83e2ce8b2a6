/*
 * Applies a class-switch reply to the fragment on the UI thread, always dismissing the progress
 * dialog first. When the code is -30000 and the result is 10000, the record list is replaced.
 * Another result hides the delete button and may drop the class. Any other code goes to the
 * activity's error tips. It shares records, recordIds, pageNo and noMorePages with
 * FragmentResponseRunnable and reads selectedClassItem, which RecordClickListener2 sets before the
 * request.
 */
package com.renvofen.seebaby.liferecord;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elraro.entity.Survey;
import com.elraro.entity.dto.SectionInfo;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

class ClassResponseRunnable implements Runnable {
	final ClassResponseListener outer;
	final String code;
	final Object data;
	final BaseActivity activity;
	final int requestCode;

	ClassResponseRunnable(ClassResponseListener outer, String code, Object data, BaseActivity activity, int requestCode) {
		this.outer = outer;
		this.code = code;
		this.data = data;
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void run() {
		try {
			outer.clickListener.fragment.progressHelper.dismiss();
			if("-30000".equals(code)){
				SectionInfo info = (SectionInfo) data;
				if("10000".equals(info.getResultCode())){
					// A null selectedClassItem means the selection was cleared after the request
					// went out, for example by picking the current class again, so this reply is
					// dropped.
					if(outer.clickListener.fragment.selectedClassItem == null)
						return;
					// Clearing it makes any later reply for the same pick stop at the check above.
					outer.clickListener.fragment.selectedClassItem = null;
					// Old records are cleared even when the new class returns none, so the empty
					// view shows no rows from the previous class.
					outer.clickListener.fragment.records.clear();
					ArrayList<Survey>  scans = info.getOptions();
					if(scans == null){
						outer.clickListener.fragment.getView().findViewById(R.id.btn_delete_record).setVisibility(View.GONE);
						outer.clickListener.fragment.pullListView.setEmptyView(outer.clickListener.fragment.getView().findViewById(R.id.layout_empty));
						TextView tvLoadEmpty = (TextView)outer.clickListener.fragment.getView().findViewById(R.id.tv_load_empty);
						ImageView ivLoadEmpty = (ImageView)outer.clickListener.fragment.getView().findViewById(R.id.iv_load_empty);
						tvLoadEmpty.setText(outer.clickListener.fragment.getString(R.string.tx_record_is_empty));
						ivLoadEmpty.setImageResource(R.drawable.ic_network_file);
					}
					if(scans != null){
						if(outer.clickListener.fragment.refreshing){
							outer.clickListener.fragment.records.clear();
							outer.clickListener.fragment.recordIds.clear();
							outer.clickListener.fragment.pageNo = 1;
						}else{
							outer.clickListener.fragment.pageNo++;
						}
						// A short page ends paging. With pageSize 25, a reply of 10 entries sets
						// noMorePages, and later pull-ups only post the retry task.
						outer.clickListener.fragment.noMorePages = scans.size() < outer.clickListener.fragment.pageSize;
						outer.clickListener.fragment.appendRecords(scans);
						outer.clickListener.fragment.getView().findViewById(R.id.btn_delete_record).setVisibility(outer.clickListener.fragment.records.isEmpty() ? View.GONE : View.VISIBLE);
						outer.clickListener.fragment.recordListAdapter.setItems(outer.clickListener.fragment.records);
					}
				}else{
					outer.clickListener.fragment.getView().findViewById(R.id.btn_delete_record).setVisibility(View.GONE);
				  if(!TextUtils.isEmpty(info.getResultMessage()))
					Toast.makeText(outer.clickListener.fragment.getActivity(), info.getResultMessage(), Toast.LENGTH_SHORT).show();
				  // selectedClassItem is still set on this path because it is cleared only when
				  // the result is 10000.
				  if("100012".equals(info.getResultCode()))
					  outer.clickListener.fragment.classAdapter.removeById(outer.clickListener.fragment.selectedClassItem.getCategory());
				}
			}else{
				outer.clickListener.fragment.getView().findViewById(R.id.btn_delete_record).setVisibility(View.GONE);

				activity.showErrorTips(requestCode, code, data);
			}
		
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
}
