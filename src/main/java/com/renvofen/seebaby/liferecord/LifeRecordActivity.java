/*
 * Hosts a screen with three bottom tabs (record, album, share), each backed by a fragment that is
 * created the first time its tab is checked, added to the same container, and then switched by
 * hiding and showing. Checking a radio button runs onTabChecked, which sets currentTab and
 * isSelfTab, makes sure the fragment exists, shows it with showFragment and finally restyles the
 * title bar with updateTabUi. On the share tab, the top pair of buttons chooses between two
 * fragments through switchTab, and that choice is remembered for later visits. The three dialogs
 * share one dialog field, so a new one opens only when the stored one is not showing. Upload state
 * is tracked between onResume, which registers this activity with DynamicUploadManager, and
 * onPause, which clears it.
 */
package com.renvofen.seebaby.liferecord;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.api.request.ResponseListener;
import com.elraro.util.DynamicUploadManager;
import com.elraro.util.ImageAnimator;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;
import com.elraro.util.TasksChangedCallback;
import com.elraro.worker.TextCallback;
import com.ui.base.MyRadioGroup;
import com.ui.base.OnTabCheckedListener;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

/**
 * The activity is its own listener for clicks, touches, API responses, text input, upload task
 * changes and bottom tab checks, so every handler below reads and writes the same fields.
 */
