/*
 * Click listener for the comment input dialog: publish sends the trimmed text through
 * lifeRecordRequest, while any other button just closes the dialog. The target type, record id,
 * page, tag and index are captured when the dialog is built.
 */
package com.renvofen.seebaby.liferecord;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.R;

class RecordEditConfirmListener implements View.OnClickListener {
	
	final RecordFragment fragment;
	
	final View editText;
	
	final int type;
	final long recordId;
	
	final int pageNo;
	final String tag;
	final int index;
	
	RecordEditConfirmListener(RecordFragment fragment, View editText, int type, long recordId, int pageNo, String tag, int index) {
		this.fragment = fragment;
		this.editText = editText;
		
		this.type = type;
		this.recordId = recordId;
		
		this.pageNo = pageNo;
		this.tag = tag;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		try {
			if (v.getId() == R.id.tv_publish) {
				String text = ((EditText) editText).getText().toString().trim();
				// Empty or whitespace-only text shows a toast and leaves the dialog open.
				if (TextUtils.isEmpty(text)) {
					ToastUtils.showToast(fragment.getActivity(), R.string.enter_encomiumcontent);
				} else {
					// lastRecordId is the busy flag shared with interaction deletes; while one is
					// pending, the dialog closes and the text is dropped.
					if (fragment.lastRecordId == RecordFragment.invalidId) {
						// The 1152 reply branch reads this value back to add the comment to the
						// adapter.
						fragment.lastRecordId = type;
						fragment.dialog.dismiss();
						fragment.recordHelper.show(fragment.getActivity());
						fragment.lifeRecordRequest.sendComment("", type, recordId, pageNo, text, this.tag, this.index);
					} else {
						fragment.dialog.dismiss();
					}
				}
			} else {
				fragment.dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
