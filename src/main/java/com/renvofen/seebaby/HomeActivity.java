/*
 * Drives the post-login home screen, which has a header refresh area, a three-column grid of
 * module cells under an album header, and a drop-down list of schools. Results from RequestManager
 * and ApiClient arrive through onResponse and onResult and are posted to the UI thread by helper
 * runnables; module lists and badge counts flow from them through updateModules, refreshModules
 * and updateBadgeCounts into the CategoryAdapter. The static instance and static modeList let
 * other screens read module titles or ask for refreshes while this activity lives. Chat SDK events
 * for new and offline messages update per-group counts in CourseCache or request the group's data.
 * initLayout has to run first, because it creates the lists, managers and views that every other
 * method uses.
 */
package com.renvofen.seebaby;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.api.request.ApiClient;
import com.api.request.InitCallback;
import com.api.request.RequestManager;
import com.api.request.ResponseListener;
import com.elraro.database.CourseCache;
import com.elraro.database.GroupListStore;
import com.elraro.entity.BannerItem;
import com.elraro.entity.NamedLink;
import com.elraro.entity.Product;
import com.elraro.entity.ShippingInfo;
import com.elraro.entity.dto.Group;
import com.elraro.entity.dto.ParamValues;
import com.elraro.entity.dto.ServerConfig;
import com.elraro.entity.dto.Style;
import com.elraro.sdk.ElraroPlayManager;
import com.elraro.util.ActionCodes;
import com.elraro.util.ChatManager;
import com.elraro.util.DensityUtil2;
import com.elraro.util.ImageHelper;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;
import com.ui.adapter.CategoryAdapter;
import com.ui.adapter.SchoolListAdapter;
import com.ui.adapter.SchoolSelectListener;
import com.ui.base.MyShareImageView;
import com.ui.base.util.ItemClickListener;
import com.ui.base.util.LoadingDialog;
import com.widget.dragrecyclerview.DividerDecoration;
import com.widget.dragrecyclerview.DragRecyclerView;
import com.widget.makeramen.RoundedImageView;
import com.renvofen.seebaby.chat.ChatActivity;
import com.renvofen.seebaby.chat.ChatMainActivity;
import com.renvofen.seebaby.chat.ConversationListFragment;
import com.renvofen.seebaby.home.AlbumPresenter;
import com.renvofen.seebaby.home.AlbumView;
import com.renvofen.seebaby.liferecord.LifeRecordActivity;
import com.renvofen.seebaby.sign.SignMessageActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import android.util.TypedValue;

