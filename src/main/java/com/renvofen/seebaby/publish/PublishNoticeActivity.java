/*
 * Provides the compose screen for three kinds of message, chosen by the "msgtype" intent extra:
 * kind 1 has an optional send time, kind 2 always goes to everyone with no receiver picker or
 * timing, and kind 3 adds place, contact and start/end times. initLayout wires the views,
 * registers photoReceiver for photo and receiver-selection broadcasts, and seeds the image grid
 * with an "add" placeholder. When a "msgid" extra is present, it switches to edit mode and asks
 * the ApiClient for the existing notice; fillFromNotice copies a loaded Detail into the widgets.
 * On publish, checkInput validates the widgets and writes them into the shared OptionGroup
 * publishRequest and the imageIds string, which are handed to DynamicUploadManager before the
 * activity closes. A single dialog field is shared by every popup, so only one popup shows at a
 * time.
 */
package com.renvofen.seebaby.publish;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.api.request.ApiClient;
import com.elraro.entity.Banner2;
import com.elraro.entity.KeyValue;
import com.elraro.entity.Lesson;
import com.elraro.entity.OptionGroup;
import com.elraro.entity.dto.Detail;
import com.elraro.util.DensityUtil2;
import com.elraro.util.DynamicUploadManager;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;
import com.elraro.util.PrefsHelper;
import com.ui.adapter.ImageGridAdapter;
import com.ui.adapter.OnItemActionListener;
import com.ui.base.InnerGridView;
import com.ui.base.InnerScrollView;
import com.ui.base.InnerTouchListener;
import com.ui.base.SwitchButton;
import com.ui.base.util.LoadingDialog;
import com.widget.mypicker.DatePicker2;
import com.widget.mypicker.DayTimePicker;
import com.widget.mypicker.PickerConfig;
import com.widget.mypicker.TimeRangePicker;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * Acts as its own click, image-grid and inner-touch listener. The helper listeners and callbacks
 * it creates receive this activity, and many fields are package-visible so code in the same
 * package can read or set them.
 */
