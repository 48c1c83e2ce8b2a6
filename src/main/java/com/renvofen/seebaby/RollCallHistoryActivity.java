/*
 * Shows the roll-call history for one class and one month. The screen has a drop-down list of
 * classes, a month picker limited to a range sent by the server, and a pull-to-refresh list of
 * students with an alphabet scroll bar. initLayout either uses the class list passed in the Intent
 * and requests only the date range, or asks ApiClient for the class list. ApiClient replies arrive
 * in onResponse and run on the UI thread as a RollCallResponseTask. The current class and month
 * (selectedClass, selectedYear, selectedMonth) build every history query in onRefresh. The pending
 * fields decide which result key matchesPending accepts.
 */
package com.renvofen.seebaby;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.elraro.entity.Banner2;
import com.elraro.entity.ContactEntry;
import com.elraro.util.ImageAnimator;
import com.elraro.util.KBBApplication;
import com.ui.adapter.EntryClickListener;
import com.ui.adapter.NoticeAdapter;
import com.ui.adapter.OnNoticeClickListener;
import com.ui.adapter.SelectionAdapter;
import com.ui.base.AlphabetScrollBar;
import com.ui.base.LetterScrollCallback;
import com.ui.base.util.LoadingDialog;
import com.widget.mypicker.DatePicker;
import com.widget.mypicker.PickerConfig;
import com.widget.pulltorefresh.OnRefreshListener;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

public class RollCallHistoryActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener<ListView> {
	
	PullToRefreshListView pullRefreshList;
	ListView listView;
	
	/**
	 * Stays null until showClassList runs, and restoreSelection looks classes up through it, so a
	 * restore needs the class list first.
	 */
	SelectionAdapter classAdapter;
	private AlphabetScrollBar alphabetScrollBar;
	private TextView letterHintView;
	
	DatePicker datePicker;
	
	Dialog pickerDialog;
	
	ApiClient rollCallPresenter;
	/**
	 * Has 27 slots: one for each letter A to Z, plus a last slot for '#', which collects every
	 * entry whose first letter is not an uppercase A to Z. Each slot holds the index of the first
	 * entry with that letter plus one, or -1 when no entry has it.
	 */
	int[] letterIndexes;
	
	/**
	 * The month now shown. It is a month number that queries and result keys format as two digits,
	 * so 3 becomes "03".
	 */
	int selectedYear;
	int selectedMonth;
	
	/**
	 * Lower bound of the picker range. Set only by applyDateRange.
	 */
	private int startYear;
	private int startMonth;
	
	/**
	 * Upper bound of the picker range. applyDateRange also moves the selection to this month.
	 */
	int endYear;
	int endMonth;
	int endDay;
	
	/**
	 * Shown before each request that initLayout or the menu button sends.
	 */
	LoadingDialog sessionHelper = new LoadingDialog();
	
	Banner2 selectedClass = null;
	/**
	 * When not null, matchesPending expects the next result key to name this class instead of
	 * selectedClass, and clears it once one matches.
	 */
	Banner2 pendingClass = null;
	
	/**
	 * -1 means no month change is pending. While both are set and pendingClass is null,
	 * matchesPending expects this year and month and resets both to -1 on a match.
	 */
	int pendingYear=-1;
	int pendingMonth=-1;
	
	/**
	 * While true, showDatePicker returns at once.
	 */
	boolean pickerBusy=false;
	
	/**
	 * Lets onWindowFocusChanged measure the scroll bar only once.
	 */
	private boolean firstLayout=true;
	/**
	 * Set by showClassList. The menu button reads it to choose between refreshing the date range
	 * and requesting the class list again.
	 */
	private boolean hasClasses=false;
	
	EntryClickListener classSelectListener = new ItemSelectListener2(this);
	OnNoticeClickListener letterClickListener = new BabyClickListener(this);
	private LetterScrollCallback scrollBarListener = new IndexScrollListener(this);