public class HomeActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, InitCallback, EMEventListener,
		SchoolSelectListener {

	/**
	 * Static so the static title lookups can read it without an instance; every lookup in this
	 * class treats null as having no modes at all.
	 */
	static ArrayList<NamedLink> modeList;

	/**
	 * Set in initLayout and cleared in onDestroy only while it still points at the dying activity,
	 * so a newer home instance is not wiped by an older one being destroyed.
	 */
	public static HomeActivity instance = null;

	TextView titleText;
	SwipeRefreshLayout headerRefreshLayout;
	SwipeRefreshLayout gridRefreshLayout;
	private DragRecyclerView dragRecyclerView;
	CategoryAdapter gridAdapter;

	/**
	 * Cell sizes are filled once by computeGridSize; a row height under 15 (including the initial
	 * 0) tells it the sizes are not computed yet.
	 */
	private int gridColumnWidth;
	private int gridRowHeight;
	/**
	 * Grid cells in display order: cleared and refilled by updateModules, then padded with "space"
	 * placeholders and sorted by refreshModules.
	 */
	ArrayList<NamedLink> moduleList;

	private ListView schoolListView;
	private TextView nameBadgeText;

	SchoolListAdapter schoolAdapter;
	/**
	 * The same list object backs schoolAdapter, so removing entries and calling
	 * notifyDataSetChanged is enough to update the drop-down list.
	 */
	ArrayList<ShippingInfo> schoolList;

	PrefsHelper prefs;

	ServerConfig configInfo;

	/**
	 * Becomes null in customFinishActivity when no school is left; loadSchoolData is the one
	 * method here that checks for that.
	 */
	ShippingInfo currentSchool;

	/**
	 * Set when the user picks a row in the drop-down or when openSchoolChat finds the requested
	 * school in schoolList.
	 */
	ShippingInfo selectedSchool;

	/**
	 * Shared by the reward dialog and the school image dialog, and each builds a new one only when
	 * none is showing, so at most one of them is shown at a time.
	 */
	Dialog popupDialog;
	Style userInfo;
	private RequestManager schoolPresenter;
	private MyShareImageView shareImage;

	private AlbumView albumView;
	private AlbumPresenter albumPresenter;

	ApiClient statsManager;

	/**
	 * Raised in initLayout and consumed on the first window focus, so HomeRefreshTask is posted
	 * once, after the views have been laid out.
	 */
	private boolean pendingFocusInit = false;


	/**
	 * openSchoolChat checks isShowing on this helper so it does not start a second school switch
	 * while one is still loading.
	 */
	LoadingDialog busyHelper = new LoadingDialog();

	/**
	 * The three counts are filled by updateBadgeCounts, passed to DynamicActivity and reset to
	 * zero in onResume.
	 */
	private int noticeCount = 0;
	private int actCount = 0;
	private int checkCount = 0;
	/**
	 * True only between onResume and onPause; refreshIfVisible uses it to choose between syncing
	 * now and deferring.
	 */
	private boolean resumed = false;

	/**
	 * A deferred CourseCache sync request, consumed and cleared by the next refreshData.
	 */
	private boolean needsRefresh = false;

	private ItemClickListener adapterListener;


	boolean firstLoad = true;

	/**
	 * Receives message codes 1 and 2, which are sent by refreshData, scheduleRefresh and
	 * openSchoolChat.
	 */
	Handler handler = new HomeMessageHandler(this);

	/**
	 * Registered for three broadcast actions in initLayout and unregistered in onDestroy.
	 */
	private BroadcastReceiver tickReceiver = new HomeBroadcastReceiver(this);

	public HomeActivity() {
		// Created here so refreshModules can hand the same click listener to every new grid
		// adapter.
		this.adapterListener = new HomeItemClickListener(this);
	}



	/**
	 * A mode's count is kept only when that mode is enabled, otherwise it is zero; e.g. width 2,
	 * depth 3 and radius 1 sum to 6 in the combined cell, or to 3 when ydCode000003 is missing.
	 * The three fields are updated even when the adapter is still null and the map is dropped.
	 */
	void updateBadgeCounts(ParamValues values) {
		noticeCount = this.hasMode(ActionCodes.ydCode000001) ? values.getWidth() : 0;
		actCount = this.hasMode(ActionCodes.ydCode000003) ? values.getDepth() : 0;
		checkCount = this.hasMode(ActionCodes.ydCode000008Alt) ? values.getRadius() : 0;

		HashMap<String, Integer> counts = new HashMap<String, Integer>();
		counts.put(ActionCodes.ydCode000000, noticeCount + actCount + checkCount);
		counts.put(ActionCodes.ydCode0015000, values.getBottom());
		// This cell shows the sum of two values: margin 1 plus padding 2 gives a badge of 3.
		counts.put(ActionCodes.ydCode0014000, values.getMargin() + values.getPadding());
		counts.put(ActionCodes.ydCode0017000, values.getRight());
		counts.put(ActionCodes.ydCode000002, values.getHeight());
		counts.put(ActionCodes.ydCode0019000, values.getAlpha());
		counts.put(ActionCodes.ydCode0024000, values.getLeft());
		counts.put(ActionCodes.ydCode0023000, values.getTop());

		// gridAdapter exists only after refreshModules, so counts that arrive before the grid is
		// built reach no cell.
		if (this.gridAdapter != null) {
			this.gridAdapter.addBadgeCounts(counts);
		}

	}



	/**
	 * moduleList must already exist, so initLayout has to have run. Only members whose name
	 * appears in the code array below are kept; all others are dropped.
	 */
	void updateModules(Group group) {
		moduleList.clear();

		// modules are shown in this fixed order
		String[] codes;
		int codeCount = (codes = new String[] {
				ActionCodes.ydCode003000,
				ActionCodes.ydCode0019000,
				ActionCodes.ydCode000000,
				ActionCodes.ydCode0017000,
				ActionCodes.ydCode0027000,
				ActionCodes.ydCode0028000,
				ActionCodes.ydCode0010000,
				ActionCodes.ydCode0024000,
				ActionCodes.ydCode0023000,
				ActionCodes.ydCode0015000,

				ActionCodes.ydCode0025000,
				ActionCodes.ydCode0018000,
				ActionCodes.ydCode0026000,
				ActionCodes.ydCode000004,
				ActionCodes.ydCode0014000,
				ActionCodes.ydCode0020000,
				ActionCodes.ydCode000002,
				ActionCodes.ydCode0013000,
				ActionCodes.ydCode009000,
				ActionCodes.ydCode0012000 }).length;

		// The outer loop walks the codes, so the result follows this array's order and not the
		// server's: members named [B, A] come out as [A, B] when A is listed first.
		for (int i = 0; i < codeCount; ++i) {
			String code = codes[i];

			for (int j = 0; j < group.getMembers().size(); ++j) {
				NamedLink member = group.getMembers().get(j);
				if (code.equals(member.getName())) {
					moduleList.add(member);
					// break keeps only the first member that carries a given code, so duplicate
					// names in the group appear once.
					break;
				}
			}
		}

		// group.getDetail() must not be null here. The banner image is loaded asynchronously, and
		// its link and title are stored under the Schoollogo and Schoolid preference keys for
		// later readers.
		BannerItem banner = group.getDetail();
		ImageHelper.getInstance().loadAsync(banner.getTitle(), banner.getLink(), null);
		PrefsHelper prefsHelper = new PrefsHelper(this);
		prefsHelper.putString("Schoollogo", banner.getLink());
		prefsHelper.putString("Schoolid", banner.getTitle());
	}


	/**
	 * Does nothing while another popup is showing. Otherwise it builds a non-cancelable dialog
	 * with a title, a signed score line and one row per category.
	 */
	void showRewardDialog(Product product) {
		if (popupDialog == null || !this.popupDialog.isShowing()) {
			View view = this.getLayoutInflater().inflate(R.layout.dialog_kbb_integral2, null);
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.id_llLaySoundCls);
			HomeIntegralClickListener clickListener = new HomeIntegralClickListener(this);
			((TextView) view.findViewById(R.id.tv_titletag)).setText(product.getBrand());

			// A score of 1 gives a "+" line, optionally with a multiplier; any other score gives a
			// plain "- sales" line.
			if (product.getScore() == 1) {
				String text;
				// The "×price" part appears only when the price differs from 1.0.
				if (product.getPrice() != 1.0D) {
					SpannableString content;
					if (TextUtils.isEmpty(product.getPhotoUrl())) {
						text = "+ " + product.getSales() + "×" + product.getPrice();
						content = new SpannableString(text);
						// Sales 10 and price 2.0 give "+ 10×2.0"; start = 2 + 2 = 4 (the ×) and
						// end = 2 + 3 + 3 = 8, so "×2.0" is coloured red.
						content.setSpan(new ForegroundColorSpan(Color.parseColor("#ff2c2d")), String.valueOf(product.getSales()).length() + 2, String.valueOf(product.getSales()).length() + String.valueOf(product.getPrice()).length() + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
						((TextView) view.findViewById(R.id.tv_title)).setText(content);

					} else {
						text = "+ " + product.getSales() + "×" + product.getPrice() + product.getPhotoUrl();
						content = new SpannableString(text);
						// The end grows by the suffix length, so the appended photo-URL text is
						// coloured red together with the multiplier.
						content.setSpan(new ForegroundColorSpan(Color.parseColor("#ff2c2d")), String.valueOf(product.getSales()).length() + 2, String.valueOf(product.getSales()).length() + String.valueOf(product.getPrice()).length() + product.getPhotoUrl().length() + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
						((TextView) view.findViewById(R.id.tv_title)).setText(content);
					}
				} else if (TextUtils.isEmpty(product.getPhotoUrl())) {
					((TextView) view.findViewById(R.id.tv_title)).setText("+ " + product.getSales());
				} else {
					((TextView) view.findViewById(R.id.tv_title)).setText("+ " + product.getSales() + product.getPhotoUrl());
				}
			} else {
				((TextView) view.findViewById(R.id.tv_title)).setText("- " + product.getSales());
			}


			// Bounds are set once because setCompoundDrawables uses a drawable's bounds as given;
			// the same icon instance is then shared by every row.
			Drawable creditIcon = KBBApplication.getInstance().getResources().getDrawable(R.drawable.icon_credits);
			creditIcon.setBounds(0, 0, creditIcon.getMinimumWidth(), creditIcon.getMinimumHeight());

			// Each category becomes one row, with its name on the left and "+code" with the credit
			// icon on the right.
			for (int i = 0; i < product.getCategories().size(); ++i) {
				RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				RelativeLayout row = new RelativeLayout(this);
				row.setLayoutParams(rowParams);
				TextView labelView = new TextView(this.getApplicationContext());
				TextView valueView = new TextView(this.getApplicationContext());
				labelView.setId(10 + i);
				valueView.setId(100 + i);
				rowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, valueView.getId());
				labelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, labelView.getId());
				// These margins are raw pixels, not dp, so their visual size changes with screen
				// density.
				rowParams.setMargins(8, 6, 8, 6);
				labelView.setSingleLine(true);
				labelView.setLayoutParams(labelParams);
				valueView.setLayoutParams(rowParams);
				labelView.setTextColor(Color.parseColor("#333333"));
				labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
				valueView.setCompoundDrawablePadding(DensityUtil2.dip2px(this.getApplicationContext(), 5.0F));
				labelView.setText(product.getCategories().get(i).getName());
				valueView.setText("+" + product.getCategories().get(i).getCode());
				valueView.setTextColor(Color.parseColor("#333333"));
				valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
				valueView.setCompoundDrawables(null, null, creditIcon, null);
				row.addView(labelView);
				row.addView(valueView);
				layout.addView(row);
			}

			// All three controls share one listener, which is the only way out, because the dialog
			// ignores back presses and touches outside it.
			view.findViewById(R.id.btn_sign_ok).setOnClickListener(clickListener);
			view.findViewById(R.id.close_review_layout).setOnClickListener(clickListener);
			view.findViewById(R.id.tv_do_task).setOnClickListener(clickListener);
			this.popupDialog = new Dialog(this, R.style.transparent_dialog_theme);
			this.popupDialog.setContentView(view);
			WindowManager.LayoutParams attributes = this.popupDialog.getWindow().getAttributes();
			attributes.gravity = Gravity.CENTER_VERTICAL;
			// The dialog takes four fifths of the display width: 1080 px gives 864 px.
			attributes.width = this.getWindowManager().getDefaultDisplay().getWidth() * 4 / 5;
			this.popupDialog.getWindow().setAttributes(attributes);
			this.popupDialog.getWindow().setWindowAnimations(R.style.ActShare);
			this.popupDialog.setCanceledOnTouchOutside(false);
			// The dialog ignores back and outside touches, so it closes only through the listener
			// on the two buttons and the task link.
			this.popupDialog.setCancelable(false); //防止消失
			this.popupDialog.show();
		}
	}

	/**
	 * Passes on the leader flag this activity was started with, marks the app as not visible
	 * before leaving, and records the module event with value 0.
	 */
	void openSignMessage(String title, boolean isSd) {
		Intent intent = new Intent(this, SignMessageActivity.class);
		intent.putExtra("isSd", isSd);
		intent.putExtra("title", title);
		intent.putExtra("leader", this.getIntent().getBooleanExtra("leader", false));
		KBBApplication.getInstance().setAppVisible(false);
		this.startActivity(intent);
		this.recordEvent(ActionCodes.ydCode0017000);
	}

	/**
	 * Posts to the UI thread, so callers on any thread, including network and chat callbacks, can
	 * update the adapter.
	 */
	private void updateStatus(final String action, final int value) {
		this.runOnUiThread(new HomeAdapterUpdater(this, action, value));
	}

	/**
	 * Acts only when a home instance exists and has mode ydCode003000. A resumed home syncs at
	 * once; a paused one raises needsRefresh so refreshData syncs on its next call, from onResume
	 * or refreshModules.
	 */
	public static void refreshIfVisible() {
		try {
			if (instance != null && instance.hasMode(ActionCodes.ydCode003000)) {
				if (instance.resumed) {
					CourseCache.startSync();
				} else {
					instance.needsRefresh = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The mall was opened elsewhere (archives): the mall cell's badge is cleared on a live home.
	 */
	public static void clearMallBadge() {
		// Sends the unread value 0 for the mall mode through the UI-thread updater.
		if (instance != null) {
			instance.setUnreadFlag(false);
		}
	}

	/**
	 * Shows the school image (from info.getEmail()) in a dialog sized to the activity's content
	 * view at this moment. The custom touch listener on the image handles dismissal.
	 */
	private void showSchoolDialog(ShippingInfo info) {
		if (this.popupDialog == null || !this.popupDialog.isShowing()) {
			View dialogView = this.getLayoutInflater().inflate(R.layout.dialog_kbb_school_image, null);
			this.shareImage = (MyShareImageView) dialogView.findViewById(R.id.school_image);
			DisplayMetrics metrics = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			this.shareImage.setBackgroundResource(R.drawable.img_allview_bg);
			ImageHelper.getInstance().display(this.shareImage, info.getEmail(), 0);
			this.shareImage.setCustomTouchListener(new HomeDismissCallback(this));
			this.popupDialog = new Dialog(this, R.style.transparent_dialog_theme);
			this.popupDialog.setContentView(dialogView);
			this.popupDialog.getWindow().setWindowAnimations(R.style.FromCenterShow);
			View contentView = this.getWindow().findViewById(android.R.id.content);
			// The content view has to be laid out before this call, otherwise its width and height
			// are still 0.
			this.popupDialog.getWindow().setLayout(contentView.getWidth(), contentView.getHeight());
			this.popupDialog.show();
		}
	}

	/**
	 * Runs when showing, or when hiding while the layout is visible, so a hide request on a hidden
	 * menu does nothing. Exceptions, for example a null schoolList, are logged and swallowed.
	 */
	void toggleMenu(boolean show) {
		try {
			if (show || this.findViewById(R.id.my_alert_Layout_l).getVisibility() == View.VISIBLE) {
				findViewById(R.id.my_alert_ListView).clearAnimation();
				ImageView menu = (ImageView)

						this.findViewById(R.id.titletag_normal_medium_iv);
				menu.clearAnimation();
				// the list slides by the height of at most three rows
				float height = -(schoolList.size() <= 3 ? schoolList.size() : 3) * DensityUtil2.dip2px(this, 96.0F);
				TranslateAnimation slideAnimation;

				Animation animation;
				if (show) {
					// Opening the menu also asks ApiClient to reload the school list, and the
					// layout becomes visible before the slide-in starts.
					statsManager.loadSchoolList("");
					slideAnimation = new TranslateAnimation(0.0F, 0.0F, height, 0.0F);
					this.findViewById(R.id.my_alert_Layout_l).setVisibility(View.VISIBLE);
					animation = AnimationUtils.loadAnimation(this, R.anim.img_anim_rotate_reverse);
				} else {
					// Hiding only slides the list back up; the show flag goes to both listeners,
					// which take care of what follows the animation.
					slideAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, height);
					animation = AnimationUtils.loadAnimation(this, R.anim.img_anim_rotate_reverse);
				}

				menu.startAnimation(animation);
				slideAnimation.setDuration(400L);
				findViewById(R.id.my_alert_ListView).startAnimation(slideAnimation);
				slideAnimation.setAnimationListener(new MenuSlideAnimationListener(this, show));
				animation.setAnimationListener(new HomeAnimationListener(this, show, menu));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * True only when a mode with that name exists and its count is zero; a missing mode, an empty
	 * name or a null list all give false.
	 */
	private boolean isModeUnread(String modeName) {
		boolean unread = false;
		if (modeList != null && !TextUtils.isEmpty(modeName)) {
			Iterator iterator = modeList.iterator();

			while (iterator.hasNext()) {
				NamedLink mode = (NamedLink) iterator.next();
				if (modeName.equals(mode.getName())) {
					unread = mode.getCount() == 0;
					break;
				}
			}
		}

		return unread;
	}

	/**
	 * The loop does not break, so with duplicate entries the last match's URL is returned; with no
	 * list or no match the result is "".
	 */
	public static String getMallTitle() {
		String title;
		if (modeList == null) {
			title = "";
		} else {
			NamedLink match = null;
			Iterator iterator = modeList.iterator();

			while (iterator.hasNext()) {
				NamedLink mode = (NamedLink) iterator.next();
				if (ActionCodes.ydCode0028000.equals(mode.getName())) {
					match = mode;
				}
			}

			title = match != null ? match.getUrl() : "";
		}

		return title;
	}

	/**
	 * Returns the first match's URL. A null modeList throws on iterator(), which the catch logs
	 * before falling through to "".
	 */
	String getModeTitle(String key) {
		String title;
		if (TextUtils.isEmpty(key)) {
			title = "";
		} else {
			try {
					Iterator iterator = modeList.iterator();
					while (iterator.hasNext()) {
						NamedLink mode = (NamedLink) iterator.next();
						if (key.equals(mode.getName())) {
							return mode.getUrl();
						}
					}
			} catch (Exception e) {
					e.printStackTrace();
			}
			title = "";
		}

		return title;
	}

	/**
	 * The caller passes whether the relevant module is enabled; when it is not, no request is
	 * sent.
	 */
	void refreshMessages(boolean hasModule) {
		if (hasModule) {
			statsManager.requestMessages();
		}

	}

	/**
	 * Same rules as getMallTitle for code ydCode0029002: the last match wins and the fallback is
	 * "".
	 */
	public static String getTaskTitle() {
		String title;
		if (modeList == null) {
			title = "";
		} else {
			NamedLink match = null;

			Iterator iterator = modeList.iterator();

			while (iterator.hasNext()) {
				NamedLink mode = (NamedLink) iterator.next();
				if (ActionCodes.ydCode0029002.equals(mode.getName())) {
					match = mode;
				}
			}

			title = match != null ? match.getUrl() : "";
		}

		return title;
	}

	/**
	 * Every event is recorded as a status update with value 0.
	 */
	final void recordEvent(String eventId) {
		this.updateStatus(eventId, 0);
	}

	// returns true when the given school is already the current one
	final boolean openSchoolChat(String schoolId) {
		// Chat mode returns true at once. An empty id or an unknown school clears the pending
		// token and returns false. While busy, or when switching to another school, it schedules
		// message 2 after 500 ms and returns false, so the caller tries again later. A null
		// currentSchool throws, which the catch turns into a cleared token and false.
		boolean result = false;

		try {
			if (TransferActivity.isChatType()) {
				result = true;
				return result;
			}

			if (TextUtils.isEmpty(schoolId)) {
				KBBApplication.getInstance().clearPendingToken();
				return false;
			}

			if (this.busyHelper.isShowing() || this.gridRefreshLayout.isRefreshing()) {
				this.handler.sendEmptyMessageDelayed(2, 500L);
				return false;
			}

			if (!schoolId.equals(this.currentSchool.getName())) {
				Iterator iterator = this.schoolList.iterator();

				while (iterator.hasNext()) {
					ShippingInfo school = (ShippingInfo) iterator.next();
					if (schoolId.equals(school.getName())) {
						this.selectedSchool = school;
						this.busyHelper.show(this);
						this.statsManager.switchSchool("", schoolId);
						this.handler.sendEmptyMessageDelayed(2, 500L);
						return result;
					}
				}

				KBBApplication.getInstance().clearPendingToken();
				return false;
			}

			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			KBBApplication.getInstance().clearPendingToken();
		}

		return result;
	}

	/**
	 * Nothing here guards against null: userInfo, currentSchool and configInfo must all be loaded,
	 * or the exception reaches the caller.
	 */
	final void openPickUp(String title) {
		Intent intent = new Intent(this, PickUpActivity.class);
		intent.putExtra("userId", this.userInfo.getFont());
		intent.putExtra("schoolId", this.currentSchool.getName());
		intent.putExtra("qiniu_url", this.configInfo.getLoginUrl());
		intent.putExtra("qiniu_uptoken", this.configInfo.getProfileUrl());
		intent.putExtra("title", title);
		KBBApplication.getInstance().setAppVisible(false);
		this.startActivity(intent);
		this.recordEvent(ActionCodes.ydCode0014000);
	}

	/**
	 * Unlike the other openers, this one records no event; the reminder title is looked up by mode
	 * code ydCode0010001.
	 */
	final void openVideoList(String title) {
		Intent intent = new Intent(this, VideoListActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("report_repail_url", this.configInfo.getReportUrl());
		intent.putExtra("fun_name_remind", this.getModeTitle(ActionCodes.ydCode0010001));
		KBBApplication.getInstance().setAppVisible(false);
		this.startActivity(intent);
	}

	private void initRefreshLayout() {
		this.headerRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id
				.swipe_refresh_header_layout);
		this.headerRefreshLayout.setColorSchemeResources(R.color.kbb_red);
		// Pulling the header calls HomeRefreshListener, which is the recovery path shown while the
		// grid is hidden.
		this.headerRefreshLayout.setOnRefreshListener(new HomeRefreshListener(this));
	}

	final void openNews(String title) {
		Intent intent = new Intent(this, NewsActivity.class);
		intent.putExtra("leader", this.getIntent().getBooleanExtra("leader", false));
		intent.putExtra("title", title);
		intent.putExtra("userId", this.userInfo.getFont());
		intent.putExtra("schoolId", this.currentSchool.getName());
		intent.putExtra("detailUrl", this.configInfo.getNewTeacherDetail());
		intent.putExtra("release", this.hasMode(ActionCodes.ydCode000007Alt));
		intent.putExtra("qiniu_url", this.configInfo.getLoginUrl());
		intent.putExtra("qiniu_uptoken", this.configInfo.getProfileUrl());
		intent.putExtra("urlShare", this.configInfo.getWeixinMsg());
		KBBApplication.getInstance().setAppVisible(false);
		this.startActivity(intent);
		this.recordEvent(ActionCodes.ydCode000002);
	}

	/**
	 * Sets up the three-column grid inside its own refresh layout. HomeSpanSizeLookup chooses how
	 * many columns each position spans, HomeDragSortListener handles drag reordering, and the
	 * divider is drawn with the given colour value and width 2.
	 */
	private void initGridLayout() {
		this.gridRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipe_grid_layout);
		this.gridRefreshLayout.setColorSchemeResources(R.color.kbb_red);
		this.gridRefreshLayout.setOnRefreshListener(new HomeRefreshRetryListener(this));
		this.dragRecyclerView = (DragRecyclerView) this.gridRefreshLayout
				.findViewById(R.id.grid_view);
		this.dragRecyclerView.setHasFixedSize(true);
		byte columns = 3;
		GridLayoutManager layoutManager = new GridLayoutManager(this, columns);
		layoutManager.setSpanSizeLookup(new HomeSpanSizeLookup(this));
		this.dragRecyclerView.setLayoutManager(layoutManager);
		this.dragRecyclerView.setOnItemDragListener(new HomeDragSortListener(this));
		this.dragRecyclerView.addItemDecoration(new DividerDecoration(this, true, -2105377, 2));
	}

	/**
	 * Must run after initGridLayout, because it uses dragRecyclerView as the layout parent. With
	 * attachToRoot false the album is only given layout params here; it joins the grid as the
	 * adapter's header in refreshModules.
	 */
	private void initAlbumView() {
		this.albumView = (AlbumView) this.getLayoutInflater().inflate(R.layout.home_album, this
				.dragRecyclerView, false);
		this.albumPresenter = this.albumView.getPresenter();
		// The album advances every 5000 ms once it is started by refreshUserHeader.
		this.albumPresenter.setInterval(5000L);
		this.albumPresenter.setClickListener(new PresencePictureClickListener(this));
	}

	final void refreshModules() {
		byte minCells = 9;
		int size = this.moduleList.size();

		// pad to at least nine cells, then to a full row of three
		for (int i = 0; i < minCells - size; ++i) {
			// With 5 modules this adds 4 placeholders; with 9 or more the bound is zero or
			// negative and nothing is added.
			this.moduleList.add(new NamedLink("0", "space", 0));
		}

		int paddedSize = this.moduleList.size();

		// Fills the last row: 10 cells get 2 more to make 12, while 9 or 12 cells get none.
		for (int i = 0; i < (paddedSize % 3 == 0 ? 0 : 3 - paddedSize % 3); ++i) {
			this.moduleList.add(new NamedLink("0", "space", 0));
		}

		// Placeholders are sorted together with real modules, so their rank decides where the
		// blanks end up.
		this.sortModules();
		this.gridRefreshLayout.setVisibility(View.VISIBLE);
		// A new adapter is built on every call, and swapAdapter with false drops the old adapter's
		// views.
		this.gridAdapter = new CategoryAdapter(this, this.moduleList);
		this.gridAdapter.setClickListener(this.adapterListener);
		this.gridAdapter.setHeaderView(this.albumView);
		// Sizes must be computed before setItemSize, otherwise the adapter receives zeros.
		this.computeGridSize();
		this.gridAdapter.setItemSize(this.gridColumnWidth, this.gridRowHeight);
		this.dragRecyclerView.swapAdapter(this.gridAdapter, false);
		this.refreshData();
	}

	/**
	 * Content height 1920, title 120 and 240dp at density 3 (720 px) give a row height of (1920 −
	 * 120 − 720) / 3 = 360, and a 1080-wide content view gives 360-wide columns. If the views are
	 * not laid out yet the row height stays under 15, and the next call tries again.
	 */
	private void computeGridSize() {
		if (this.gridRowHeight < 15) {
			byte splitCount = 3;
			int titleHeight = this.findViewById(R.id.titletag_normal_medium_tv).getHeight();
			int reservedHeight = DensityUtil2.dip2px(this, 240.0F);
			int contentHeight = this.getWindow().findViewById(android.R.id.content).getHeight();
			this.gridColumnWidth = this.getWindow().findViewById(android.R.id.content).getWidth()
					/ splitCount;
			this.gridRowHeight = (contentHeight - titleHeight - reservedHeight) / splitCount;
		}

	}

	/**
	 * Takes each module's rank from the saved list, matched through indexOf and therefore through
	 * NamedLink's equals. Without a saved list, the fixed code order from updateModules is kept.
	 */
	private void sortModules() {
		GroupListStore store = new GroupListStore();
		List<NamedLink> savedModules = store.getModuleList();
		if (savedModules != null) {

			for (NamedLink module : moduleList) {
				int index = savedModules.indexOf(module);
				if (index != -1) {
					module.setRank(savedModules.get(index).getRank());
				}
			}

			Collections.sort(this.moduleList, new HomeMemberComparator(this));
		}

	}

	/**
	 * Starts the album with the user's pictures and loads the avatar at 80dp: at density 2 the URL
	 * ends with "?imageView2/2/w/160/h/160".
	 */
	final void refreshUserHeader() {
		albumPresenter.setPictures(this.userInfo.getTags());
		albumPresenter.start();
		findViewById(R.id.titletag_black_big_iv).setVisibility(View.VISIBLE);
		int avatarDimension = DensityUtil2.dip2px(this, 80.0F);
		RoundedImageView avatarView = (RoundedImageView) findViewById(R.id
				.titletag_black_big_iv);
		ImageHelper.getInstance().display(avatarView, this.userInfo.getSize() + "?imageView2/2/w/"
				+ avatarDimension + "/h/" + avatarDimension, R.drawable.style_default_icon);

		// The badge appears only for a non-null style name, and it is never hidden again here. Its
		// background must be a GradientDrawable, or the cast fails.
		if (userInfo.getStyleName() != null) {
			nameBadgeText.setVisibility(View.VISIBLE);
			nameBadgeText.setText(userInfo.getStyleName());
			((GradientDrawable) nameBadgeText.getBackground()).setColor(userInfo.getColor());
		}

	}

	/**
	 * Runs any deferred sync first and then sends message 1. Exceptions are logged so that
	 * onResume is never interrupted.
	 */
	private void refreshData() {
		try {
			if (this.needsRefresh) {
				this.needsRefresh = false;
				CourseCache.startSync();
			}

			this.handler.sendEmptyMessage(1);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Passes the three badge counts, the detail URLs and the whole modeList. configInfo, userInfo
	 * and currentSchool must all be loaded.
	 */
	final void openDynamic() {
		Intent intent = new Intent(this, DynamicActivity.class);
		intent.putExtra("leader", this.getIntent().getBooleanExtra("leader", false));
		intent.putExtra("notice", noticeCount);
		intent.putExtra("act", actCount);
		intent.putExtra("cntCheck", checkCount);
		intent.putExtra("urlNotify", configInfo.getNotifyTeacherDetail());
		intent.putExtra("urlNews", configInfo.getNewTeacherDetail());
		intent.putExtra("urlAct", configInfo.getExerciseTeacherDetail());
		intent.putExtra("urlShare", configInfo.getWeixinMsg());
		intent.putExtra("aboutSchoolUrl", configInfo.getMySchoolUrl());
		intent.putExtra("userId", userInfo.getFont());
		intent.putExtra("schoolId", currentSchool.getName());
		intent.putExtra("modeList", modeList);
		intent.putExtra("qiniu_url", configInfo.getLoginUrl());
		intent.putExtra("qiniu_uptoken", configInfo.getProfileUrl());
		KBBApplication.getInstance().setAppVisible(false);
		this.startActivity(intent);
		this.recordEvent(ActionCodes.ydCode000000);
	}

	/**
	 * Without a logged-in chat session it only shows a toast. An empty group id from
	 * TransferActivity does nothing.
	 */
	final void openGroupChat() {
		if (!ChatManager.getInstance().isLogined2()) {
			Toast.makeText(this, R
					.string.kbb_string_error_imconnecterror, Toast.LENGTH_SHORT).show();

		} else {
			String groupId = TransferActivity.getFirstArg();
			if (!TextUtils.isEmpty(groupId)) {
				Intent intent = new Intent(this, ChatActivity.class);
				intent.putExtra("chatType", 2);
				intent.putExtra("groupId", groupId);
				intent.putExtra("babyId", "");
				intent.putExtra("babyName", "");

				try {
					Iterator iterator = schoolList.iterator();

					while (iterator.hasNext()) {
						ShippingInfo school = (ShippingInfo) iterator.next();
						// A group id that matches a school's remark marks the chat as a school
						// group; if several schools match, the last one's name is used.
						if (groupId.equals(school.getRemark())) {
							intent.putExtra("schoolName", school.getPhone());
							intent.putExtra("gardenGroupFlag", "1");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				KBBApplication.getInstance().setAppVisible(false);
				this.startActivity(intent);
				// The group's stored count is cleared after the chat is started, so its badge
				// resets.
				CourseCache.clearCount(groupId);
			}
		}
	}

	protected void scheduleRefresh() {
		// Sends message code 2 to the handler right away, with no delay.
		this.handler.sendEmptyMessage(2);
	}

	public void setChatTag(int count) {
		// The chat count goes to the ydCode003000 cell through the UI-thread updater.
		this.updateStatus(ActionCodes.ydCode003000, count);

		Log.d("555", "homa act setChatTag \uff1a" + count);
	}

	@Override
	public void onSchoolSelected(ShippingInfo info) {
		// Called by SchoolListAdapter, which receives this activity as its listener in initLayout.
		this.showSchoolDialog(info);
	}

	@Override
	public void onResult(String resultCode, HashMap<Integer, Object> responses, int failedRequest) {
		// The runnable posted here captures both the result code and the full response map.
		this.runOnUiThread(new HomeDataUpdater(this, resultCode,responses));
		// The UI update is posted first, and then the entry stored under failedRequest is passed on
		// as the response data.
		super.onResponse(0, resultCode, responses.get(failedRequest));
	}

	public void setUnreadFlag(boolean isUnread) {
		// true becomes 1 and false becomes 0 for the mall mode's cell.
		this.updateStatus(ActionCodes.ydCode0028000, isUnread ? 1 : 0);
	}

	/**
	 * Exact, case-sensitive name match; a null list or an empty name gives false.
	 */
	public boolean hasMode(String modeName) {
		boolean found = false;
		Iterator iterator;
		if (this.modeList != null && !TextUtils.isEmpty(modeName)) {
			iterator = this.modeList.iterator();

			while (iterator.hasNext()) {
				NamedLink mode = (NamedLink) iterator.next();
				if (modeName.equals(mode.getName())) {
					found = true;
					break;
				}
			}
		}

		return found;
	}

	/**
	 * Returns the first entry whose name matches, or null under the same conditions in which
	 * hasMode returns false.
	 */
	public NamedLink findLink(String modeName) {
		if (this.modeList != null && !TextUtils.isEmpty(modeName)) {
			for (NamedLink mode : this.modeList) {
				if (modeName.equals(mode.getName())) {
					return mode;
				}
			}
		}
		return null;
	}

	@Override
	protected void customFinishActivity(Intent intent) {
		// For error ids -30013 and -30012, the current school is removed and the empty state is
		// shown. An empty error id finishes the activity; any other id does nothing.
		String errorId = intent.getStringExtra("errorid");
		if (!"-30013".equals(errorId) && !"-30012".equals(errorId)) {
			if (TextUtils.isEmpty(errorId)) {
				this.finish();
			}
		} else {
			Iterator iterator = this.schoolList.iterator();

			while (iterator.hasNext()) {
				ShippingInfo school = (ShippingInfo) iterator.next();
				// Every entry with the current school's name is removed, and the adapter is
				// notified once per removal.
				if (this.currentSchool.getName().equals(school.getName())) {
					iterator.remove();
					if (this.schoolAdapter != null) {
						this.schoolAdapter.notifyDataSetChanged();
					}
				}
			}

			this.findViewById(R.id.titletag_black_big_iv).setVisibility(View.INVISIBLE);
			this.headerRefreshLayout.setVisibility(View.VISIBLE);
			this.gridRefreshLayout.setVisibility(View.GONE);
			// If other schools remain, the "other" message is shown; otherwise the menu icon is
			// hidden and currentSchool is cleared, so that loadSchoolData falls back to its
			// empty-id request.
			if (this.schoolList.size() > 0) {
				((ImageView) this.findViewById(R.id.no_content_image)).setImageResource(R
						.drawable.ic_empty_back);
				((TextView) this.findViewById(R.id.no_content_text)).setText(R.string
						.kbb_string_home_other);
			} else {
				((ImageView) this.findViewById(R.id.no_content_image)).setImageResource(R
						.drawable.ic_empty_back);
				((TextView) this.findViewById(R.id.no_content_text)).setText(R.string
						.kbb_string_home_no_active);
				this.findViewById(R.id.titletag_normal_iv).setVisibility(View.GONE);
				this.currentSchool = null;
			}
		}

	}

	/**
	 * With a current school it requests that school by name with false; without one it sends an
	 * empty id with true.
	 */
	public void loadSchoolData() {
		if (this.currentSchool != null) {
			this.schoolPresenter.startRequest(this.currentSchool.getName(), false);
		} else {
			this.schoolPresenter.startRequest("", true);
		}

	}

	public void refreshStats() {
		// Asks ApiClient for fresh stats; the answer comes back through onResponse.
		this.statsManager.requestStats();
	}

	protected void checkNotifyPermission() {
		PrefsHelper prefs = new PrefsHelper(null);
		// The key is the stored account string plus "6007". When that flag is true, the mall cell
		// is marked unread; this method never clears it.
		boolean allowNotification = prefs.getBoolean(prefs.getString("Saccount") + "6007");
		if (allowNotification) {
			this.setUnreadFlag(true);
		}

	}

	@Override
	protected void initAfterLogin() {

	}

	@Override
	protected void initLayout() {
		// Order matters here: setContentView comes before every findViewById, initGridLayout
		// before initAlbumView, and moduleList, schoolList and both managers must exist before any
		// response can arrive.
		Log.d("555", "home act initLayout");

		this.pendingFocusInit = true;
		this.setContentView(R.layout.activity_kbb_main_content);
		instance = this;

		this.prefs = new PrefsHelper(this);
		ChatManager.getInstance();

		initRefreshLayout();

		this.initGridLayout();
		this.initAlbumView();
		this.moduleList = new ArrayList<NamedLink>();
		this.findViewById(R.id.titletag_normal_iv).setOnClickListener(this);
		this.findViewById(R.id.my_alert_Layout_l).setOnClickListener(this);
		this.findViewById(R.id.titletag_black_big_iv).setOnClickListener(this);
		this.findViewById(R.id.titletag_black_iv).setOnClickListener(this);
		this.nameBadgeText = (TextView) this.findViewById(R.id.guide_title_top_tv);
		this.schoolPresenter = new RequestManager();
		this.schoolPresenter.setListener(this);
		this.titleText = (TextView) this.findViewById(R.id.titletag_normal_tv);
		this.schoolList = new ArrayList<ShippingInfo>();
		this.schoolListView = (ListView) this.findViewById(R.id.my_alert_ListView);
		this.schoolAdapter = new SchoolListAdapter(this, R.layout.model_kbb_show_list, this
				.schoolList);
		this.schoolAdapter.setListener(this);
		this.schoolListView.setAdapter(this.schoolAdapter);
		this.schoolListView.setOnItemClickListener(this);
		this.statsManager = new ApiClient();
		this.statsManager.setListener(this);
		// The same receiver is registered for three actions, and the single unregisterReceiver
		// call in onDestroy removes it from all of them.
		this.registerReceiver(this.tickReceiver, new IntentFilter("activity.tick.news"));
		this.registerReceiver(this.tickReceiver, new IntentFilter("activity.PresenceActivity"));
		this.registerReceiver(this.tickReceiver, new IntentFilter("activity.ArchivesActivity"));



		try {
			 // If the player manager fails to initialise, the error is logged and the home screen
			 // still opens.
			 ElraroPlayManager.getInstance().initialize(this);
		} catch (Exception e) {
			e.printStackTrace();
		}


		KBBApplication.getInstance().setHasUnread(true);
		KBBApplication.getInstance().setInBackground(true);

		// Only new and offline messages are delivered to onEvent. If registration fails, the
		// screen runs without chat events.
		try {
			EMChatManager.getInstance().registerEventListener(this, new
					EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent
					.Event.EventOfflineMessage});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		// Any exception, such as a null configInfo or currentSchool in the archives branch, is
		// logged and the click is ignored.
		try {
			switch (view.getId()) {
				case R.id.titletag_normal_iv:
					// Opens the menu when it is not visible and closes it otherwise.
					this.toggleMenu(this.findViewById(R.id.my_alert_Layout_l).getVisibility() !=
							View.VISIBLE);
					break;
				case R.id.my_alert_Layout_l:
					this.toggleMenu(false);
					break;
				case R.id.tv:
					// Shows the spinner first, then reloads the school data; the spinner is
					// expected to stop when the response is handled.
					this.headerRefreshLayout.setRefreshing(true);
					this.loadSchoolData();
					break;
				case R.id.titletag_black_iv:
					this.toggleMenu(false);
					Intent settingIntent = new Intent(this, SettingActivity.class);
					settingIntent.putExtra("modeList", modeList);
					// The about-us URL is added only once configInfo has loaded, while modeList is
					// always passed, even when it is null.
					if (this.configInfo != null) {
						settingIntent.putExtra("url_about_our", this.configInfo.getAboutUs());
					}

					KBBApplication.getInstance().setAppVisible(false);
					this.startActivity(settingIntent);
					break;
				case R.id.titletag_black_big_iv:
					this.toggleMenu(false);

					// Profile and presence screens open only after userInfo has loaded.
					if (this.userInfo != null) {
						Intent archivesIntent = new Intent(this, ArchivesActivity.class);
						archivesIntent.putExtra("teacher_userid", this.userInfo.getFont());
						archivesIntent.putExtra("qiniu_url", this.configInfo.getLoginUrl());
						archivesIntent.putExtra("qiniu_uptoken", this.configInfo.getProfileUrl());
						archivesIntent.putExtra("schoolId", this.currentSchool.getName());
						KBBApplication.getInstance().setAppVisible(false);
						this.startActivity(archivesIntent);
					}
					break;
				case R.id.image_left_radio:
				case R.id.image_right_radio:
					this.toggleMenu(false);
					if (this.userInfo != null) {
						Intent presenceIntent = new Intent(this, PresenceActivity.class);
						presenceIntent.putStringArrayListExtra("presence_picture_list", this.userInfo.getTags
								());
						presenceIntent.putExtra("qiniu_url", this.configInfo.getLoginUrl());
						presenceIntent.putExtra("qiniu_uptoken", this.configInfo.getProfileUrl());
						KBBApplication.getInstance().setAppVisible(false);
						this.startActivity(presenceIntent);
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		// Compared with instance so that destroying an older home does not clear a newer one.
		byte enabled = 1;
		if (this == instance) {
			instance = null;
		}

		super.onDestroy();
		this.unregisterReceiver(this.tickReceiver);
		try {
			EMChatManager.getInstance().unregisterEventListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The listener is detached before the two settings are sent, so their responses are not
		// delivered to this activity.
		this.statsManager.setListener((ResponseListener) null);
		PrefsHelper settings = new PrefsHelper(null);
		// Each setting is sent as 1 or 0. With neither preference stored, PM1002 sends 0 (default
		// false) and PM1003 sends 1 (default true).
		this.statsManager.updateSetting("", "PM1002", settings.getBooleanOrDefault("playaudio_swtich", false)
				? enabled : 0);
		this.statsManager.updateSetting("", "PM1003",
				!settings.getBooleanOrDefault("playaudio_double", true) ? 0 : enabled);
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		try {
			EMMessage message;
			String to;
			switch (event.getEvent()) {

				case EventNewMessage:
					message = (EMMessage) event.getData();
					// Messages whose chat_msg_mt_t attribute is 2 are skipped; a missing attribute
					// reads as -1 and is processed.
					if (2 != message.getIntAttribute("chat_msg_mt_t", -1)) {
						to = message.getTo();
						// A known group's count is refreshed and its conversation updated; for an
						// unknown group, its data is requested from ApiClient.
						if (CourseCache.hasCount(to)) {
							CourseCache.refreshCount(to);
							ConversationListFragment.updateConversation(to);
						} else if (this.statsManager != null) {
							this.statsManager.requestGroupMessage("", to);
						}
					}
					break;

				case EventOfflineMessage:
					boolean handled = false;
					List messages = (List) event.getData();
					// Remembers the groups already requested in this batch, so three offline
					// messages to one unknown group cause one request.
					HashMap requested = new HashMap();
					Iterator iterator = messages.iterator();

					while (iterator.hasNext()) {
						EMMessage offlineMessage = (EMMessage) iterator.next();
						// Only group-chat messages are counted here, unlike the single-message
						// path, which does not check the chat type.
						if (offlineMessage.getChatType() == EMMessage.ChatType.GroupChat && 2 != offlineMessage
								.getIntAttribute("chat_msg_mt_t", -1)) {
							to = offlineMessage.getTo();
							if (CourseCache.hasCount(to)) {
								CourseCache.refreshCount(to);
								handled = true;
							} else if (!requested.containsKey(to) && this.statsManager != null) {
								requested.put(to, null);
								this.statsManager.requestGroupMessage("", to);
							}
						}
					}

					// The conversation list is refreshed once per batch, and only when at least
					// one known group was counted.
					if (handled) {
						ConversationListFragment.scheduleRefresh();
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions past the end of schoolList are ignored.
		if (position < this.schoolList.size()) {
			this.selectedSchool = this.schoolList.get(position);
			PrefsHelper prefs = new PrefsHelper(this);
			// The start flag is reset before ChangeSchoolActivity opens. The school switch request
			// is sent at the same time, so both run side by side.
			prefs.putBoolean("ChangeSchoolActivity.start", false);
			Intent intent = new Intent(this, ChangeSchoolActivity.class);
			intent.putExtra("SchoolInfo2", this.selectedSchool);
			KBBApplication.getInstance().setAppVisible(false);
			this.startActivity(intent);
			this.statsManager.switchSchool("", this.schoolList.get(position).getName());
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The three flags are checked independently, so one intent can start more than one
		// activity.
		if (intent.getBooleanExtra("isIntegralTask2userinfo", false)) {
			if (this.userInfo != null) {
				Intent archivesIntent = new Intent(this, ArchivesActivity.class);
				archivesIntent.putExtra("teacher_userid", this.userInfo.getFont());
				archivesIntent.putExtra("qiniu_url", this.configInfo.getLoginUrl());
				archivesIntent.putExtra("qiniu_uptoken", this.configInfo.getProfileUrl());
				archivesIntent.putExtra("schoolId", this.currentSchool.getName());
				archivesIntent.putExtra("taskType", "appgardeneruserinfo:");
				archivesIntent.putExtra("toDoTaskFlag", true);
				KBBApplication.getInstance().setAppVisible(false);
				this.startActivity(archivesIntent);
			}
		}

		Intent taskIntent;
		if (intent.getBooleanExtra("isIntegralTask2message", false) && this.userInfo != null) {
			taskIntent = new Intent(this, ChatMainActivity.class);
			// Like the profile branch above, this branch runs only when userInfo is loaded.
			taskIntent.putExtra("userId", this.userInfo.getFont());
			taskIntent.putExtra("schoolId", this.currentSchool.getName());
			KBBApplication.getInstance().setAppVisible(false);
			this.startActivity(taskIntent);
		}

		// Unlike the two branches above, this one does not need userInfo; it passes the
		// life-record title looked up by mode code.
		if (intent.getBooleanExtra("isIntegralTask2photo", false)) {
			taskIntent = new Intent(this, LifeRecordActivity.class);
			taskIntent.putExtra("leader", this.getIntent().getBooleanExtra("leader", false));
			taskIntent.putExtra("title_lr", this.getModeTitle(ActionCodes.ydCode0019000));
			taskIntent.putExtra("autoShowDialog", true);
			KBBApplication.getInstance().setAppVisible(false);
			this.startActivity(taskIntent);
		}

		// The base class sees the intent only after the task activities have been started.
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared before the album is released, so refreshIfVisible defers any sync while the
		// screen is paused.
		this.resumed = false;
		if (this.albumPresenter != null) {
			this.albumPresenter.release();
		}

	}

	@Override
	public void onResponse(final int requestCode, final String resultCode, final Object response) {
		// The UI work is posted to the main thread, and the base class handles the response right
		// away on the calling thread.
		this.runOnUiThread(new HomeResponseTask(this, requestCode, resultCode, response));
		super.onResponse(requestCode, resultCode, response);
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.resumed = true;
		// Badge counts start again from zero on every resume until updateBadgeCounts fills them.
		this.noticeCount = 0;
		this.checkCount = 0;
		this.actCount = 0;
		// refreshData runs only when the application's refresh flag is not set.
		if (!KBBApplication.getInstance().isRefresh()) {
			this.refreshData();
		}

		if (this.albumPresenter != null) {
			this.albumPresenter.onResume();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs once, after the first focus that follows initLayout, when the views have real
		// sizes; posting to the header layout puts the task after its pending layout pass.
		if (hasFocus && this.pendingFocusInit) {
			this.pendingFocusInit = false;
			this.headerRefreshLayout.post(new HomeRefreshTask(this));
		}

	}


	@Override
	protected void userTickoff() {
	}
}