public class PublishNoticeActivity extends BaseActivity implements View.OnClickListener, OnItemActionListener,
		InnerTouchListener
{
	/**
	 * Comma-separated image list built by checkInput: the local path of each newly added image, or
	 * "loaded_obu_mp" followed by the key of an already stored one. It is empty when there are no
	 * images, and in that case publishing skips the network prompt.
	 */
	String imageIds;
	private ApiClient uploader;

	SwitchButton timingSwitch;
	EditText titleEdit;
	EditText bodyEdit;
	private TextView targetsText;
	private SwitchButton optionSwitch;

	private EditText placeEdit;
	private EditText contactEdit;
	TextView startTimeText;
	TextView endTimeText;

	TextView timeText;
	EditText remarkEdit;
	TextView remarkCounter;

	View remarkLayout;

	boolean finishOnSend;

	NoticeDraft selection; // 选择的班级或者宝宝
	/**
	 * Timed-send value copied from the loaded notice; when non-empty, showDateRangeDialog presets
	 * its wheels from it.
	 */
	String sendTime;
	/**
	 * Start and end of an activity; when non-empty, showTimePickerDialog presets both its date and
	 * time wheels from the matching field.
	 */
	String startTime;
	String endTime;
	/**
	 * Passed unchanged to DynamicUploadManager together with the publish task.
	 */
	boolean needSubscribe = false;
	
	/**
	 * The one popup slot shared by every show* method; each of them only builds a new dialog when
	 * this is null or not showing, so a second tap while a popup is open does nothing.
	 */
	Dialog dialog;
	DayTimePicker dateRangePicker; // 时间选择

	TimeRangePicker timePicker;// 时分
	DatePicker2 datePicker;//日期

	private boolean isEditing = false; // 是否处于修改状态
	/**
	 * Replaced in initByMsgType by the intent extra, whose own default is 3, so this initial 1
	 * only holds until the layout is built.
	 */
	private int msgType = 1;

    private BroadcastReceiver photoReceiver = new SelectionResultReceiver(this);	// 照片及接收对象选择完成通知
    private InnerGridView imageGrid; // 图片列表
    /**
     * Image grid model whose last entry is always the "add" placeholder; every new image is
     * inserted at size() - 1 to keep it last. Items with an empty key and a path value are new
     * local images; items with a key and an empty value come from the loaded notice.
     */
    ArrayList<KeyValue> imageItems;
    ImageGridAdapter imageAdapter;

    /**
     * Notice loaded for editing; it is read by fillFromNotice and by the edit-mode comparisons in
     * isUnchanged, imagesChanged and targetsChanged.
     */
    Detail notice;
    /**
     * Its id holds msgType and its selectedIndex the edited message id; checkInput rewrites the
     * content fields on every publish attempt.
     */
    OptionGroup publishRequest = new OptionGroup(); // 待发布的内容
    /**
     * Camera output path and the last known photo path, compared in onActivityResult to decide
     * which file becomes the new grid image.
     */
    String cameraPath = "";
    String lastPhotoPath = "";
    LoadingDialog activityHelper = new LoadingDialog();	// 请求时的等待动画控制

	/**
	 * Strips every character outside the allowed set, for example "hi😀!" becomes "hi!" because the
	 * emoji is not listed.
	 */
	public static String filterText(String text)
	{
		String reg = "[^ `~!@#$%^&*()+_=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？\\u4e00-\\u9fa50-9A-Za-z]";

		// Null, empty or whitespace-only input is returned as given, without filtering.
		if (StringUtils.isNotBlank(text))
		{
			return text.replaceAll(reg, "");
		}

		return text;
	}

	/**
	 * Applies per-kind setup: the page title, the input hints, which detail and timing sections
	 * show, and for kinds 1 and 3 a send-time tip read from preferences. It uses titleEdit,
	 * bodyEdit and targetsText, so it must run after initLayout has assigned them.
	 */
	private void initByMsgType()
	{
		msgType = this.getIntent().getIntExtra("msgtype", 3);
		// The kind also serves as the request id later passed to submitNotice.
		publishRequest.setId(msgType);

		TextView titleView = (TextView) findViewById(R.id.top_first_textview);

		String smsTips;
		PrefsHelper helper = new PrefsHelper(this);

		switch (msgType)
		{
		// 短信
			case 1:

				// 获取短信时间设置提示信息
				smsTips = helper.getString("smstimeset_tips");
				// An empty stored tip or "0" leaves the tip label's layout text unchanged.
				if (!TextUtils.isEmpty(smsTips) && !"0".equals(smsTips)){
					((TextView) this.findViewById(R.id.lblSendTip)).setText(
							getString(R.string.sets_lbltipp1)
							+ getString(R.string.sets_lbltipp2, smsTips));
				}

				// 收件人
				findViewById(R.id.target_layout).setEnabled(true);

				titleView.setText(R.string.title_input_notice);

				titleEdit.setHint(R.string.sets_sms_title);
				bodyEdit.setHint(R.string.sets_sms_body);

				findViewById(R.id.detail_layout).setVisibility(View.GONE);
				findViewById(R.id.timing_layout).setVisibility(View.VISIBLE);

				break;
			// 同步
			case 2:
				findViewById(R.id.target_layout).setEnabled(false);

				titleView.setText(R.string.title_input_thread);

				titleEdit.setHint(R.string.sets_post_title);
				bodyEdit.setHint(R.string.sets_post_body);

				findViewById(R.id.detail_layout).setVisibility(View.GONE);
				findViewById(R.id.timing_layout).setVisibility(View.GONE);
				
				// Kind 2 fixes the receivers to everyone: an empty class list with type 0. A
				// non-null options list is what satisfies the receiver check in checkInput.
				selection = new NoticeDraft(this);
				selection.sendToAll = true;
				updateTargetText(true);
				
				publishRequest.setOptions(new ArrayList<Banner2>());
				publishRequest.setType(0);

				break;
			// 活动通知
			case 3:
				// 获取活动时间设置提示信息
				smsTips = helper.getString("acttimeset_tips");
				if (!TextUtils.isEmpty(smsTips) && !"0".equals(smsTips)){
					((TextView) this.findViewById(R.id.lblSendTip)).setText(
							getString(R.string.sets_lbltipp1)
							+ getString(R.string.sets_lbltipp2, smsTips));
				}

				findViewById(R.id.target_layout).setEnabled(true);

				titleView.setText(R.string.title_input_posting);

				titleEdit.setHint(R.string.sets_post_title2);
				bodyEdit.setHint(R.string.sets_post_body2);

				findViewById(R.id.detail_layout).setVisibility(View.VISIBLE);
				findViewById(R.id.timing_layout).setVisibility(View.VISIBLE);

			default:
				break;
		}
	}

	/**
	 * 显示提示信息
	 * 
	 * @param msg_id
	 *            提示消息ID
	 */
	void showToast(int msg_id)
	{
		Toast.makeText(this, msg_id, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 更新选择信息
	 * 
	 * @param sendToAll
	 */
	void updateTargetText(boolean sendToAll)
	{

		// Padding is given in dp and converted to pixels for the device density, so the label
		// keeps the same physical size on every screen.
		targetsText.setPadding(DensityUtil2.dip2px(this, 11.2f), DensityUtil2.dip2px(this, 10.2f), DensityUtil2.dip2px(this, 11.2f),
				DensityUtil2.dip2px(this, 16));
		targetsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

		if (sendToAll)
		{
			// For everyone, the label reads receiver prefix + "@" + the global label.
			targetsText.setText(getString(R.string.sets_frm_receiver) + "@" + getString(R.string.sets_lbl_global));
		}
		else
		{
			String msg = getString(R.string.sets_frm_receiver);
			if (selection != null && (selection.classes != null || selection.babies != null))
			{
				// Parent mode lists babies, with "@" before the first and commas between the rest;
				// a baby with an empty summary adds nothing but still gets its comma.
				if (selection.sendToParents)
				{
					for (int i = 0; i < selection.babies.size(); i++)
					{
						if (i != 0)
						{
							msg += ",";

						}

						if (i == 0)
						{
							msg += "@";
						}

						Lesson item = selection.babies.get(i);
						if (!TextUtils.isEmpty(item.getSummary()))
						{
							msg += item.getSummary();

						}
					}
				}
				else
				{
					// Class mode lists each class as subtitle + "-" + linkUrl, joined by commas
					// and without an "@". For example, subtitles "A" and "B" with link values "1"
					// and "2" give prefix + "A-1,B-2". An empty subtitle drops both the subtitle
					// and the dash.
					for (int i = 0; i < selection.classes.size(); i++)
					{
						if (i != 0)
						{
							msg += ",";
						}

						Banner2 info = selection.classes.get(i);
						if (!TextUtils.isEmpty(info.getSubtitle()))
						{
							msg += info.getSubtitle() + "-";
						}
						msg += info.getLinkUrl();
					}
				}

			}

			targetsText.setText(msg);
		}
	}

	/**
	 * Copies the loaded notice into the form: the title and body, the existing images, the
	 * receiver choice, and the per-kind time and detail fields. It then puts focus on the title.
	 */
	final void fillFromNotice()
	{
		// 填充基本字段
		titleEdit.setText(notice.getStart());
		bodyEdit.setText(notice.getEnd());

		// 图片
        ArrayList<String> tags = notice.getTags();
        String imageTag;
        for (int i=0; i<tags.size(); i++)
        {
            imageTag = tags.get(i);
            KeyValue image = new KeyValue(imageTag, "");
            // Stored images get their tag as key and an empty value and go before the placeholder;
            // checkInput later turns them into "loaded_obu_mp" + tag.
            imageItems.add(imageItems.size() - 1, image );
        }
        imageAdapter.notifyDataSetChanged();

		// 设置选项
		if (msgType == 1 || msgType == 3)
		{
			// This first draft only resets the label to everyone; the real selection is rebuilt on
			// a fresh NoticeDraft just below.
			selection = new NoticeDraft(this);
			selection.sendToAll = true;
			updateTargetText(true);
			
			selection = new NoticeDraft(this);
			// Receiver mode comes from the notice count: 0 means everyone (type 0), 3 means chosen
			// babies (type 3), and any other value means chosen classes, stored as type 2.
			if (notice.getCount() != 0 && notice.getCount() != 3)
			{
				selection.sendToAll = false;
				selection.sendToParents = false;
				selection.classes = notice.getOptions();

				updateTargetText(false);
				publishRequest.setOptions(selection.classes);
				publishRequest.setType(2);
			}
			else if (notice.getCount() == 3)
			{
				selection.sendToAll = false;
				selection.sendToParents = true;
				selection.babies = notice.getSections();

				updateTargetText(false);
				publishRequest.setSubItems(selection.babies);
				publishRequest.setType(3);
			}
			else
			{
				selection.sendToAll = true;
				updateTargetText(true);
				
				publishRequest.setOptions(new ArrayList<Banner2>());
				publishRequest.setType(0);
			}
		}
		// Looks up the same view initLayout already assigned, so the field keeps pointing at the
		// target label.
		targetsText = (TextView) findViewById(R.id.target_text);

		switch (msgType)
		{
		case 1:
			sendTime = notice.getStartLabel();
			timeText.setText(notice.getStartLabel());
			// The timing switch is on exactly when the notice has a stored send time.
			timingSwitch.setChecked(!TextUtils.isEmpty(notice.getStartLabel()));
			break;
		case 3:

			SwitchButton detailSwitch = (SwitchButton) findViewById(R.id.detail_switch);
			// A level of 1 turns the detail switch on, matching the 1/0 that checkInput writes
			// from this switch.
			detailSwitch.setChecked(1 == notice.getLevel());
			placeEdit.setText(notice.getEndLabel());
			contactEdit.setText(notice.getLocation());
			startTimeText.setText(notice.getStartDisplay());
			endTimeText.setText(notice.getEndDisplay());

			sendTime = notice.getStartLabel();
			timeText.setText(notice.getStartLabel());

			timingSwitch.setChecked(!TextUtils.isEmpty(notice.getStartLabel()));

			break;
		default:
			break;
		}

		// 保持焦点与光标同步
		titleEdit.setFocusable(true);
		titleEdit.requestFocus();
	}

	/**
	 * 显示错误操作提示对话框
	 */
	private void showErrorDialog(int tipsResId)
	{
		try
		{

			if (dialog == null || !dialog.isShowing())
			{
				View view = getLayoutInflater().inflate(R.layout.dlg_system_hint, null);

				TextView tipsView = (TextView) view.findViewById(R.id.txtMessage);
				tipsView.setText(tipsResId);

				TextView continueEdit = ((TextView) view.findViewById(R.id.btnSecondOperation));
				continueEdit.setText(R.string.sets_hint_continue);

				TextView cancelBtn = (TextView) view.findViewById(R.id.btnFirstOperation);
				cancelBtn.setOnClickListener(new PublishTypeClickListener(this, tipsResId));

				view.findViewById(R.id.btnSecondOperation).setOnClickListener(new PublishClickListener(this));

				dialog = new Dialog(this, R.style.MySelectDialogStyle);
				dialog.setContentView(view);
				dialog.getWindow().setWindowAnimations(R.style.BottomToCenter);

				// 根据实际屏幕尺寸设置对话框宽度
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				// The dialog takes 90% of the screen width; for example, 1080 px gives 972 px. Its
				// height wraps the content.
				dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);

				dialog.show();
			}
		}
		catch (Exception e)
		{
            e.printStackTrace();
		}
	}

	//显示时间选择弹出窗口
	private void showTimePickerDialog(final boolean isStart)
	{
		try
		{
			if (dialog == null || !dialog.isShowing())
			{
				View timeDialog = LayoutInflater.from(this).inflate(R.layout.dialog_pickertime, null);

                PickerConfig config = new PickerConfig(this);

				// Dates can range from 1990-01-01 to 2200-12-31, and the wheels open on today.
				datePicker = new DatePicker2(this, timeDialog, 1990, 1, 1, 2200, 12, 31);
                datePicker.state = config.getState();

				final Calendar now = Calendar.getInstance();
				// Calendar months are zero-based, so 1 is added to match the picker's 1 to 12
				// range.
				datePicker.initWheels(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,now.get(Calendar.DAY_OF_MONTH));

				// An already chosen start or end value overrides the default of now.
				if (isStart)
				{
					if(!TextUtils.isEmpty(startTime)){
						datePicker.setDateTime(startTime);
					}
				}
				else
				{
					if(!TextUtils.isEmpty(endTime)){
						datePicker.setDateTime(endTime);
					}
				}

				// The hour wheel is 0 to 23 and opens on the 24-hour HOUR_OF_DAY value.
				timePicker = new TimeRangePicker(this, timeDialog, 0, 0, 23, 59);
                timePicker.state = config.getState();

				timePicker.initWheels(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));


				if (isStart)
				{
					if(!TextUtils.isEmpty(startTime)){
						timePicker.setTime(startTime);
					}
				}
				else
				{
					if(!TextUtils.isEmpty(endTime)){
						timePicker.setTime(endTime);
					}
				}

				// The date tab starts in the selected style, with the time tab styled as
				// unselected.
				TextView dateText = (TextView) timeDialog.findViewById(R.id.picker_tab_date);
				dateText.setBackgroundResource(R.drawable.btn_tab_left);
				dateText.setTextColor(Color.parseColor("#FFFFFFFF"));

				TextView timeText = (TextView) timeDialog.findViewById(R.id.picker_tab_time);
				timeText.setBackgroundResource(R.drawable.btn_tab_right);
				timeText.setTextColor(Color.parseColor("#ff0780c1"));

				// 设置日期时间分离按钮操作
                NoticeTabClickListener clickListener = new NoticeTabClickListener(this, isStart, timeDialog, dateText,
						timeText);
				// 日期
				timeDialog.findViewById(R.id.picker_tab_date).setOnClickListener(clickListener);
				// 时间
				timeDialog.findViewById(R.id.picker_tab_time).setOnClickListener(clickListener);
				// 确认
				timeDialog.findViewById(R.id.picker_submit).setOnClickListener(clickListener);
				// 取消
				timeDialog.findViewById(R.id.picker_cancel).setOnClickListener(clickListener);

				dialog = new Dialog(this, R.style.MySelectDialogStyle);
                dialog.setContentView(timeDialog);

                // 设置弹出窗位置和宽度
                Window instance = dialog.getWindow();
                WindowManager.LayoutParams params = instance.getAttributes();
                // The popup sits at the bottom of the screen, with its width taken from
                // PickerConfig.
                params.gravity = Gravity.BOTTOM;
                params.width = config.getWidth();
                instance.setAttributes(params);

                dialog.getWindow().setWindowAnimations(R.style.MyDialogStyle);
                dialog.show();

				// The dismiss listener is attached after show(); it runs however the popup closes.
				dialog.setOnDismissListener(new PopupDismissListener(this));
			}
		}
		catch (Exception e)
		{
            e.printStackTrace();
		}

	}

	// 显示系统提示信息对话框
	final void showConfirmDialog(boolean needFinish)
	{
		try
		{
			if (dialog == null || !dialog.isShowing())
			{
				View view = getLayoutInflater().inflate(R.layout.dlg_send_hint, null);

				TextView message = (TextView) view.findViewById(R.id.txtMessage);
				message.setText(R.string.publish_msg_invalid_send);

				PublishOptionClickListener clickListener = new PublishOptionClickListener(this, needFinish);

				view.findViewById(R.id.btnFirstOperation).setOnClickListener(clickListener);
				view.findViewById(R.id.btnSecondOperation).setOnClickListener(clickListener);
				view.findViewById(R.id.btnSend).setOnClickListener(clickListener);

				dialog = new Dialog(this, R.style.MySelectDialogStyle);
				dialog.setContentView(view);
				dialog.getWindow().setWindowAnimations(R.style.BottomToCenter);

				// 根据实际屏幕尺寸设置对话框宽度
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);

				dialog.show();
			}
		}
		catch (Exception e)
		{
            e.printStackTrace();
		}
	}

	/**
	 * Validates the form and, only on success, fills publishRequest and imageIds for sending. It
	 * returns false after showing a toast for the first missing or invalid field. Fields written
	 * before a later check fails stay written, but every call overwrites them again.
	 */
	@SuppressLint("SimpleDateFormat")
	private boolean checkInput()
	{
		String title = titleEdit.getText().toString();
		String content = bodyEdit.getText().toString();
		String hint = timeText.getText().toString();
		
		String label = placeEdit.getText().toString();
		String tip = contactEdit.getText().toString();
		String start = startTimeText.getText().toString();
		String end = endTimeText.getText().toString();
		
		if (TextUtils.isEmpty(title))
		{
			showToast(R.string.err_emptybody);
			return false;
		}

		// 验证接收对象
		if ( publishRequest.getOptions()==null && publishRequest.getSubItems()==null)
		{
			showToast(R.string.sets_err_receiver);
			return false;
		}

		StringBuffer files = new StringBuffer();
        ArrayList<String> images = new ArrayList<String>();
		// Despite its name, this turns true after the first image, so a comma goes before every
		// image except the first one.
		boolean isFirst = false;
        for (int i=0; i<imageItems.size(); i++)
        {
            KeyValue item = imageItems.get(i);
            if ("add".equals(item.getKey()))
            {
                continue;
            }

			if (isFirst)
			{
				files.append(",");
			}

			// Example: items ("", "/a.jpg"), ("k1", "") and the placeholder give
			// "/a.jpg,loaded_obu_mpk1". An item whose key and value are both empty adds nothing,
			// but it still triggers the next comma.
			if( !TextUtils.isEmpty(item.getValue()) ){
                files.append(item.getValue());
			}
			else if( !TextUtils.isEmpty(item.getKey()) ){
				files.append("loaded_obu_mp").append(item.getKey());
			}

            // The key list holds stored tags, plus an empty string for each new local image.
            images.add(item.getKey());
			isFirst = true;
        }

		// Activity-only fields are cleared first so kinds 1 and 2 never send leftover values from
		// an earlier attempt.
		publishRequest.setLabel("");
		publishRequest.setAnswer("");
		publishRequest.setTip("");
		publishRequest.setImage("");
		publishRequest.setCount(0);
		
		if (msgType == 3)
		{
			if (TextUtils.isEmpty(label))
			{
				showToast(R.string.sets_err_location);
				return false;
			}
			
			if (TextUtils.isEmpty(tip))
			{
				showToast(R.string.sets_err_contact);
				return false;
			}
			
			if (TextUtils.isEmpty(start))
			{
				showToast(R.string.sets_hint_starttime);
				return false;
			}
			
			if (TextUtils.isEmpty(end))
			{
				showToast(R.string.sets_hint_endtime);
				return false;
			}
			
			try
			{
				// Start and end must parse as minute-precision date-times, and the end must be
				// strictly later; equal times are rejected.
				SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd HH:mm");
				
				Date startDate = sdf.parse(start);
				Date endDate = sdf.parse(end);
				
				if (endDate.getTime() <= startDate.getTime())
				{
					this.showToast(R.string.err_timespan);
					return false;
				}

				// Values are re-emitted with seconds, so a minute value gains ":00". If parsing
				// fails, the raw texts are sent and the order check is skipped.
				SimpleDateFormat secondsFormat = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
				start = secondsFormat.format(startDate);
				end = secondsFormat.format(endDate);
			}
			catch (Exception e)
			{
				// 时间格式无法解析时保持原值
			}
			
			SwitchButton detailSwitch = (SwitchButton) findViewById(R.id.detail_switch);
			// Activity fields reuse generic OptionGroup slots: label holds the place, answer the
			// contact, tip the start, image the end, and count the detail switch (1 on, 0 off).
			publishRequest.setLabel(label);
			publishRequest.setAnswer(tip);
			publishRequest.setTip(start);
			publishRequest.setImage(end);
			publishRequest.setCount(detailSwitch.isChecked()?1:0);
		}	
		
		String sethint = "";
		// Kind 2 never carries a send time, and the other kinds carry one only when the timing
		// switch is on; otherwise the hint is an empty string.
		if (msgType != 2)
		{
			if (timingSwitch.isChecked())
			{
				try
				{
					// 格式化时间
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					// If the displayed time cannot be parsed, the raw text is sent as the hint.
					Date date = df.parse(hint);
					df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					hint = df.format(date);
				}
				catch (Exception e)
				{
                    e.printStackTrace();
				}

				sethint = hint;
			}
		}
		
		publishRequest.setHint(sethint);
		publishRequest.setTitle(title);
		publishRequest.setSubtitle(content);
		publishRequest.setChoices(images);
		
		imageIds = files.toString();

		return true;
	}

	// 判断发帖内容是否被修改过，用于返回时的相应判断
	private boolean isUnchanged()
	{
		// 判断界面中的所有项目是否都处于默认状态
		boolean result = true;
		
		// Any exception skips the remaining comparisons and leaves result at its last value, which
		// is true if nothing was compared yet.
		try
		{
		

		String title = titleEdit.getText().toString();
		String content = bodyEdit.getText().toString();
		String hint = timeText.getText().toString();
		String target = targetsText.getText().toString();
		
		String label = placeEdit.getText().toString();
		String tip = contactEdit.getText().toString();
		String start = startTimeText.getText().toString();
		String end = endTimeText.getText().toString();

		switch (msgType)
		{
		// 短信
			case 1:
			{
				if (isEditing)
				{
					// In edit mode, "unchanged" means every field still equals the loaded notice;
					// the images and receivers are compared as sets.
					result = title.equals(notice.getStart()) && content.equals(notice.getEnd());
					result = result && !imagesChanged();
					result = result && !targetsChanged();
					result = result && hint.equals(notice.getStartLabel());
				}
				else
				{
					// For a new message, imageItems.size() == 1 means only the "add" placeholder
					// is present.
					result = TextUtils.isEmpty(title) && TextUtils.isEmpty(content) && imageItems.size() == 1
							&& !timingSwitch.isChecked() && TextUtils.isEmpty(target);
				}

			}
				break;
			// 同步
			case 2:
			{
				if (isEditing)
				{
					result = title.equals(notice.getStart()) && content.equals(notice.getEnd());
					result = result && !imagesChanged();
				}
				else
				{
					result = TextUtils.isEmpty(title) && TextUtils.isEmpty(content) && imageItems.size() == 1;
				}

			}
				break;
			// 活动通知
			case 3:
			{
				SwitchButton detailSwitch = (SwitchButton) findViewById(R.id.detail_switch);
				if (isEditing)
				{
					result = title.equals(notice.getStart()) && content.equals(notice.getEnd());
					result = result && !imagesChanged();
					result = result && !targetsChanged();
					result = result && hint.equals(notice.getStartLabel());
					result = result && (detailSwitch.isChecked()?1:0) == notice.getLevel();
					result = result && label.equals(notice.getEndLabel());
					result = result && tip.equals(notice.getLocation());
					result = result && start.equals(notice.getStartDisplay());
					result = result && end.equals(notice.getEndDisplay());
				}
				else
				{
					result = TextUtils.isEmpty(title) && TextUtils.isEmpty(content) && imageItems.size() == 1
							&& !timingSwitch.isChecked() && TextUtils.isEmpty(target);
					
					// Kind 3 must also have the detail switch off and the place, contact, start
					// and end fields empty.
					result = result && !detailSwitch.isChecked() 
							&& TextUtils.isEmpty(label)
							&& TextUtils.isEmpty(tip)
							&& TextUtils.isEmpty(start)
							&& TextUtils.isEmpty(end);
				}
			}

				break;
			default:
				break;
		}
		}
		catch (Exception e)
		{
			// 忽略异常
		}

		return result;
	}

	// 弹出图片菜单
	private void showImageMenu()
	{
		// Offers camera, gallery and cancel through one PhotoPickClickListener, in a bottom popup
		// as wide as the screen.
		if (dialog == null || !dialog.isShowing())
		{
			View dialogView = getLayoutInflater().inflate(R.layout.dlg_addpanel, null);

			// 注册按钮事件
			PhotoPickClickListener clickListener = new PhotoPickClickListener(this);
			View spectView = dialogView.findViewById(R.id.addpanel_btn_camera);
			spectView.setOnClickListener(clickListener);

			spectView = dialogView.findViewById(R.id.addpanel_btn_gallery);
			spectView.setOnClickListener(clickListener);

			spectView = dialogView.findViewById(R.id.pop_button_cancel);
			spectView.setOnClickListener(clickListener);

			dialog = new Dialog(this, R.style.MySelectDialogStyle);
			dialog.setContentView(dialogView);

            Window instance = dialog.getWindow();
            WindowManager.LayoutParams params = instance.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = getWindowManager().getDefaultDisplay().getWidth();
            instance.setAttributes(params);
            dialog.getWindow().setWindowAnimations(R.style.MyDialogStyle);
			dialog.show();
		}
	}

	/**
	 * Lets the user pick a timed-send moment, limited to the range from today to five months
	 * ahead. Confirm and cancel go to a PickerClickListener, and dismissal goes to a
	 * PickerDismissListener.
	 */
	final void showDateRangeDialog()
	{
		try
		{
			if (dialog == null || !dialog.isShowing())
			{
				View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_pickerrange1, null);

                PickerConfig config = new PickerConfig(this);

				final Calendar calendar = Calendar.getInstance();

				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH)+1;
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				// Calendar.HOUR is the 12-hour-clock value (0 to 11), unlike the HOUR_OF_DAY used
				// in showTimePickerDialog.
				int hour = calendar.get(Calendar.HOUR);
				int minute = calendar.get(Calendar.MINUTE);
				
				// Adding five months rolls the year when needed; for example, October moves to
				// March of the next year.
				calendar.add(Calendar.MONTH, 5);
				int maxYear = calendar.get(Calendar.YEAR);
				int maxMonth = calendar.get(Calendar.MONTH)+1;
				int maxDay = calendar.get(Calendar.DAY_OF_MONTH);
				
				dateRangePicker = new DayTimePicker(this, dialogView, year,month,day, maxYear, maxMonth, maxDay);
                dateRangePicker.state = config.getState();
				dateRangePicker.initWheels(hour, minute);
				
				// A previously set send time replaces the default wheel positions.
				if(!TextUtils.isEmpty(sendTime)){
					dateRangePicker.setDateTime(sendTime);
				}

				PickerClickListener clickListener = new PickerClickListener(this);

				dialogView.findViewById(R.id.picker_submit).setOnClickListener(clickListener);
				dialogView.findViewById(R.id.picker_cancel).setOnClickListener(clickListener);

				dialog = new Dialog(this, R.style.MySelectDialogStyle);
				dialog.setContentView(dialogView);

				// 设置弹出窗位置和宽度
				Window instance = dialog.getWindow();
				WindowManager.LayoutParams params = instance.getAttributes();
				params.gravity = Gravity.BOTTOM;
				params.width = config.getWidth();
				instance.setAttributes(params);

				dialog.getWindow().setWindowAnimations(R.style.MyDialogStyle);
				dialog.show();

				dialog.setOnDismissListener(new PickerDismissListener(this));
			}
		}
		catch (Exception e)
		{
            e.printStackTrace();
		}

	}

	/**
	 * 显示确认对话框，询问用户是否退出当前页面，当前页面中可能包含草稿数据
	 */
	private void showExitDialog()
	{
		try
		{
			if (dialog == null || !dialog.isShowing())
			{
				View view = getLayoutInflater().inflate(R.layout.dlg_system_hint, null);
				// The back warning names the message kind; an unknown kind inserts an empty
				// string.
				switch (msgType)
				{
					case 1:
					{
						((TextView) view.findViewById(R.id.txtMessage)).setText(getString(R.string.sets_hint_back,
								getString(R.string.notice_lbl_sms)));
						break;
					}
					case 2:
					{
						((TextView) view.findViewById(R.id.txtMessage)).setText(getString(R.string.sets_hint_back,
								getString(R.string.notice_lbl_pc)));
						break;
					}
					case 3:
					{
						((TextView) view.findViewById(R.id.txtMessage)).setText(getString(R.string.sets_hint_back,
								getString(R.string.notice_lbl_app)));
						break;
					}
					default:
					{
						((TextView) view.findViewById(R.id.txtMessage))
								.setText(getString(R.string.sets_hint_back, ""));
						break;
					}
				}

				TextView continueEdit = ((TextView) view.findViewById(R.id.btnSecondOperation));
				continueEdit.setText(R.string.sets_hint_continue);

				ExitDialogClickListener clickListener = new ExitDialogClickListener(this);

				view.findViewById(R.id.btnFirstOperation).setOnClickListener(clickListener);
				view.findViewById(R.id.btnSecondOperation).setOnClickListener(clickListener);

				dialog = new Dialog(this, R.style.MySelectDialogStyle);
				dialog.setContentView(view);
				dialog.getWindow().setWindowAnimations(R.style.BottomToCenter);

				// 根据实际屏幕尺寸设置对话框宽度
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);

				dialog.show();
			}
		}
		catch (Exception e)
		{
            e.printStackTrace();
		}

	}

	// 关闭当前页面
	final void finishAndSend()
	{
		// Clears the application's visible flag before closing; the same call comes before the
		// back press, opening the receiver picker and handling the camera result.
		KBBApplication.getInstance().setAppVisible(false);

		finish();
	}
	
	/**
	 * Reports true as soon as any new local image is present, or when the stored tags differ from
	 * the loaded notice by count or membership. Order is ignored: tags [a,b] and a grid holding b,
	 * a and the placeholder count as unchanged.
	 */
	private boolean imagesChanged(){
		
		boolean result = false;
		
		ArrayList<String> tags = new ArrayList<String>();
		for (int i = 0; i < imageItems.size(); i++)
		{
			KeyValue item = imageItems.get(i);
			// New local images have an empty key, so any one of them counts as a change.
			if(TextUtils.isEmpty(item.getKey())){
				
				result = true;
				return result;
			}
			
			if ("add".equals(item.getKey()))
			{
				continue;
			}
			
			tags.add(item.getKey());
		}
		
		ArrayList<String> oldtags = notice.getTags();
		
		if (tags.size() != oldtags.size())
		{
			result = true;
			return result;
		}
		
		for (String tag : tags)
		{
			boolean found = false;
			for (String oldTag : oldtags)
			{
				if(tag.equals(oldTag)){
					found = true;
					break;
				}
			}
			
			if(!found){
				result = true;
				break;
			}
		}

		return result;
	}

	// 比较选择的目标与发布的页面是否有变化
	private boolean targetsChanged()
	{
		boolean result = false;

		// A type that differs from the notice count counts as a change straight away.
		if (publishRequest.getType() != notice.getCount())
		{
			result = true;
			return result;
		}

		// Class lists (any type except 0 and 3) must have equal sizes, and each current class must
		// appear in the old list. Type 1 matches on title alone, and other class types match on
		// both title and imageUrl.
		if (publishRequest.getType() != 0 && publishRequest.getType() != 3)
		{
			ArrayList<Banner2> options = publishRequest.getOptions();
			ArrayList<Banner2> oldOptions = notice.getOptions();

			if (options.size() != oldOptions.size())
			{
				result = true;
				return result;
			}

			for (Banner2 option : options)
			{
				boolean found = false;
				for (Banner2 oldOption : oldOptions)
				{
					if (publishRequest.getType() == 1)
					{
						if (option.getTitle().equals(oldOption.getTitle()))
						{
							found = true;
							break;
						}
					}
					else
					{
						if (option.getTitle().equals(oldOption.getTitle()) && option.getImageUrl().equals(oldOption.getImageUrl()))
						{
							found = true;
							break;
						}
					}
				}

				if (!found)
				{
					result = true;
					break;
				}
			}
		}
		else if (publishRequest.getType() == 3)
		{
			// For babies (type 3), sizes must match and each current title must appear in the old
			// list. Type 0 (everyone) never reports a change once the types agree.
			ArrayList<Lesson> sections = publishRequest.getSubItems();
			ArrayList<Lesson> oldSections = notice.getSections();

			if (sections.size() != oldSections.size())
			{
				result = true;
				return result;
			}

			for (Lesson section : sections)
			{
				boolean found = false;
				for (Lesson oldSection : oldSections)
				{
					if (publishRequest.getType() == 3)
					{
						if (section.getTitle().equals(oldSection.getTitle()))
						{
							found = true;
							break;
						}
					}
				}

				if (!found)
				{
					result = true;
					break;
				}
			}
		}

		return result;
	}

	// 实现图片视图点击事件，处理添加，删除等操作
	@Override
	public void onItemAction(int actionId, KeyValue data, int position)
	{
		try
		{
			switch (actionId)
			{
				case R.id.photo:
					// Only the placeholder opens the image menu; taps on real images are ignored
					// here.
					if ("add".equals(data.getKey()))
					{
						showImageMenu();
					}
					break;
				case R.id.delete:
                        synchronized (imageItems){
                            // Deletion happens only while the list holds more than the placeholder
                            // alone, and the adapter is refreshed right after.
                            if( 1 != imageItems.size() ){
                                imageItems.remove(position);
                                imageAdapter.notifyDataSetChanged();
                            }
                        }

					break;
				default:
					break;
			}
		}
		catch (Exception e)
		{
			// 忽略异常
		}

	}


	/**
	 * 抽象方法，具体实现根据需求完成
	 */
	@Override
	protected void initLayout()
	{
		// Builds the screen: it wires click targets and text watchers, applies the per-kind setup,
		// prepares the image grid and the ApiClient, and then enters edit or new mode from the
		// "msgid" extra.
		setContentView(R.layout.activity_publishgeneral);

		this.findViewById(R.id.top_other_linearlayout).setVisibility(View.GONE);
		findViewById(R.id.top_first_back).setOnClickListener(this);
		findViewById(R.id.top_third_btn).setOnClickListener(this);
		findViewById(R.id.publish_button).setOnClickListener(this);
		findViewById(R.id.target_layout).setOnClickListener(this);
		findViewById(R.id.time_layout).setOnClickListener(this);

		findViewById(R.id.starttime_layout).setOnClickListener(this);
		findViewById(R.id.endtime_layout).setOnClickListener(this);

		titleEdit = (EditText) findViewById(R.id.titleedit);
		bodyEdit = (EditText) findViewById(R.id.body_text);
		
		titleEdit.addTextChangedListener(new TitleTextWatcher(this));
		
		bodyEdit.addTextChangedListener(new BodyTextWatcher(this));

		targetsText = (TextView) findViewById(R.id.target_text);
		
		placeEdit = (EditText) findViewById(R.id.detail_place_edit);
		contactEdit = (EditText) findViewById(R.id.detail_contact_edit);
		startTimeText = (TextView) findViewById(R.id.detail_starttime_value);
		endTimeText = (TextView) findViewById(R.id.detail_endtime_value);		
		timeText = (TextView) findViewById(R.id.sendtime_value);
		
		remarkEdit = (EditText) findViewById(R.id.remark_edit);
		remarkLayout = findViewById(R.id.detail_remark_layout);
		
		
		remarkCounter = (TextView) findViewById(R.id.remark_counter);
		// The remark counter starts at zero out of 180; ContentLengthWatcher updates it as the
		// remark changes.
		remarkCounter.setText("0/180");
		
		remarkEdit.addTextChangedListener(new ContentLengthWatcher(this));
		
		optionSwitch = (SwitchButton) findViewById(R.id.remark_switch);
		optionSwitch.setOnCheckedChangeListener(new PublishCheckListener(this));
		
		((TextView) findViewById(R.id.publish_button)).setText(R.string.sets_btn_publish);
		
		// Called here because it needs titleEdit, bodyEdit and targetsText, which are assigned
		// above.
		initByMsgType();

		timingSwitch = (SwitchButton) findViewById(R.id.timing_switch);

		ScrollView scrollView = (ScrollView) this.findViewById(R.id.generalpublishbottom);
		InnerScrollView iscrollView =(InnerScrollView) findViewById(R.id.svItems);
		imageGrid = (InnerGridView) findViewById(R.id.gvItems);

		// The inner scroll view and the grid are linked to the outer ScrollView so nested
		// scrolling and touches reach the right view.
		iscrollView.setParentScrollView(scrollView);
		imageGrid.setmListener(this);
		imageGrid.setParentScrollView(scrollView);
		
		timingSwitch.setOnCheckedChangeListener(new DetailCheckListener(this));

		// One receiver handles both photo-selection broadcasts and the receiver-selection
		// broadcast. onDestroy unregisters it once, which removes all three filters.
		IntentFilter pictureSelectFilter = new IntentFilter("activity.PicselectActivity.Selectcomlete");
		IntentFilter pictureScanFilter = new IntentFilter("activity.PicselectScanActivity.Selectcomlete");
		IntentFilter targetSelectFilter = new IntentFilter("seebaby.yd.new.publish.select.target");
		registerReceiver(photoReceiver, pictureSelectFilter);
		registerReceiver(photoReceiver, pictureScanFilter);
		registerReceiver(photoReceiver, targetSelectFilter);

		// The placeholder is the grid's first and last item until images are added before it.
		imageItems = new ArrayList<KeyValue>();
        KeyValue addItem = new KeyValue( "add", "");
        imageItems.add(imageItems.size(), addItem);
        imageAdapter = new ImageGridAdapter(this, imageItems);
        imageAdapter.setItemClickListener(this);
		imageGrid.setAdapter(imageAdapter);

		uploader = new ApiClient();
		// Responses from the client come back through onResponse on this activity.
		uploader.setListener(this);

		int msgID = this.getIntent().getIntExtra("msgid", -1);
		
		isEditing = false;
		// Edit mode hides the publish controls until data arrives, and shows the loading animation
		// while the notice is requested by index and kind.
		if( msgID >= 0 ){
			findViewById(R.id.publish_button).setVisibility(View.GONE);
			findViewById(R.id.generalpublishbottom).setVisibility(View.GONE);
			
			publishRequest.setSelectedIndex(msgID);
			
			this.isEditing = true;
			
			// 向服务器请求数据
			activityHelper.show(this);
			uploader.submitNotice("", publishRequest.getSelectedIndex(), publishRequest.getId());

		}else{
			findViewById(R.id.publish_button).setVisibility(View.VISIBLE);
			findViewById(R.id.generalpublishbottom).setVisibility(View.VISIBLE);
	
		}
	}

	/**
	 * Handles the camera result (request 1010). It picks the newest gallery image or the camera's
	 * own file, adds it before the placeholder, and then passes every result on to the superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		KBBApplication.getInstance().setAppVisible(false);

		try
		{
			switch (requestCode)
			{

				// 拍照功能
				case 1010:
				{
					// Any result code other than RESULT_CANCELED is treated as a taken photo.
					if (resultCode != RESULT_CANCELED)
					{
						try
						{
							// 检索最新的图片
							String[] cols = {MediaStore.Images.ImageColumns.DATA,
								MediaStore.Images.ImageColumns._ID};
							// Images are queried newest first by DATE_TAKEN, so position 0 is the
							// most recent photo.
							Cursor cursor = getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								cols, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

							// A null cursor throws here, which is caught below and shown as a
							// missing-file toast. An empty gallery uses the camera's own file.
							String sPath = cursor.moveToPosition(0) ? cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)) : lastPhotoPath;

							cursor.close();
							Log.d("1234", "sPath="+sPath);

							KeyValue item;
							// 源文件不是同一生成的
							if( !lastPhotoPath.equals(sPath) ){
								BitmapFactory.Options bounds = new BitmapFactory.Options();
								// Only the dimensions are decoded, so no bitmap memory is
								// allocated for this check.
								bounds.inJustDecodeBounds = true;
								BitmapFactory.decodeFile(sPath, bounds);

								if( bounds != null
									&& bounds.outHeight * bounds.outWidth > 0 ){

									// 删除源文件
									File srcFileObject = new File(cameraPath);
									srcFileObject.delete();

									item = new KeyValue("", sPath);
								}
								else{
									item = new KeyValue("", cameraPath);
								}
							}
							else{
								item = new KeyValue("", cameraPath);
							}

							ArrayList<KeyValue> addedItems = new ArrayList<KeyValue>();
							imageItems.add(imageItems.size() - 1, item);
							addedItems.add(item);
							imageAdapter.notifyDataSetChanged();
						}
						catch (Exception e)
						{
                            e.printStackTrace();
							this.showToast(R.string.notice_selfile_not_exist);
						}
					}

					break;
				}
				default:
					break;
			}
			// Reached for every request code after the camera case, so other results still reach
			// the base class.
			super.onActivityResult(requestCode, resultCode, data);
		}
		catch (Exception e)
		{
            e.printStackTrace();
		}

	}

	/**
	 * Stops any in-progress wheel scrolling on the pickers that have been created before the page
	 * resumes.
	 */
	@Override
	protected void onResume()
	{
		if (dateRangePicker != null)
		{
			dateRangePicker.cancelScrolling();
		}

		if (timePicker != null)
		{
			timePicker.cancelScrolling();
		}
        
        if(datePicker != null){
            datePicker.cancelScrolling();
        }

		super.onResume();
	}

	/**
	 * The system back key follows the same rule as the top back button: leave at once if nothing
	 * changed, otherwise ask first.
	 */
	@Override
	public void onBackPressed()
	{
		if (isUnchanged())
		{
			KBBApplication.getInstance().setAppVisible(false);
			super.onBackPressed();
		}
		else
		{
			showExitDialog();
		}
	}

	// 处理发送，返回，选择接收人，更改发送时间等
	@Override
	public void onClick(View v)
	{
		try
		{
			switch (v.getId())
			{
				case R.id.target_layout:
					// Opens the receiver picker, and startActivity requests no result. initLayout
					// registers photoReceiver for the receiver-selection broadcast action.
					Intent intent = new Intent(this, PublishSelectActivity.class);

                    // 取主页面中传入的选项值
                    intent.putExtra("select_type", this.getIntent().getIntExtra("select_type", 0));
                    // A current specific selection overrides the caller's select_type, using 1 for
                    // babies and 0 for classes, and passes both lists along.
                    if (selection != null && !selection.sendToAll)
                    {
                        intent.putExtra("classInfos", selection.classes);
                        intent.putExtra("babyInfos", selection.babies);
                        intent.putExtra("select_type", selection.sendToParents ? 1:0);
                    }

                    // 班主任传入参数
                    intent.putExtra("leader", getIntent().getBooleanExtra("leader", false) );

					KBBApplication.getInstance().setAppVisible(false);

					this.startActivity(intent);
					break;
				// 确认退出事件
				case R.id.top_first_back:

					// 判断发送内容是否被修改过
					if (isUnchanged())
					{
						finishAndSend();
					}
					else
					{
						showExitDialog();
					}
					break;
				// 重新请求通知数据
				case R.id.top_third_btn:
					// Re-requests the notice with the same index and kind used in edit mode,
					// showing the loading animation meanwhile.
					activityHelper.show(this);
					uploader.submitNotice("", publishRequest.getSelectedIndex(), publishRequest.getId());
					break;
				// 消息发送
				case R.id.publish_button:

					// 判断所有发布消息的输入内容是否满足不为空，此过程中做参数设置
					if (checkInput())
					{
						// 编辑模式，提示是否发送
						if (isEditing)
						{
							// Edit mode never uploads from this path; it only shows a dialog,
							// whose message depends on whether the receivers differ from the
							// loaded notice. Kind 2 has no message for changed receivers.
							boolean changed = targetsChanged();

							// 如果改变了通知对象，则提示还是用其它方式发送
							if (changed)
							{
								switch (msgType)
								{
									case 1:
										showErrorDialog(R.string.notice_notice_changedsms);
										break;
									case 3:
										showErrorDialog(R.string.notice_notice_changedtarget);
										break;
									default:
										break;
								}
							}
							else
							{
								// 提示不能用编辑的方式发送消息
								switch (msgType)
								{
									case 1:
										showErrorDialog(R.string.notice_notice_edittittle);
										break;
									case 2:
										showErrorDialog(R.string.notice_thread_edittittle);
										break;
									case 3:
										showErrorDialog(R.string.notice_activity_edittittle);
										break;
									default:
										break;
								}
							}
						}
						else
						{
							// 根据网络状态判断
							if( !TextUtils.isEmpty(imageIds)
                                    && KBBApplication.getInstance().isInBackground()
									&& !PhotoUtils.isWifiConnected(this) ){
                                // Reached only with images to send, KBBApplication's
                                // isInBackground true and no Wi-Fi connection; the confirm dialog
                                // then decides what happens.
                                showConfirmDialog(false);
							}
							else{
                                // Queues the upload with the image list and the request filled by
                                // checkInput, then closes the page.
                                DynamicUploadManager.getInstance().addTaskFromBean(imageIds, publishRequest, needSubscribe);
                                finishAndSend();
							}
						}
					}
					break;
				case R.id.time_layout:
					showDateRangeDialog();
					break;
				case R.id.starttime_layout:
					showTimePickerDialog(true);
					break;
				case R.id.endtime_layout:
					showTimePickerDialog(false);
					break;
				default:
					break;
			}

		}
		catch (Exception e)
		{
			// 忽略异常
		}

	}

	// 页面销毁，清除注册接收器
	@Override
	protected void onDestroy()
	{

		// Must match the registration in initLayout, since unregistering a receiver that was never
		// registered throws.
		unregisterReceiver(photoReceiver); // 取消广播监听器

		super.onDestroy();
	}

	/**
	 * 实现请求回调接口，用于接收服务器返回数据
	 * 
	 * @param method
	 *            请求类型
	 * @param response
	 *            返回的原始结果
	 * @param result
	 *            经过解析或处理后的结果
	 */
	@Override
	public void onResponse(final int method, final String response, final Object result)
	{
		// The response is handled later on the UI thread, while the superclass handler runs right
		// away on the calling thread.
		runOnUiThread(new NoticeApiCallback(this, method, response, result));
		
		super.onResponse(method, response, result);
	}

	/**
	 * 处理点击clickable views,当前界面进行遮蔽处理
	 * 
	 * @param v
	 *            点击对象
	 */
	@Override
	public void onTouchInnerView(View v)
	{
		// Touching an inner clickable view hides the soft keyboard.
		hideKeyBoard(v);
		Log.d("1234", "onTouchInnerView");
	}

	@Override
	protected void customFinishActivity(Intent data)
	{
		// Ignores the given data and simply closes the page.
		finish();

	}

	@Override
	protected void initAfterLogin()
	{
	}

	@Override
	protected void userTickoff()
	{
	}
}