	private void initViews() {
		((TextView) findViewById(R.id.text_title)).setText(R.string.roll_call_history_title);
		findViewById(R.id.img_back).setOnClickListener(this);
		findViewById(R.id.relative_list).setOnClickListener(this);
		findViewById(R.id.text_selected_time).setOnClickListener(this);
		findViewById(R.id.img_menu).setOnClickListener(this);
		
		listView = (ListView) findViewById(R.id.listView1);
		
		pullRefreshList = (PullToRefreshListView) findViewById(R.id.list_notice);
		pullRefreshList.setOnRefreshListener(this);
		
		alphabetScrollBar = (AlphabetScrollBar) findViewById(R.id.alphabetScrollBar_contact);
		alphabetScrollBar.setOnTouchBarListener(scrollBarListener);
		letterHintView = (TextView) findViewById(R.id.letterText_contact);
		alphabetScrollBar.setTextView(letterHintView);
	}
	
	@Override
	protected void initLayout() {
		setContentView(R.layout.attendance_history);
		initViews();
		
		// 26 letter slots plus the '#' slot used by buildLetterIndex.
		letterIndexes = new int[27];
		
		rollCallPresenter = new ApiClient();
		rollCallPresenter.setListener(this);
		
		sessionHelper.show(this);
		
		// With a class list in the Intent, only the date range must come from the server. Without
		// one, the class list is requested instead.
		if (getIntent()!=null && getIntent().hasExtra("classInfos")) {
			rollCallPresenter.requestDateRange();
			ArrayList<Banner2> classInfos=null;
			try {
				classInfos=(ArrayList<Banner2>) getIntent().getSerializableExtra("classInfos");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				selectedClass=(Banner2) getIntent().getSerializableExtra("selectedClass");
				// If no class was preselected, the first class in the list is used. A null or
				// empty list throws here, and the catch leaves the class title unset.
				if (selectedClass==null) {
					selectedClass=classInfos.get(0);
				}
				
				((TextView) findViewById(R.id.text_selected_class)).setText(selectedClass.getClassName());
			} catch (Exception e) {
				e.printStackTrace();
			}
			showClassList(classInfos);
		} else {
			rollCallPresenter.requestClassList();
		}
	}
	
