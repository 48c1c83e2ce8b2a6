/*
 * Extends WebDuiBaActivity with a task-record button and an optional record strip. start builds
 * the intent with the extras that both this class and its parent read. initLayout runs the parent
 * setup first, then restyles the parent's right (share) button into a task button and starts the
 * record request. onResponse posts a WebShop2ResultTask to the UI thread, which in turn feeds
 * showLuckyRecord.
 */
package com.renvofen.seebaby.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.easemob.util.DensityUtil;
import com.elraro.entity.ContactDetail;
import com.elraro.entity.dto.ExtraData;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;
import com.renvofen.seebaby.HomeActivity;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

/**
 * 任务活动界面
 * 
 */
public class WebShopActivity2 extends WebDuiBaActivity implements View.OnClickListener {

	private ArrayList<ContactDetail> luckyRecords;
	private ApiClient luckyRecordRequest;

	public static void start(Context context, String url, String title) {
		// The short form turns on loading records, the close button and opening new instances.
		start(context, url, title, true, true, true);
	}

	public static void start(Context context, String url, String title,
			boolean loadRecord, boolean closeable, boolean newopen) {
		KBBApplication.getInstance().setAppVisible(false);
		Intent intent = new Intent();
		intent.setClass(context, WebShopActivity2.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		// Stored under "loadrecord", the key that initViews reads.
		intent.putExtra("loadrecord", loadRecord);
		intent.putExtra("closeable", closeable);
		intent.putExtra("newopen", newopen);
		context.startActivity(intent);
	}

	/**
	 * Same logic as the WebShopActivity version, except fields are separated by two spaces and
	 * records by eight.
	 */
	void showLuckyRecord(com.elraro.entity.dto.ExtraData extraData) {
		TextView tv_recordtext = (TextView) findViewById(R.id.tv_recordtext);
		Boolean show = (Boolean) extraData.getData().get("showluckyrecord");
		// The value is unboxed, so the data map must hold a Boolean under this key.
		if (!show) {
			((View) tv_recordtext.getParent()).setVisibility(View.GONE);
		} else {
			((View) tv_recordtext.getParent()).setVisibility(View.VISIBLE);
			TextView tv_totaltaskrecord = (TextView) findViewById(R.id.tv_totaltaskrecord);
			// setFlags replaces all paint flags with the underline flag. setAntiAlias then
			// restores anti-aliasing.
			tv_totaltaskrecord.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			tv_totaltaskrecord.getPaint().setAntiAlias(true);
			tv_totaltaskrecord
					.setOnClickListener(new WebShop2RecordClickListener(this, extraData));
			luckyRecords = (ArrayList<ContactDetail>) extraData.getData().get("luckyrecordlist");
			if (luckyRecords != null && !luckyRecords.isEmpty()) {
				StringBuffer sb = new StringBuffer("");
				for (int j = 0; j < luckyRecords.size(); j++) {
					ContactDetail so = luckyRecords.get(j);
					sb.append(so.getName());
					sb.append("  ");
					sb.append(so.getPhone());
					sb.append("  ");
					sb.append(so.getEmail());
					sb.append("  ");
					sb.append(so.getCompany());
					sb.append("        ");
				}
				tv_recordtext.setText(sb.toString());
			}
		}
	}

	/**
	 * Only starts the record request. The "loadrecord" extra defaults to true when absent.
	 */
	private void initViews() {
		// 加载中奖纪录
		if (getIntent().getBooleanExtra("loadrecord", true)) {
			luckyRecordRequest = new ApiClient();
			luckyRecordRequest.setListener(this);
			luckyRecordRequest.startScoreCostTask();
		}
	}

	private void initTaskButton() {
		// This is the same right_btn the parent set up as its share button. Setting a new click
		// listener replaces the parent's share listener.
		TextView shareButton = (TextView) findViewById(R.id.right_btn);
		shareButton.setText(R.string.task_record);
		shareButton.setBackgroundResource(R.drawable.camera_cancel_selector);
		shareButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		// The cast requires the button to sit in a RelativeLayout. The params object is changed in
		// place and used at the next layout pass.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) shareButton.getLayoutParams();
		params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		// The converted 10 dp becomes both the right margin and the horizontal padding, and
		// vertical padding is half of it. For example, 30 px gives 15 px top and bottom.
		int padding = DensityUtil.dip2px(this, 10);
		params.setMargins(0, 0, padding, 0);
		shareButton.setPadding(padding, padding / 2, padding, padding / 2);
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setOnClickListener(this);
	}

	@Override
	protected void initLayout() {
		// super.initLayout must run first: it sets the content view, pushes this instance onto the
		// stack and sets up the right button that initTaskButton then restyles.
		super.initLayout();
		initTaskButton();
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_btn:
			PrefsHelper helper = new PrefsHelper(null);
			// "sessionid=" is appended directly to the shop base URL, so that base must already
			// end in a query separator. The title falls back to a fixed text when getTaskTitle is
			// empty.
			String id =  HomeActivity.getTaskTitle();
			startActivity(new Intent(this, WebTitleActivity.class).
					putExtra("url", KBBApplication.getInstance().getSettingsModel().getShopBaseUrl()
						+ "sessionid=" + helper.getString("Ssession") + "&schoolid="
						+ helper.getString("Schoolid")).
					putExtra("title", TextUtils.isEmpty(id) ? "我的任务"
						: id));
			break;
		default:
			break;
		}
	}

	@Override
	public void onResponse(int type, String CmdString, Object result) {
		// The result task is queued to the UI thread before the superclass handles the response.
		runOnUiThread(new WebShop2ResultTask(this, type, CmdString, result));
		super.onResponse(type, CmdString, result);
	}
}