public class LifeRecordActivity extends BaseActivity
		implements OnClickListener,OnTouchListener, ResponseListener, TextCallback, TasksChangedCallback, OnTabCheckedListener {

	/**
	 * Picks the share tab's fragment: true for LifeRecordFragment3, false for OtherRecordFragment.
	 * The top pair of buttons toggles it.
	 */
	private boolean isRecordMode = true;
	private RecordFragment recordFragment;
	private LifeRecordFragment3 shareFragment;
    /**
     * Created on the first visit to the share tab while the right top button is selected, then
     * reused; it is also appended to fragments so showFragment can hide it.
     */
    OtherRecordFragment otherFragment;
	private LifeRecordFragment albumFragment;
    /**
     * Every fragment added to the container is appended here, because showFragment hides exactly
     * the fragments in this list; a fragment added without being listed would stay visible under
     * the others.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private TextView titleText, albumTitle; 
    private ImageView rightIcon;
    private LinearLayout container;
    private MyRadioGroup tabGroup;
    /**
     * Indexes 0, 1 and 2 hold the bottom buttons in the same order as TAB_RECORD, TAB_ALBUM and
     * TAB_SHARE; onClick checks them by index.
     */
    private RadioButton[] tabButtons;
    /**
     * updateTabUi uses currentTab as an index into this array, so the TAB_ constants must stay 0
     * to 2 and match the label order.
     */
    private TextView[] tabLabels;
    
    /**
     * Set from the "leader" intent extra in initViews; it shows the third bottom button, decides
     * which checkPage value is honored and changes how the album title is laid out.
     */
    private boolean isLeader = false;
    
    /**
     * 动态选项卡
     */
    private boolean isSelfTab = false;
    /**
     * Visible only while DynamicUploadManager reports unfinished tasks; clicking it opens
     * OutboxActivity.
     */
    private View outboxView;
    private TextView countText;
    
    /**
     * 记录界面
     */
    private static final int TAB_RECORD = 0;
    
    /**
     * 相册界面
     */
    private static final int TAB_ALBUM = 1;
    /**
     * 孩子/老师动态
     */
    private static final int TAB_SHARE = 2;
    
    /**
     * Only a starting value; initViews always checks one bottom button, and onTabChecked then sets
     * the real tab.
     */
    private int currentTab = TAB_RECORD;
    
    /**
     * Shared by showShareDialog, showGuideDialog and showMoreDialog; each one replaces it only
     * when it is null or not showing.
     */
    Dialog dialog;
    
    /**
     * Created in initViews; onText submits through it, and its replies come back to onResponse.
     */
    ApiClient presenter;

    Handler handler = new ShareHandler(this);
	
	/**
	 * Hides every other tracked fragment and shows fragment, all in one transaction. A null
	 * fragment does nothing.
	 */
	private void showFragment(Fragment fragment) {
		// Any exception from building or committing the transaction is printed and ignored, so the
		// previously shown fragment stays on screen.
		try {
			if (fragment != null) {
				FragmentTransaction trans = getSupportFragmentManager()
						.beginTransaction();
				// Hiding every other listed fragment, instead of only the previous one, leaves
				// exactly one visible even when several were added in separate transactions.
				for (Fragment frag : fragments) {
					if (frag != null && frag != fragment) {
						trans.hide(frag);
					}
				}
				trans.show(fragment);
				trans.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Slides the navigation toolbar in or out over 400 ms and passes the same flag to
	 * ImageAnimator for the right icon.
	 */
	private void setToolbarVisible(boolean shown) {
		try {
			View toolbar = findViewById(R.id.navigationToolbar);
			// Compares the current visibility with the target first, so asking for the state it is
			// already in does not replay the animation.
			if (toolbar.getVisibility() != (shown ? View.VISIBLE : View.GONE)) {
				Animation anim = AnimationUtils.loadAnimation(this, shown ? R.anim.slide_up_in : R.anim.slide_down_out);
				anim.setDuration(400);
				toolbar.setAnimation(anim);
				toolbar.setVisibility(shown ? View.VISIBLE : View.GONE);
				ImageAnimator.fadeInOnly(this, (ImageView) findViewById(R.id.rightImageIcon), shown);
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Restyles the two top buttons and, on the share tab, swaps in the fragment for the chosen
	 * mode.
	 */
	private void switchTab(boolean recordMode) {
		try {
			// Tapping the button that is already selected does nothing, so repeated taps neither
			// restyle nor add fragments.
			if (isRecordMode != recordMode) {
				isRecordMode = recordMode;
				TextView leftTab, rightTab;
				leftTab = (TextView) findViewById(R.id.recordTabButton1);
				rightTab = (TextView) findViewById(R.id.recordTabButton2);
				// 设置字体颜色
				leftTab.setTextColor(!recordMode?Color.parseColor("#ffffff"):
								Color.parseColor("#42b8fc"));
				// The selected side gets the "_selected" drawable and blue text, and the other
				// side gets white text; for example recordMode true gives left selected and blue,
				// right plain and white.
				leftTab.setBackgroundResource(!recordMode?R.drawable.white_left_tab_button:R.drawable.white_left_tab_button_selected);
				rightTab.setTextColor(!recordMode? Color.parseColor("#42b8fc"):
					Color.parseColor("#ffffff"));
				rightTab.setBackgroundResource(!recordMode?R.drawable.white_right_tab_button_selected:R.drawable.white_right_tab_button);
				// On the record or album tab only the flag and button look change; onTabChecked
				// reads isRecordMode later, when the share tab is checked.
				if (currentTab == TAB_SHARE) {
					if (isRecordMode) {
						if (shareFragment == null) {
							shareFragment = new LifeRecordFragment3();
							// The add is committed before showFragment builds its own transaction,
							// and commits run in order, so the new fragment is in the container
							// before the others are hidden around it.
							getSupportFragmentManager().beginTransaction()
									.add(R.id.lifeRecordFragment,shareFragment).commit();
							fragments.add(shareFragment);
						}
						showFragment(shareFragment);
					} else {
						if (otherFragment == null) {
							otherFragment = new OtherRecordFragment();
							getSupportFragmentManager().beginTransaction()
									.add(R.id.lifeRecordFragment,otherFragment).commit();
							fragments.add(otherFragment);
						}
						showFragment(otherFragment);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Wires the views and listeners, reads the intent extras and then checks one bottom button,
	 * which runs onTabChecked and creates the first fragment.
	 */
	private void initViews() {
		titleText = (TextView) findViewById(R.id.titleName);
		rightIcon = (ImageView) findViewById(R.id.rightImageIcon);
		albumTitle = (TextView) findViewById(R.id.albumPhotoTitle);
		container = (LinearLayout) findViewById(R.id.moreButtons);
		findViewById(R.id.rootReturn).setOnClickListener(this);
		findViewById(R.id.rootAdd).setOnClickListener(this);
		((TextView) findViewById(R.id.recordTabButton1)).setText(R.string.label_record);
		((TextView) findViewById(R.id.recordTabButton2)).setText(R.string.label_share);
		outboxView = findViewById(R.id.outboxInfo);
		outboxView.setOnClickListener(this);
		countText = (TextView) findViewById(R.id.outboxCount);
		findViewById(R.id.bottomTabButton1).setOnClickListener(this);
		findViewById(R.id.bottomTabButton2).setOnClickListener(this);
		findViewById(R.id.bottomTabButton3).setOnClickListener(this);
		
		// Must run before the checkPage choice below, which depends on isLeader.
		if (getIntent().getBooleanExtra("leader", false)) {
			isLeader = true;
			findViewById(R.id.bottomTabButton3).setVisibility(View.VISIBLE);
		}
		
		// Touches on these views go to onTouch, which refreshes recordFragment on ACTION_DOWN;
		// returning false there lets the click listeners still fire.
		findViewById(R.id.rootReturn).setOnTouchListener(this);
		findViewById(R.id.navigationToolbar).setOnTouchListener(this);
		findViewById(R.id.recordTabButton1).setOnClickListener(this);
		findViewById(R.id.recordTabButton2).setOnClickListener(this);
		findViewById(R.id.rightImageMenu).setOnClickListener(this);
		findViewById(R.id.func_teach).setOnClickListener(this);
		findViewById(R.id.func_album).setOnClickListener(this);
		findViewById(R.id.func_grow).setOnClickListener(this);
		findViewById(R.id.func_library).setOnClickListener(this);
		container.setOnClickListener(this);
		findViewById(R.id.rootAdd).setOnTouchListener(this);
		
		tabGroup = (MyRadioGroup) findViewById(R.id.bottomTab);
		// Array order must follow the TAB_ constants; see tabButtons.
		tabButtons = new RadioButton[3];
		tabButtons[0] = (RadioButton) findViewById(R.id.bottomTab1);
		tabButtons[1] = (RadioButton) findViewById(R.id.bottomTab2);
		tabButtons[2] = (RadioButton) findViewById(R.id.bottomTab3);
		tabLabels = new TextView[3];
		tabLabels[0] = (TextView) findViewById(R.id.bottomLabel1);
		tabLabels[1] = (TextView) findViewById(R.id.bottomLabel2);
		tabLabels[2] = (TextView) findViewById(R.id.bottomLabel3);
		// The listener is attached before any button is checked, so the initial check below
		// reaches onTabChecked.
		tabGroup.setOnCheckedChangeListener(this);
		
		presenter = new ApiClient();
		presenter.setListener(this);
		
		// checkPage "leader" opens the third tab only for leaders, and "teacher" opens the second
		// only for non-leaders; any other value, or none, opens the first. For example a
		// non-leader with checkPage "leader" lands on the record tab.
		if (isLeader && getIntent().getStringExtra("checkPage")!=null
				&& getIntent().getStringExtra("checkPage").equals("leader")) {
			tabButtons[2].setChecked(true);
		} else if (!isLeader && getIntent().getStringExtra("checkPage")!=null
				&& getIntent().getStringExtra("checkPage").equals("teacher")) {
			tabButtons[1].setChecked(true);
		} else {
			tabButtons[0].setChecked(true);
		}
		
		initMetrics();
	}

    private void initMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

	/**
	 * Shows the number of queued uploads next to the outbox entry, or hides the entry when none
	 * are unfinished.
	 */
	final void refreshOutboxEntry() {
		try {
			boolean unfinished = DynamicUploadManager.getInstance().hasUnfinished();
			if (unfinished) {
				// The count text is updated only when there are unfinished tasks; for example 2
				// pending tasks show "2" and make the entry visible, while 0 hides it and leaves
				// the old text unseen.
				countText.setText(""+DynamicUploadManager.getInstance().taskCount());
			}
			outboxView.setVisibility(unfinished ? View.VISIBLE : View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the "title_lr" extra, which is null when the extra is absent; updateTabUi treats
	 * null the same as empty through TextUtils.isEmpty.
	 */
	private String getTitleExtra() {
		String title = "";
		try {
			title = getIntent().getStringExtra("title_lr");
		} catch (Exception e) {}
		return title;
	}
	
	/**
	 * Sets the title bar for currentTab and colors the active bottom label; onTabChecked calls it
	 * after every check.
	 */
	private void updateTabUi() {
		try {
			if (currentTab == TAB_RECORD) {
				String title = getTitleExtra();
				if (TextUtils.isEmpty(title)) {
					titleText.setText(R.string.label_life_record);
				} else {
					titleText.setText(title);
				}
				titleText.setVisibility(View.VISIBLE);
				container.setVisibility(View.GONE);
				findViewById(R.id.leftAddIcon).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.rightImageMenu)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.rootAdd)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.rootAdd)).setImageResource(R.drawable.dynamic_add_camera_icon);
				if (!isSelfTab) {
					outboxView.setVisibility(View.GONE);
				} else {
					refreshOutboxEntry();
				}
			} else if (currentTab == TAB_ALBUM) {
                // Leaders see a plain title, while others see the album title inside moreButtons,
                // which toggles the filter toolbar when clicked.
                if (isLeader) {
                    titleText.setText("我的相册");
                    titleText.setVisibility(View.VISIBLE);
                    container.setVisibility(View.GONE);
                } else {
                    albumTitle.setText("我的相册");
                    titleText.setVisibility(View.GONE);
                    container.setVisibility(View.VISIBLE);
                }

                findViewById(R.id.leftAddIcon).setVisibility(View.GONE);
                ((ImageView) findViewById(R.id.rightImageMenu)).setVisibility(View.GONE);
                ((ImageView) findViewById(R.id.rootAdd)).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.rootAdd)).setImageResource(R.drawable.dynamic_add_camera_icon);
                if (!isSelfTab) {
					outboxView.setVisibility(View.GONE);
				} else {
					refreshOutboxEntry();
				}
			} else if (currentTab == TAB_SHARE) {
				titleText.setVisibility(View.GONE);
				container.setVisibility(View.GONE);
				((ImageView) findViewById(R.id.rootAdd)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.rightImageMenu)).setVisibility(View.VISIBLE);
				findViewById(R.id.leftAddIcon).setVisibility(View.VISIBLE);
			}
			// All labels are reset to grey first, then the current one is colored blue, so exactly
			// one label is highlighted.
			for (TextView tv: tabLabels) {
				tv.setTextColor(Color.parseColor("#B7B7B7"));
			}
			tabLabels[currentTab].setTextColor(Color.parseColor("#42b8fc"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens the share menu as a full-width sheet anchored to the bottom; its buttons are handled
	 * by a MenuClickListener bound to this activity.
	 */
	private void showShareDialog() {
		try {
			if (dialog == null || !dialog.isShowing()) {
				View contentView = getLayoutInflater().inflate(R.layout.dialog_share_menu, null);
				MenuClickListener listener = new MenuClickListener(this);
				contentView.findViewById(R.id.answer_camera).setOnClickListener(listener);
				contentView.findViewById(R.id.answer_album).setOnClickListener(listener);
				contentView.findViewById(R.id.answer_attachment).setOnClickListener(listener);
				contentView.findViewById(R.id.answer_talk).setOnClickListener(listener);
				contentView.findViewById(R.id.answer_voice).setOnClickListener(listener);
				contentView.findViewById(R.id.share_cancel).setOnClickListener(listener);
				dialog = new Dialog(this, R.style.VoiceDialog); 
		        dialog.setContentView(contentView);  
		        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		        lp.gravity = Gravity.BOTTOM;
		        DisplayMetrics dm = new DisplayMetrics();
		        getWindowManager().getDefaultDisplay().getMetrics(dm);
		        // The window width is set to the display width in pixels so the sheet spans the
		        // whole screen.
		        lp.width = dm.widthPixels;
		        dialog.getWindow().setAttributes(lp);
		        dialog.getWindow().setWindowAnimations(R.style.BottomSlideDialog);
		        dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens the guide as a full-width overlay anchored to the top; clicking anywhere on it is
	 * passed to a DismissClickListener.
	 */
	private void showGuideDialog() {
		try {
			if (dialog == null || !dialog.isShowing()) {
				View contentView = getLayoutInflater().inflate(R.layout.dialog_life_record_guide, null);
				contentView.setOnClickListener(new DismissClickListener(this));
				dialog = new Dialog(this, R.style.VoiceDialog); 
		        dialog.setContentView(contentView);  
		        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		        lp.gravity = Gravity.TOP;
		        DisplayMetrics dm = new DisplayMetrics();
		        getWindowManager().getDefaultDisplay().getMetrics(dm);
		        lp.width = dm.widthPixels;
		        dialog.getWindow().setAttributes(lp);
		        dialog.getWindow().setWindowAnimations(R.style.BottomSlideDialog);
		        dialog.show();
		        // The "guide_life_record" flag is stored right after the guide is shown, so
		        // initLayout will not show it again even if it is dismissed at once.
		        PrefsHelper helper = new PrefsHelper(this);
		        helper.putBoolean("guide_life_record", true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* (non-Javadoc)
	 * @see com.elraro.util.TasksChangedCallback#onTasksChanged()
	 */
	@Override
	public void onTasksChanged() {
		// Work is posted with runOnUiThread, so this callback may arrive on any thread; it reacts
		// only while the record or album tab is current.
		try {
			if (currentTab == TAB_RECORD || currentTab == TAB_ALBUM) {
				runOnUiThread(new RefreshTask(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each case sets currentTab and isSelfTab, creates and adds the fragment on its first visit,
	 * lists it in fragments and shows it; updateTabUi then restyles the bar.
	 */
	@Override
	public void onTabChecked(MyRadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.bottomTab1:
			currentTab = TAB_RECORD;
			isSelfTab = true;
			if (recordFragment == null) {
				recordFragment = new RecordFragment();
				getSupportFragmentManager().beginTransaction()
						.add(R.id.lifeRecordFragment, recordFragment)
						.commit();
				fragments.add(recordFragment);
			}
			showFragment(recordFragment);
			break;
		case R.id.bottomTab2:
			isSelfTab = true;
			currentTab = TAB_ALBUM;
			if (albumFragment == null) {
				albumFragment = new LifeRecordFragment();
				getSupportFragmentManager().beginTransaction()
						.add(R.id.lifeRecordFragment, albumFragment)
						.commit();
				fragments.add(albumFragment);
			}
			showFragment(albumFragment);
			break;
		case R.id.bottomTab3:
			isSelfTab = false;
			currentTab = TAB_SHARE;
			// The share tab reuses the mode last chosen with the top buttons, so returning to it
			// shows the same fragment as before.
			if (isRecordMode) {
				if (shareFragment == null) {
					shareFragment = new LifeRecordFragment3();
					getSupportFragmentManager().beginTransaction()
							.add(R.id.lifeRecordFragment, shareFragment)
							.commit();
					fragments.add(shareFragment);
				}
				showFragment(shareFragment);
			} else {
				if (otherFragment == null) {
					otherFragment = new OtherRecordFragment();
					getSupportFragmentManager().beginTransaction()
							.add(R.id.lifeRecordFragment, otherFragment)
							.commit();
					fragments.add(otherFragment);
				}
				showFragment(otherFragment);
			}
			break;
		// An unknown id leaves currentTab unchanged, but updateTabUi still runs.
		default:
			break;
		}
		updateTabUi();
	}

	/**
	 * Forwards the entered text to presenter.submitText with an empty first argument; the reply
	 * comes back through onResponse.
	 */
	@Override
	public void onText(String txt) {
		presenter.submitText("", txt);
	}

	/**
	 * Drops a small menu from the top right with no background dimming.
	 */
	public void showMoreDialog() {
		try {
			if (dialog == null || !dialog.isShowing()) {
				View contentView = getLayoutInflater().inflate(R.layout.dialog_share_menu2, null);
				CheckMenuClickListener listener = new CheckMenuClickListener(this);
				contentView.findViewById(R.id.answer_check).setOnClickListener(listener);
				contentView.findViewById(R.id.answer_ranking).setOnClickListener(listener);
				// In record mode the ranking entry and its divider are removed, leaving only the
				// check entry.
				if (isRecordMode) {// 隐藏
					contentView.findViewById(R.id.answer_ranking).setVisibility(View.GONE);
					contentView.findViewById(R.id.ranking_divider).setVisibility(View.GONE);
				}
				dialog = new Dialog(this, R.style.VoiceDialog); 
		        dialog.setContentView(contentView);  
		        dialog.getWindow().setWindowAnimations(R.style.TRDialog);
		        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		        lp.gravity = Gravity.TOP | Gravity.RIGHT;
		        // The vertical offset equals the return button's height; for example a 96 px
		        // button gives lp.y 96, so the menu opens below that height.
		        int y = findViewById(R.id.rootReturn).getHeight();
		        lp.y = y;
		        lp.dimAmount = 0.0f;
		        dialog.getWindow().setAttributes(lp);
		        dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void customFinishActivity(Intent resultIntent) {
		finish();
	}

	@Override
	protected void initAfterLogin() {
	}

	@Override
	protected void userTickoff() {	}

	/**
	 * Order matters: the layout must be set before initViews looks up views, and the guide is
	 * shown before the share dialog.
	 */
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_life_record);

		// Registered here and unregistered in onDestroy; shareReceiver is a field initializer, so
		// it is already set when initLayout runs.
		registerReceiver(shareReceiver, new IntentFilter("yd.integral.task.share.success"));

        initViews();

		PrefsHelper helper = new PrefsHelper(this);
		boolean has = helper.getBooleanOrDefault("guide_life_record", false);
		if (!has) {
			showGuideDialog();
		}

		// If the guide dialog was just shown, it is still showing, so showShareDialog opens
		// nothing; on a first launch with autoShowDialog only the guide appears.
		if (getIntent().getBooleanExtra("autoShowDialog", false)) {
			showShareDialog();
		}
	}
	
	@Override
	public void onBackPressed() {
		KBBApplication.getInstance().setAppVisible(false);
		super.onBackPressed();
	}

	/**
	 * The bottom tab buttons only check their radio buttons, so the fragment switching runs
	 * through onTabChecked.
	 */
	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.recordTabButton1:
				switchTab(true);
				break;
			case R.id.recordTabButton2:
				switchTab(false);
				break;
			case R.id.rootReturn:
				KBBApplication.getInstance().setAppVisible(false);
				finish();
				break;
			case R.id.bottomTabButton1:
				tabButtons[0].setChecked(true);
				break;
			case R.id.bottomTabButton2:
				tabButtons[1].setChecked(true);
				break;
			case R.id.bottomTabButton3:
				tabButtons[2].setChecked(true);
				break;
			// Toggles the filter toolbar by asking for the opposite of its current visibility.
			case R.id.moreButtons:
				setToolbarVisible(findViewById(R.id.navigationToolbar).getVisibility() != View.VISIBLE);
				break;
			case R.id.rootAdd:
				showShareDialog();
				break;
			case R.id.rightImageMenu:
				showMoreDialog();
				break;
			// Each func_ button hides the toolbar, shows one of four containers and reloads the
			// album with a code: teach 0, album 1, grow 2, library 3. Note that grow shows
			// container_taught and album shows container_treasure.
			case R.id.func_teach:
				setToolbarVisible(false);
				// If the album fragment was never created, the toolbar is still hidden but the
				// containers and records are left as they were.
				if (albumFragment != null) {
					findViewById(R.id.container_library).setVisibility(View.GONE);
					findViewById(R.id.container_treasure).setVisibility(View.GONE);
					findViewById(R.id.container_taught).setVisibility(View.GONE);
					findViewById(R.id.container_all).setVisibility(View.VISIBLE);
					albumFragment.reloadRecords(0);
				}
				break;
			case R.id.func_grow:
				setToolbarVisible(false);
				if (albumFragment != null) {
					findViewById(R.id.container_library).setVisibility(View.GONE);
					findViewById(R.id.container_taught).setVisibility(View.VISIBLE);
					findViewById(R.id.container_all).setVisibility(View.GONE);
					findViewById(R.id.container_treasure).setVisibility(View.GONE);
					albumFragment.reloadRecords(2);
				}
				break;
			case R.id.func_album:
				setToolbarVisible(false);
				if (albumFragment != null) {
					findViewById(R.id.container_library).setVisibility(View.GONE);
					findViewById(R.id.container_treasure).setVisibility(View.VISIBLE);
					findViewById(R.id.container_taught).setVisibility(View.GONE);
					findViewById(R.id.container_all).setVisibility(View.GONE);
					albumFragment.reloadRecords(1);
				}
				break;
			case R.id.func_library:
				setToolbarVisible(false);
				if (albumFragment != null) {
					findViewById(R.id.container_library).setVisibility(View.VISIBLE);
					findViewById(R.id.container_taught).setVisibility(View.GONE);
					findViewById(R.id.container_all).setVisibility(View.GONE);
					findViewById(R.id.container_treasure).setVisibility(View.GONE);
					albumFragment.reloadRecords(3);
				}
				break;
			case R.id.outboxInfo:
				KBBApplication.getInstance().setAppVisible(false);
				startActivity(new Intent(this, OutboxActivity.class));
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(shareReceiver);
	};
	
	
	/**
	 * Clearing the callback while paused stops upload updates from reaching this activity;
	 * onResume sets it again and refreshes the outbox entry.
	 */
	@Override
	protected void onPause() {
		DynamicUploadManager.getInstance().setCallback(null);
		super.onPause();
	};
	
	/**
	 * The reply is handed to an ActivityResponseTask on the UI thread, then also passed to
	 * BaseActivity.
	 */
	@Override
	public void onResponse(int responseId, String reason, Object data) {
		runOnUiThread(new ActivityResponseTask(this, responseId, reason, data));
		super.onResponse(responseId, reason, data);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		DynamicUploadManager.getInstance().setCallback(this);
		refreshOutboxEntry();
	}

	/**
	 * On ACTION_DOWN while a self tab is current, recordFragment is told its data changed; it
	 * always returns false so the touch still reaches the click listeners.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			if (isSelfTab && event.getAction() == MotionEvent.ACTION_DOWN) {
				if (recordFragment != null) {
					recordFragment.notifyDataChanged();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private BroadcastReceiver shareReceiver = new ShareSuccessReceiver(this);
}