	/**
	 * Reads a result key of the form classId + "!&@%&!" + "yyyy-MM". The first part switches the
	 * class, but only when it is non-empty, differs from the current class and is found in
	 * classAdapter. The second part sets the month. A key with a missing part or a non-numeric
	 * year or month is caught, so any class change made before the error stays.
	 */
	void restoreSelection(String result) {
		try {
			String[] splitted=result.split("!&@%&!");
			String classId=splitted[0];
			if (!TextUtils.isEmpty(classId) && !classId.equals(selectedClass.getClassId())) {
				Banner2 classInfo=classAdapter.getClassById(classId);
				if (classInfo!=null) {
					selectedClass=classInfo;
					((TextView) findViewById(R.id.text_selected_class)).setText(selectedClass.getClassName());
					classAdapter.setSelectedId(classInfo.getClassId());
				}
			}
			
			String time=splitted[1];
			if (!TextUtils.isEmpty(time)) {
				String[] t=time.split("-");
				selectedYear=Integer.parseInt(t[0]);
				selectedMonth=Integer.parseInt(t[1]);
				updateTitle();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * firstTime needs at least year and month, and lastTime needs year, month and day separated by
	 * dashes. If either string is empty, nothing changes. A parse failure keeps whatever fields
	 * were already assigned, and the selection then stays as it was.
	 */
	final void applyDateRange(String firstTime, String lastTime) {
		if (!TextUtils.isEmpty(firstTime) && !TextUtils.isEmpty(lastTime)) {
			try {
				String[] t=firstTime.split("-");
				startYear=Integer.parseInt(t[0]);
				startMonth=Integer.parseInt(t[1]);
				
				t=lastTime.split("-");
				endYear=Integer.parseInt(t[0]);
				endMonth=Integer.parseInt(t[1]);
				endDay=Integer.parseInt(t[2]);
				
				selectedYear=endYear;
				selectedMonth=endMonth;
				updateTitle();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	void showClassList(ArrayList<Banner2> classInfos) {
		classAdapter=new SelectionAdapter(this, R.layout.item_image_list, classInfos);
		classAdapter.setListener(classSelectListener);
		
		if (selectedClass!=null) {
			classAdapter.setSelectedId(selectedClass.getClassId());
		}
		
		listView.setAdapter(classAdapter);
		// Scrolls the list so the selected class is visible.
		listView.setSelection(classAdapter.getSelectedPosition());
		
		hasClasses=true;
	}
	
	void showStudentList(ArrayList<ContactEntry> students) {
		// The index is built before the adapter is set, so the scroll bar letters match the new
		// rows.
		buildLetterIndex(students);
		
		NoticeAdapter adapter = new NoticeAdapter(this, R.layout.roll_call_item, students);
		adapter.setOnNoticeClickListener(letterClickListener);
		pullRefreshList.setAdapter(adapter);
	}
	
	private void updateTitle() {
		try {
			((TextView) findViewById(R.id.text_title_history)).setText(getString(R.string.attendance_history_time, selectedYear,
					selectedMonth));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Decides whether a history result belongs to what is now wanted. It builds classId + "!&@%&!"
	 * + year + "-" + month with two digits. A pending class takes priority over a pending month.
	 * If neither is pending, the key is built from the current selection. For example, class "C1"
	 * and month 3 give a key that ends in "-03", so a key that ends in "-3" does not match. A
	 * matched pending value is cleared. An exception, such as a null selectedClass, leaves the
	 * answer true.
	 */
	boolean matchesPending(String result) {
		boolean match=true;
		try {
			Log.d("home", "check:"+result);
			if (pendingClass!=null) {
				String check=pendingClass.getClassId()+"!&@%&!"+selectedYear+"-"+String.format("%02d", selectedMonth);
				if (check.equals(result)) {
					pendingClass=null;	
				} else {
					match=false;
				}
			} else if(pendingYear!=-1 && pendingMonth!=-1) {
				String check=selectedClass.getClassId()+"!&@%&!"+pendingYear+"-"+String.format("%02d", pendingMonth);
				if (check.equals(result)) {
					pendingYear=-1;
					pendingMonth=-1;
				} else {
					match=false;
				}
			} else {
				String check=selectedClass.getClassId()+"!&@%&!"+selectedYear+"-"+String.format("%02d", selectedMonth);
				if (!check.equals(result)) {
					match=false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return match;
	}
	
	final void toggleList() {
		boolean showing=listView.getVisibility()==View.VISIBLE;
		// A visible list slides out and a hidden one slides in. SlideAnimationListener2 gets the
		// previous state.
		Animation animation = AnimationUtils.loadAnimation(this, showing?R.anim.fade_out_slide_top:R.anim.fade_in_slide_top);
		animation.setDuration(400);
		animation.setAnimationListener(new SlideAnimationListener2(this, showing));
	
		listView.startAnimation(animation);
		
		// The arrow is faded in only when the list is about to open.
		ImageAnimator.fadeIn(this, (ImageView) findViewById(R.id.img_arrow), !showing);
	}
	
	private void buildLetterIndex(ArrayList<ContactEntry> entries) {
		ArrayList<String> letters = new ArrayList<String>();
		int i;
		char ch;
		
		try {
			// Every slot is reset first, so letters from an earlier list do not remain.
			for(i=0; i<letterIndexes.length; ++i) {
				letterIndexes[i]=-1;
			}
			
			// Only the first entry for each letter is recorded. The letters list follows the order
			// in which those first entries appear. For first letters A, A, C, '7' the slots become
			// A=1, C=3, '#'=4, and the letters are A, C, #.
			for(i=0; i<entries.size(); ++i) {
				ch=entries.get(i).getFirstLetter();
				if(ch>='A' && ch<='Z') {
					if(letterIndexes[ch-'A']==-1) {
						letters.add("" + ch);
						letterIndexes[ch - 'A']=i + 1;
					}
				}
				else {
					if(letterIndexes[letterIndexes.length-1]==-1) {
						letters.add("#");
						letterIndexes[letterIndexes.length-1]=i + 1;
					}
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
		// This runs even after a caught exception, so the bar shows whatever letters were
		// collected.
		alphabetScrollBar.setAlphabet(letters);
	}
	
	private void showDatePicker() {
	    try {
			if (pickerBusy) return;
			// Prevents a second picker when the first is still open.
			if (pickerDialog!=null && pickerDialog.isShowing()) return;
			
			View contentView = LayoutInflater.from(this).inflate(R.layout.time_picker_layout, null);
			PickerConfig pickerConfig = new PickerConfig(this);
	        // The picker is limited to the server range and opens on the current month.
	        datePicker = new DatePicker(this, contentView, startYear, startMonth, endYear, endMonth);
	        datePicker.config = pickerConfig.getConfig();
	        datePicker.setDate(selectedYear, selectedMonth);
	        
	        // A single listener handles both confirm and cancel and tells them apart by view.
	        DatePickerClickListener okListener=new DatePickerClickListener(this);
	        contentView.findViewById(R.id.time_picker_btn_confirm).setOnClickListener(okListener);
	        contentView.findViewById(R.id.time_picker_btn_cancel).setOnClickListener(okListener);
	        
	        pickerDialog = new Dialog(this, R.style.MyDialog);
	        pickerDialog.setContentView(contentView);
	        // The dialog sits at the bottom, with the width given by PickerConfig.
	        WindowManager.LayoutParams attributes = pickerDialog.getWindow().getAttributes();
	        attributes.gravity = Gravity.BOTTOM;
	        attributes.width = pickerConfig.getWidth();
	        pickerDialog.getWindow().setAttributes(attributes);
	        pickerDialog.getWindow().setWindowAnimations(R.style.CommonBottomInAnimation);
			pickerDialog.show();
			ImageAnimator.fadeIn(this, (ImageView) findViewById(R.id.img_arrow_date), true);
			pickerDialog.setOnDismissListener(new PopupDismissListener(this));
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
		try {
			// Without a class id there is nothing to query, so the pull does nothing.
			if (selectedClass==null || TextUtils.isEmpty(selectedClass.getClassId())) return;
			
			// Month 7 becomes "-07", which is the same zero-padded form that matchesPending
			// compares.
			String queryDate=selectedYear+"-"+String.format("%02d", selectedMonth);
			rollCallPresenter.fetchHistory("", selectedClass.getClassId(), queryDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			KBBApplication.getInstance().setAppVisible(false);
			RollCallHistoryActivity.this.finish();
			break;
		case R.id.relative_list:
			toggleList();
			break;
		case R.id.text_selected_time:
			showDatePicker();
			break;
		case R.id.img_menu:
			sessionHelper.show(this);
			// Once classes are loaded, the menu button refreshes only the date range.
			if (hasClasses) {
				rollCallPresenter.requestDateRange();
			} else {
				rollCallPresenter.requestClassList();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResponse(int requestCode, String resultCode, Object data) {
		// runOnUiThread runs the task at once when called on the UI thread, and otherwise posts it
		// there.
		runOnUiThread(new RollCallResponseTask(this, requestCode, resultCode, data));
		super.onResponse(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		// Refreshes a picker that was created before the activity was paused.
		if(datePicker!=null)
			datePicker.refresh();
		super.onResume();
	}

	@Override
	protected void initAfterLogin() {
	}

	@Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}

	@Override
	protected void userTickoff() {
	}
	
	@Override
	public void onBackPressed() {
		KBBApplication.getInstance().setAppVisible(false);
		super.onBackPressed();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if(hasFocus && firstLayout) {
			// A view's height is zero until it has been laid out, so it is read at the first
			// focus, when the layout is done.
			alphabetScrollBar.setTotalHeight(findViewById(R.id.alphabetScrollBar_contact).getHeight());
			firstLayout=false;
		}
		super.onWindowFocusChanged(hasFocus);
	}
}
