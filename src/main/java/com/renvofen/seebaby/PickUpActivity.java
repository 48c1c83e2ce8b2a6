/*
 * Shows three tabs of pick-up records in one pull-to-refresh list. Each PickUpTab in sections
 * holds its own items and adapter, and the segmented control swaps which adapter the list shows.
 * Lists load through ApiClient.getPickupList with the tab index. Responses reach
 * PickUpResponseRunnable on the UI thread, while PickUpReceiver and PickUpDataCallbackImpl hold a
 * reference to this activity. The dialog methods share one dialog field and build a new dialog
 * only when none is showing. Rows are removed or marked done only in tabs 0 and 1.
 */
package com.renvofen.seebaby;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.api.request.ApiClient;
import com.api.request.ResponseListener;
import com.elraro.database.PickCache;
import com.elraro.entity.Credentials;
import com.elraro.entity.UserProfile;
import com.elraro.util.ImageHelper;
import com.elraro.util.KBBApplication;
import com.ui.adapter.ActivityCallback;
import com.ui.adapter.ActivityListAdapter;
import com.ui.base.DialogDismissListener;
import com.ui.base.MyShareImageView;
import com.ui.base.SegmentedRadioGroup;
import com.ui.base.util.LoadingDialog;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshListView;
import com.widget.pulltorefresh.OnRefreshListener2;
import com.widget.pulltorefresh.Mode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PickUpActivity extends BaseActivity implements View.OnClickListener,
		ResponseListener, OnRefreshListener2<ListView> {
	/**
	 * Shared by all four dialog methods. While one dialog is visible, requests to show another are
	 * ignored.
	 */
	Dialog dialog;

	PickUpTab[] sections;

	LoadingDialog helper = new LoadingDialog();

	Map<String, ArrayList<Credentials>> cache = new HashMap<String, ArrayList<Credentials>>();

	private BroadcastReceiver updateReceiver = new PickUpReceiver(this);
	private ActivityCallback itemListener = new PickUpDataCallbackImpl(this);

	ApiClient requester;

	PullToRefreshListView listView;

	/**
	 * Starts at 1, the im_on_deal tab. This is the only tab that loadTabData fills from the cache
	 * at startup.
	 */
	int currentTab = 1;
	
	/**
	 * Makes the text_un_do position adjustment in onWindowFocusChanged run only once it has
	 * succeeded.
	 */
	private boolean offsetApplied = false;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_pickup);
		initViews();

		// sections must exist before loadTabData, setAdapter and restoreTransferState, because
		// each of them indexes into it.
		sections = new PickUpTab[3];

		for (int i = 0; i < sections.length; i++) {
			sections[i] = new PickUpTab(this);
			// Each adapter gets its tab index and that tab's own items list.
			sections[i].adapter = new ActivityListAdapter(this,
					R.layout.favorite_list_item, i, sections[i].items);
			sections[i].adapter.setCallback(itemListener);
		}

		requester = new ApiClient();
		requester.setListener(this);
		requester.startRequest1169Task();

		// Only the current tab gets cached rows here. The other tabs stay empty until they are
		// requested.
		loadTabData();

		listView = (PullToRefreshListView) findViewById(R.id.pullList);
		listView.setEmptyView(findViewById(R.id.messageView));
		listView.setOnRefreshListener(this);
		listView.setMode(Mode.BOTH);
		listView.setAdapter(sections[currentTab].adapter);
		listView.setRefreshing();
		// All three actions go to the same receiver, and the single unregisterReceiver in
		// onDestroy removes them all.
		IntentFilter filter = new IntentFilter("pickup.add");
        IntentFilter completeFilter = new IntentFilter("pickup.complete");
        IntentFilter addMyselfFilter = new IntentFilter("pickup.add.myself");
        registerReceiver(updateReceiver, filter);
		registerReceiver(updateReceiver, completeFilter);
        registerReceiver(updateReceiver, addMyselfFilter);
		// Kept last because checking im_on_deal can fire the checked-change listener, which uses
		// listView and sections.
		restoreTransferState();
	}

	private void initViews() {
		((TextView) findViewById(R.id.txv_title)).setText(getIntent()
				.getStringExtra("title"));
		findViewById(R.id.im_back).setOnClickListener(this);
		findViewById(R.id.btn_right).setOnClickListener(this);

		((SegmentedRadioGroup) findViewById(R.id.segment_text))
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						// An unknown checked id leaves next at -1, so the change is ignored.
						int next = -1;
						switch (checkedId) {
						case R.id.im_forever:
							next = 0;
							break;
						case R.id.im_on_deal:
							next = 1;
							break;
						case R.id.im_end:
							next = 2;
							break;
						default:
							break;
						}
						if (next >= 0) {
							// currentTab is set before selectTab is called, so a tab switch always
							// takes selectTab's refresh branch.
							currentTab = next;
							listView.setAdapter(sections[next].adapter);
							PickUpActivity.this.selectTab(next);
						}
					}
				});
	}

	// Refreshes the shown tab, or loads another tab's list in the background.
	void selectTab(final int index) {
		try {
			// For the shown tab, any running refresh is ended first. Then the mode is forced to
			// PULL_FROM_START and refreshing is restarted, so the list reloads from the top.
			if (this.currentTab == index) {
				if (listView.isRefreshing()) {
					listView.onRefreshComplete();
				}
				listView.setCurrentMode(Mode.PULL_FROM_START);
				listView.setRefreshing();
			} else {
				// For a hidden tab, the first page (cursor -1, page 1) is requested without
				// touching the visible list. needsRefresh marks the result as a replacement.
				sections[index].needsRefresh = true;
				this.requester.getPickupList("", getIntent().getStringExtra(
						"schoolId"), index, 25, -1, 1);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void showActionDialog(final String userId) {
		if ((dialog == null) || (dialog.isShowing() == false)) {
			View view = getLayoutInflater().inflate(R.layout.activity_dialog,
					null);
			((Button) view.findViewById(R.id.btn_privacy_settings))
					.setText(R.string.txt_pickup_dialog_button_text);

			// One listener serves both buttons and carries the userId of the row the dialog was
			// opened for.
			OptionClickListener listener = new OptionClickListener(this, userId);
			view.findViewById(R.id.btn_privacy_settings).setOnClickListener(
					listener);
			view.findViewById(R.id.btn_cancel).setOnClickListener(listener);

			dialog = new Dialog(this, R.style.dialog);
			dialog.setContentView(view);

			WindowManager.LayoutParams params = dialog.getWindow()
					.getAttributes();
			// Docked at the bottom at the full display width.
			params.gravity = Gravity.BOTTOM;
			params.width = getWindowManager().getDefaultDisplay().getWidth();

			dialog.getWindow().setAttributes(params);
			dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
			dialog.show();
		}

	}

	final void showImageDialog(final String imageUrl, String label, int defaultImage) {
		if ((dialog == null) || (dialog.isShowing() == false)) {
			View view = getLayoutInflater().inflate(
					R.layout.activity_dialog_share, null);

			MyShareImageView imageView = (MyShareImageView) view
					.findViewById(R.id.im_share);
			ImageHelper.getInstance().display(imageView, imageUrl,
					defaultImage);
			// Touching the image closes the dialog.
			imageView.setCustomTouchListener(new DialogDismissListener() {

				@Override
				public void onDismiss() {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			});

			dialog = new Dialog(this, R.style.dialog);
			dialog.setContentView(view);
			dialog.getWindow().setWindowAnimations(R.style.dialogShowBooth);

			// Sized to the activity content view's current size. Before the first layout pass,
			// both values are 0.
			View layoutContent = getWindow().findViewById(
					android.R.id.content);
			dialog.getWindow().setLayout(layoutContent.getWidth(),
					layoutContent.getHeight());

			dialog.show();
		}

	}

	private void openChooseActivity() {
		Intent intent = new Intent(this, PickUpChooseActivity.class);
		intent.putExtra("userId", getIntent().getStringExtra("userId"));
		intent.putExtra("schoolId", getIntent().getStringExtra("schoolId"));
        intent.putExtra("qiniu_url", getIntent().getStringExtra("qiniu_url"));
        intent.putExtra("qiniu_uptoken", getIntent().getStringExtra("qiniu_uptoken"));
        // The static flag is set on PickUpChooseActivity before it starts.
        PickUpChooseActivity.capturePending = true;   
        KBBApplication.getInstance().setAppVisible(false);
		startActivity(intent);
	}

	@SuppressLint("NewApi")
    void showItemListDialog(ArrayList<Credentials> contacts) {
		// Checked before the dialog guard, so the empty-contact toast appears even while a dialog
		// is visible.
		if (contacts == null || contacts.isEmpty()) {
			Toast.makeText(this, R.string.txt_pickup_contact_empty,
					Toast.LENGTH_SHORT).show();
		} else if ((dialog == null) || (dialog.isShowing() == false)) {
			LayoutInflater inflater = getLayoutInflater();
			View view = inflater.inflate(R.layout.dialog_default, null);

			final LinearLayout layoutMain = (LinearLayout) view
					.findViewById(R.id.ll_container_lay);
			
			// setOverScrollMode needs API level 9 or higher.
			if (Build.VERSION.SDK_INT >= 9) {
			    view.findViewById(R.id.scrollView).setOverScrollMode(View.OVER_SCROLL_NEVER);
			}

			int size = contacts.size();
			for (int i = 0; i < size; i++) {
				Credentials item = contacts.get(i);
				// Adds a 1-px divider above every row except the first.
				if (i != 0) {
					View line = new View(this);
					line.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, 1));
					line.setBackgroundColor(Color.parseColor("#ffb3b3b3"));
					layoutMain.addView(line);
				}

				View itemLay = inflater.inflate(R.layout.wxevent_item_join,
						null);

				// The background depends on position: a single row gets the full shape, otherwise
				// top, bottom, or center. For example, three rows get top, center, bottom.
				if (size == 1) {
					itemLay.setBackgroundResource(R.drawable.select_dialog_full_selector);
				} else {
					if (i == 0) {
						itemLay.setBackgroundResource(R.drawable.select_dialog_top_selector);
					} else if (i == size - 1) {
						itemLay.setBackgroundResource(R.drawable.select_dialog_bottom_selector);
					} else {
						itemLay.setBackgroundResource(R.drawable.select_dialog_center_selector);
					}

				}

				((TextView) itemLay.findViewById(R.id.item_name)).setText(item
						.getPassword()
						+ ":"
						+ item.getUsername()); 
				TextView textViewNumber = (TextView) itemLay
						.findViewById(R.id.item_dial);
				// INVISIBLE keeps the number's space in the row when the token is empty. A
				// non-empty token is shown underlined through Html.
				if (TextUtils.isEmpty(item.getToken())) {
					textViewNumber.setVisibility(View.INVISIBLE);
				} else {
					textViewNumber.setText(Html.fromHtml("<u>"
							+ item.getToken() + "</u>"));
				}

				final String number = item.getToken();
				itemLay.setOnClickListener(new DialPhoneClickListener(this,
						number));
				layoutMain.addView(itemLay);
			}

			View.OnClickListener listener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			};
			// Both cancel views just close the dialog.
			view.findViewById(R.id.item_cancel).setOnClickListener(listener);
			view.findViewById(R.id.btn_cancel).setOnClickListener(listener);

			dialog = new Dialog(this, R.style.dialog);
			dialog.setContentView(view);

			WindowManager.LayoutParams params = dialog.getWindow()
					.getAttributes();
			// Matches the width of the activity content view and docks at the bottom.
			params.width = getWindow()
					.findViewById(android.R.id.content).getWidth();
			params.gravity = Gravity.BOTTOM;

			dialog.getWindow().setAttributes(params);
			dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);

			dialog.show();

		}
	}

	final void loadTabData() {
		// Appends without clearing the list, so it expects the tab to be empty, as it is in
		// initLayout. If the cache is empty, pageIndex stays 0 and the cursor is untouched.
		// Otherwise pageIndex copies pageCount.
		sections[this.currentTab].items
				.addAll(PickCache.getPicks(this.currentTab));
		sections[this.currentTab].pageIndex = 0;
		if (!sections[this.currentTab].items.isEmpty()) {
			sections[this.currentTab].cursor = PickCache.getPickTotal(currentTab);
			sections[this.currentTab].pageCount = PickCache
					.getPickRemaining(currentTab);
			sections[this.currentTab].pageIndex = sections[this.currentTab].pageCount;
		}
	}

	void showPickupDialog(final String contentJsonArrayString) {
		if ((dialog == null) || (dialog.isShowing() == false)) {
			View view = getLayoutInflater().inflate(
					R.layout.activity_pick_up_layout, null);

			((TextView) view
					.findViewById(R.id.txt_pick_up_content3))
					.setText(R.string.btn_permission_finish);
			((TextView) view
					.findViewById(R.id.txt_pick_up_content2))
					.setText(R.string.current_user_pickup_prompt);

            view.findViewById(R.id.btn_cancel).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });

            // The content3 text acts as the submit button and passes the JSON array string to
            // SubmitClickListener2.
            view.findViewById(R.id.txt_pick_up_content3).setOnClickListener(
					new SubmitClickListener2(this, contentJsonArrayString));

			dialog = new Dialog(this, R.style.dialog);
			dialog.setContentView(view);

			dialog.getWindow().setWindowAnimations(R.style.dialogShowBooth);
			
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// 90% of the display width; for example, 1080 px gives 972.
			int width = (int) (dm.widthPixels * 0.9);
			dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);

			dialog.show();
		}

	}

	private void restoreTransferState() {
        // The im_on_deal tab is selected only in the M110 case. The pending token is cleared in
        // both the M109 and M110 cases.
        if (TransferActivity.isM109OrM110()) {
            if (TransferActivity.isM110()) {
                ((RadioButton) findViewById(R.id.im_on_deal))
                        .setChecked(true);
            }
            KBBApplication.getInstance().clearPendingToken();
        }
    }

    @Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}

	@Override
	protected void initAfterLogin() {
	}

	@Override
	protected void userTickoff() {
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Marks the tab so the response replaces its rows, and asks for the first page with cursor
		// -1.
		sections[this.currentTab].needsRefresh = true;
		this.requester.getPickupList("", this.getIntent().getStringExtra(
				"schoolId"), this.currentTab, 25, -1, 1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// needsRefresh is cleared because a pull-up appends rows. When hasMore is false, no
		// request is sent and the spinner closes after 1000 ms.
		sections[this.currentTab].needsRefresh = false;
		if (!sections[currentTab].hasMore) {
			listView.postDelayed(delayedRefresh,1000);
		} else {
			// Passes the stored cursor and pageCount as given, with no increment added here.
			this.requester.getPickupList("", this.getIntent().getStringExtra(
					"schoolId"), this.currentTab, 25,
					sections[this.currentTab].cursor,
					sections[this.currentTab].pageCount);
		}
	}

	Runnable delayedRefresh = new Runnable() {

		@Override
		public void run() {
			listView.onRefreshComplete();
		}
	};

	@Override
	public void onBackPressed() {
		KBBApplication.getInstance().setAppVisible(false);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_back:
			KBBApplication.getInstance().setAppVisible(false);
			this.finish();
			break;
		case R.id.btn_right:
			openChooseActivity();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		// Removes the receiver for all three pick-up actions registered in initLayout.
		unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	final void markTabItemDone(String id) {
		if (!TextUtils.isEmpty(id)) {
			// Searches only tab 1 and marks the first matching id with score 1. A null or empty id
			// does nothing, and the adapter is not redrawn here.
			for (UserProfile item : sections[1].items) {
				if (id.equals(item.getId())) {
					item.setScore(1);
					break;
				}
			}
		}
	}

	/**
	 * Asks the server to remove the pick-up; response 1079 then removes its row.
	 */
	final void deletePickup(String id) {
		// The loading dialog is shown before the submit call is sent.
		helper.show(this);
		requester.submit("", id);
	}

	final void removeItem(String id) {
		if (!TextUtils.isEmpty(id)) {
			boolean removed = false;
			// Removing inside the for-each is followed at once by break, so the loop never goes on
			// after the list changes.
			for (UserProfile item : sections[1].items) {
				if (id.equals(item.getId())) {
					sections[1].items.remove(item);
					sections[1].adapter.notifyDataSetChanged();
					removed = true;
					break;
				}
			}
			// Tab 1 is searched first and tab 0 only if nothing was removed; tab 2 is never
			// searched. A tab left empty is reloaded through selectTab: as a refresh if it is
			// shown, or as a background load otherwise.
			if (removed) {
				if (sections[1].items.isEmpty()) {
					this.selectTab(1);
				}
			} else {
				for (UserProfile item : sections[0].items) {
					if (id.equals(item.getId())) {
						sections[0].items.remove(item);
						sections[0].adapter.notifyDataSetChanged();
						removed = true;
						break;
					}
				}
				if (removed && sections[0].items.isEmpty()) {
					this.selectTab(0);
				}
			}
		}
	}

	@Override
	public void onResponse(final int requesttID, final String code,
			final Object data) {
		// Same handoff as in NewsActivity. Whether the runnable runs before super.onResponse
		// depends on the calling thread.
		runOnUiThread(new PickUpResponseRunnable(this, requesttID, code, data));
		super.onResponse(requesttID, code, data);
	}

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        
        // Waits for window focus so the views have been measured. offsetApplied is set only on
        // success, so a failure retries on the next focus gain.
        if (hasFocus && !offsetApplied) {
            try {
                View segmentText = findViewById(R.id.segment_text);
                int segmentWidth = segmentText.getWidth();
                
                TextView textUndo = (TextView) findViewById(R.id.text_un_do);
                
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textUndo.getLayoutParams();
                
                // Centers text_un_do on two-thirds of the segment width. For example, a segment
                // 600 px wide and text 60 px wide give 400 - 30 = 370.
                params.leftMargin = segmentWidth * 2 / 3 - textUndo.getWidth() / 2;
                
                textUndo.setLayoutParams(params);
                
                offsetApplied = true;
                
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
