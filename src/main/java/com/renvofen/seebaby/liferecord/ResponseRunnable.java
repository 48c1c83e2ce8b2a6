/*
 * Applies the reply to a category switch from RecordClickListener on the UI thread, first
 * dismissing the loading dialog that RecordClickListener showed. A "-30000" reply with category
 * "10000" replaces the fragment's records with the returned options, but only while pendingRecord
 * is set. Category "100012" removes the pending option from the selector adapter. Any other result
 * code goes to the activity's showErrorTips.
 */
package com.renvofen.seebaby.liferecord;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elraro.entity.Survey;
import com.elraro.entity.dto.SectionInfo;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

class ResponseRunnable implements Runnable {
	final RecordResponseCallback callback;
	final String resultCode;
	final Object payload;
	final BaseActivity activity;
	final int responseCode;

	ResponseRunnable(RecordResponseCallback callback, String resultCode,
			Object payload, BaseActivity activity, int responseCode) {
		this.callback = callback;
		this.resultCode = resultCode;
		this.payload = payload;
		this.activity = activity;
		this.responseCode = responseCode;
	}

	@Override
	public void run() {
		try {
			this.callback.clickListener.owner.loadingHelper.dismiss();
			if ("-30000".equals(this.resultCode)) {
				SectionInfo entry = (SectionInfo) this.payload;
				if ("10000".equals(entry.getCategory())) {
					// Only the first reply after a switch is applied, because it clears
					// pendingRecord. A same-category click in RecordClickListener also clears it,
					// so later replies fall through.
					if (this.callback.clickListener.owner.pendingRecord != null) {
						this.callback.clickListener.owner.pendingRecord = null;
						// Records are cleared before isRefreshing is checked, so this reply always
						// starts a fresh list; currentPage then becomes 1 or its previous value
						// plus one.
						this.callback.clickListener.owner.uniqueRecords.clear();
						ArrayList<Survey> entries = entry.getOptions();
						if (entries == null) {
							this.callback.clickListener.owner.refreshListView
									.setEmptyView(this.callback.clickListener.owner
											.getView().findViewById(
													R.id.rl_no_network));
							TextView tvEmpty = (TextView) this.callback.clickListener.owner
									.getView().findViewById(R.id.tv_empty);
							ImageView ivEmpty = (ImageView) this.callback.clickListener.owner
									.getView().findViewById(
											R.id.iv_internet_info);
							tvEmpty.setText(this.callback.clickListener.owner
									.getString(R.string.EKBBBaseCommon_EMPTY));
							ivEmpty.setImageResource(R.drawable.jump);
						}
						if (entries != null) {
							if (this.callback.clickListener.owner.isRefreshing) {
								this.callback.clickListener.owner.uniqueRecords
										.clear();
								this.callback.clickListener.owner.seenIds
										.clear();
								this.callback.clickListener.owner.currentPage = 1;
							} else {
								this.callback.clickListener.owner.currentPage += 1;
							}
							// Fewer options than pageSize sets loadScheduled, as in
							// ResponseHandlerRunnable.
							this.callback.clickListener.owner.loadScheduled = (entries
									.size() < OtherRecordFragment.pageSize);
							this.callback.clickListener.owner
									.addUniqueRecords(entries);
							this.callback.clickListener.owner.pullAdapter
									.setItems(this.callback.clickListener.owner.uniqueRecords);
						}
					}
				} else {
					if (!TextUtils.isEmpty(entry.getSubtitle())) {
						// Duration 0 is Toast.LENGTH_SHORT.
						Toast.makeText(
								this.callback.clickListener.owner.getActivity(),
								entry.getSubtitle(), 0).show();
					}
					// pendingRecord is still set on this path, since only the "10000" path clears
					// it.
					if ("100012".equals(entry.getCategory())) {
						this.callback.clickListener.owner.adapter
								.removeById(this.callback.clickListener.owner.pendingRecord
										.getCategory());
					}
				}
				return;
			}
			this.activity.showErrorTips(this.responseCode, this.resultCode,
					this.payload);
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
