/*
 * Hosts up to four tab pages, each enabled only when its code is found by name in the NamedLink
 * list passed in the launching Intent as "modeList"; that entry's getUrl() value supplies the tab
 * label and title. Checking a radio button reaches onTabChecked, which adds the tab's fragment
 * once, records it in fragments, shows it while hiding the rest, and then calls updateTabUi to set
 * the title and top-right button. The last tab uses a two-sided switch to pick between two
 * fragments. Badges start from Intent extras and later follow ParamValues responses. An upload
 * indicator tracks DynamicUploadManager while the screen is resumed, and handleTransfer opens a
 * detail screen when TransferActivity carries a pending message.
 */
package com.renvofen.seebaby;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.elraro.entity.NamedLink;
import com.elraro.entity.dto.ParamValues;
import com.elraro.util.ActionCodes;
import com.elraro.util.DynamicUploadManager;
import com.elraro.util.KBBApplication;
import com.elraro.util.TasksChangedCallback;
import com.ui.base.MyRadioGroup;
import com.ui.base.OnTabCheckedListener;
import com.renvofen.seebaby.dynamic.ActivityDynamicFragment;
import com.renvofen.seebaby.dynamic.DynamicFragment;
import com.renvofen.seebaby.dynamic.DynamicListFragment;
import com.renvofen.seebaby.dynamic.OtherRecordFragment;
import com.renvofen.seebaby.dynamic.NoticeDynamicFragment;
import com.renvofen.seebaby.liferecord.OutboxActivity;
import com.renvofen.seebaby.publish.PublishNoticeActivity;

import java.util.ArrayList;

public class DynamicActivity extends BaseActivity implements View.OnClickListener ,TasksChangedCallback,
		OnTabCheckedListener {

	ApiClient pushClient;
	/**
	 * Registered in initLayout and unregistered in onDestroy, so each registration has exactly one
	 * matching release.
	 */
	private BroadcastReceiver newMsgReceiver=new DynamicNewMsgReceiver(this);

	/**
	 * Every fragment added to the R.id.fragment container is appended here so showFragment can
	 * hide all the others; the null checks on each fragment field keep any fragment from being
	 * added twice.
	 */
	private ArrayList<Fragment> fragments=new ArrayList<Fragment>();


	private MyRadioGroup mTab;
	private TextView title;

	private TextView mCountText;
	private View mUploadTip;

	/**
	 * Which side of the switch is active for tab 3; it starts true, so tab 3 first shows primary.
	 */
	private boolean rightSelected=true;

	private DynamicListFragment primary;
	private DynamicFragment dynamicFragment;
	private NoticeDynamicFragment noticefragment;
	private ActivityDynamicFragment activityfragment;
	private OtherRecordFragment datavaluefragment;
	/**
	 * Index i lines up with rbs[i], msgIndicator[i], tabLabels[i] and currentTab; a null entry
	 * marks tab i as disabled.
	 */
	private NamedLink[] singleModes;
	private RadioButton[] rbs;
	private TextView[] msgIndicator;
	private TextView[] tabLabels;
	/**
	 * Looked up with different codes from the tab codes; these flags only decide whether the add
	 * button shows on tab 0 or tab 1.
	 */
	private boolean dynamic=false;
	private boolean act=false;

	@Override
	protected void initAfterLogin() {
	}

	@Override
	protected void userTickoff() {
	}

	/**
	 * Linear search of the "modeList" extra by NamedLink name. It returns null for an empty code,
	 * a missing list, no match, or any exception while reading the extra. The extra is read again
	 * on every call.
	 */
	private NamedLink findMode(String miniCode){
		try{
			if(TextUtils.isEmpty(miniCode))return null;
			ArrayList<NamedLink> modes = (ArrayList<NamedLink>) this.getIntent().getSerializableExtra("modeList");
			if(modes!=null){
				for(NamedLink mode:modes){
					if(miniCode.equals(mode.getName()))return mode;
				}
			}
		}catch(Exception e){e.printStackTrace();}
		return null;
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_dynamic);

		// initViews must run before handleTransfer, because handleTransfer reads singleModes and
		// rbs, which initViews fills.
		initViews();

		pushClient = new ApiClient();
		// Replies to requests on this client come back through onResponse below.
		pushClient.setListener(this);

		IntentFilter filter=new IntentFilter("seebaby.yd.dynamic.newmsg");
		this.registerReceiver(newMsgReceiver, filter);

		handleTransfer();
	}

	private void initViews(){
		title = (TextView) findViewById(R.id.topbar);
		((TextView) findViewById(R.id.rightSelect)).setText(R.string.lfie);
		((TextView) findViewById(R.id.notRightSelect)).setText(R.string.work);


		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.rightSelect).setOnClickListener(this);
		findViewById(R.id.notRightSelect).setOnClickListener(this);
		findViewById(R.id.tab_ab_add).setOnClickListener(this);

		mUploadTip=findViewById(R.id.uploadingIndicator);
		mCountText=(TextView) findViewById(R.id.tv_uploading_indicator);
		mUploadTip.setOnClickListener(this);

		findViewById(R.id.rb0_holder).setOnClickListener(this);
		findViewById(R.id.rb1_holder).setOnClickListener(this);
		findViewById(R.id.rb2_holder).setOnClickListener(this);
		findViewById(R.id.rb3_holder).setOnClickListener(this);


		mTab = (MyRadioGroup) findViewById(R.id.tabs);
		rbs=new RadioButton[4];
		rbs[0]=(RadioButton) findViewById(R.id.rb0);
		rbs[1]=(RadioButton) findViewById(R.id.rb1);
		rbs[2]=(RadioButton) findViewById(R.id.rb2);
		rbs[3]=(RadioButton) findViewById(R.id.rb3);
		msgIndicator=new TextView[4];
		msgIndicator[0]=(TextView) findViewById(R.id.msgIndicator0);
		msgIndicator[1]=(TextView) findViewById(R.id.msgIndicator1);
		msgIndicator[2]=(TextView) findViewById(R.id.msgIndicator2);
		msgIndicator[3]=(TextView) findViewById(R.id.msgIndicator3);
		tabLabels=new TextView[4];
		tabLabels[0]=(TextView) findViewById(R.id.rb0Label);
		tabLabels[1]=(TextView) findViewById(R.id.rb1Label);
		tabLabels[2]=(TextView) findViewById(R.id.rb2Label);
		tabLabels[3]=(TextView) findViewById(R.id.rb3Label);
		// The listener is set before initTabs checks a button, so that check can reach
		// onTabChecked, the only place tab fragments are created.
		mTab.setOnCheckedChangeListener(this);

		dynamic=(findMode(ActionCodes.ydCode000005Alt)!=null);
		act=(findMode(ActionCodes.ydCode000006Alt)!=null);

		initTabs();
	}
	private void initTabs(){
		singleModes=new NamedLink[4];
		singleModes[0]=findMode(ActionCodes.ydCode000002);//通知
		singleModes[1]=findMode(ActionCodes.ydCode000003);//活动
		singleModes[2]=findMode(ActionCodes.ydCode000009);
		singleModes[3]=findMode(ActionCodes.ydCode000008Alt);
		// Counts the enabled tabs. With zero, both the container and the tab bar are hidden. With
		// one, only the tab bar is hidden and that tab is still checked so its page appears.
		int cntModes=0;
		for(NamedLink mode:singleModes){if(mode!=null)cntModes++;}
		if(cntModes==0){
			findViewById(R.id.fragment).setVisibility(View.GONE);
			mTab.setVisibility(View.GONE);
		}else if(cntModes==1){
			mTab.setVisibility(View.GONE);
			for(int i=0;i<singleModes.length;i++){
				if(singleModes[i]!=null){
					rbs[i].setChecked(true);
					break;
				}
			}
		}else{
			// With several tabs, the holders of disabled tabs are hidden. A badge shows when its
			// Intent extra is nonzero; an absent extra reads as 0 and stays hidden. The tab 2
			// badge always starts hidden.
			if(singleModes[0]==null){
				findViewById(R.id.rb0_holder).setVisibility(View.GONE);
			}else{
				tabLabels[0].setText(singleModes[0].getUrl());
				if(this.getIntent().getIntExtra("notice", 0)==0){
					msgIndicator[0].setVisibility(View.GONE);
				}else{
					msgIndicator[0].setVisibility(View.VISIBLE);
				}
			}
			if(singleModes[1]==null){
				findViewById(R.id.rb1_holder).setVisibility(View.GONE);
			}else{
				tabLabels[1].setText(singleModes[1].getUrl());
				if(this.getIntent().getIntExtra("act", 0)==0){
					msgIndicator[1].setVisibility(View.GONE);
				}else{
					msgIndicator[1].setVisibility(View.VISIBLE);
				}
			}
			if(singleModes[2]==null){
				findViewById(R.id.rb2_holder).setVisibility(View.GONE);
			}else{
				tabLabels[2].setText(singleModes[2].getUrl());
				msgIndicator[2].setVisibility(View.GONE);
			}
			if(singleModes[3]==null){
				findViewById(R.id.rb3_holder).setVisibility(View.GONE);
			}else{
				tabLabels[3].setText(singleModes[3].getUrl());
				if(this.getIntent().getIntExtra("cntCheck", 0)==0){
					msgIndicator[3].setVisibility(View.GONE);
				}else{
					msgIndicator[3].setVisibility(View.VISIBLE);
				}
			}
			// Checks the first enabled tab. Example: singleModes [null, X, null, Y] hides the rb0
			// and rb2 holders and checks rbs[1].
			for(int i=0;i<singleModes.length;i++){
				if(singleModes[i]!=null){
					rbs[i].setChecked(true);
					break;
				}
			}

		}

	}

	// Shows or hides the badge of a tab; a flag of 1 means there is something new.
	private void setBadge(int index, int flag){
		try{
			if(singleModes[index]!=null){
				if(flag==1){
					msgIndicator[index].setVisibility(View.VISIBLE);
				}else{
					msgIndicator[index].setVisibility(View.GONE);
				}
			}
		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * Maps notice to tab 0, act to tab 1 and cntCheck to tab 3; tab 2's badge is never set here.
	 */
	void updateBadges(ParamValues values){
		try{
			setBadge(0, values.getNotice());
			setBadge(1, values.getAct());
			setBadge(3, values.getCntCheck());
		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * Runs from onResume and, through onTasksChanged, whenever the upload tasks change. The count
	 * text is only rewritten while work is unfinished; otherwise the whole indicator is hidden.
	 */
	final void refreshUnreadCount() {
		try{
			boolean hasWork=DynamicUploadManager.getInstance().hasUnfinished();
			if(hasWork){
				mCountText.setText(""+DynamicUploadManager.getInstance().taskCount());
			}
			mUploadTip.setVisibility(hasWork?View.VISIBLE:View.GONE);
		}catch(Exception e){e.printStackTrace();}
	}
	private void handleTransfer(){
		try{
			// First branch: type 1 picks the notify URL, share type 3 and tab 0; type 3 picks the
			// act URL, share type 7 and tab 1. Other types leave url null and shareType 0.
			if(TransferActivity.isM102OrM114WithCode1Or3()){
				int msgId=TransferActivity.getNumArg();

				int msgType=TransferActivity.getFirstArgAsInt();
				String url=null;
				int shareType=0;
				switch(msgType){
				case 1:
					shareType=3;
					url=this.getIntent().getStringExtra("urlNotify");
					if(singleModes[0]!=null)rbs[0].setChecked(true);
					break;
				case 3:
					shareType=7;
					url=this.getIntent().getStringExtra("urlAct");
					if(singleModes[1]!=null)rbs[1].setChecked(true);
					break;
				}
				// Query parameters are appended straight onto the base URL with no separator
				// added. Example: base "u" and msgId 5 give "umsgId=5&userId=…&schoolId=…", so the
				// base URL is expected to end with its own separator.
				final String urlFinal=url+"msgId="+msgId+"&userId="+this.getIntent().getStringExtra("userId")+
						"&schoolId="+this.getIntent().getStringExtra("schoolId");

				Log.d("home", "Url:"+urlFinal);

				DynamicDetailActivity.start(this,
						urlFinal, this.getTabTitle(msgType)+this.getString(R.string.detail), msgId,msgType, TransferActivity.getBoolArg(), false, this.getIntent().getStringExtra("qiniu_url"),
						this.getIntent().getStringExtra("qiniu_uptoken"), this.getIntent().getBooleanExtra("leader", false),
						false,"",this.getIntent().getStringExtra("urlShare"),"","",shareType);
				KBBApplication.getInstance().clearPendingToken();
				// Marks the message read only in a fragment that already exists, for example one
				// created by the setChecked call above.
				if(msgType==3){
					if(activityfragment!=null)
						activityfragment.markRead(msgId);
				}else if(msgType==1){
					if(noticefragment!=null)
						noticefragment.markRead(msgId);
				}
			}else if(TransferActivity.isM113()){
				if(singleModes[3]!=null)rbs[3].setChecked(true);
				int msgId=TransferActivity.getNumArg();
				int msgType=TransferActivity.getFirstArgAsInt();
				String url=null;
				int shareType=0;
				switch(msgType){
				case 1:
					shareType=3;
					url=this.getIntent().getStringExtra("urlNotify");
					break;
				case 2:
					shareType=4;
					url=this.getIntent().getStringExtra("urlNews");
					break;
				case 3:
					shareType=7;
					url=this.getIntent().getStringExtra("urlAct");
					break;
				}
				final String urlFinal=url+"msgId="+msgId+"&userId="+this.getIntent().getStringExtra("userId")+
						"&schoolId="+this.getIntent().getStringExtra("schoolId");

				Log.d("home", "Url:"+urlFinal);

				DynamicDetailActivity.start(this,
						urlFinal,this.getTabTitle(msgType) + this.getString(R.string.detail), msgId,msgType, true, true, this.getIntent().getStringExtra("qiniu_url"),
						this.getIntent().getStringExtra("qiniu_uptoken"), this.getIntent().getBooleanExtra("leader", false),
						false,"",this.getIntent().getStringExtra("urlShare"),"","",shareType);
				KBBApplication.getInstance().clearPendingToken();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	@Override
	protected void customFinishActivity(Intent data) {
		finish();
	}



	/**
	 * Marks the app as not visible before leaving, the same step onClick takes before it starts
	 * another screen.
	 */
	@Override
	public void onBackPressed() {
		KBBApplication.getInstance().setAppVisible(false);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.back:
			KBBApplication.getInstance().setAppVisible(false);
			finish();
			break;
		case R.id.rightSelect:
			switchSide(true);
			break;
		case R.id.notRightSelect:
			switchSide(false);
			break;
		case R.id.uploadingIndicator:
			KBBApplication.getInstance().setAppVisible(false);
			startActivity(new Intent(this, OutboxActivity.class));
			break;
		case R.id.rb0_holder:
			rbs[0].setChecked(true);
			break;
		case R.id.rb1_holder:
			rbs[1].setChecked(true);
			break;
		case R.id.rb2_holder:
			rbs[2].setChecked(true);
			break;
		case R.id.rb3_holder:
			rbs[3].setChecked(true);
			break;
			//点右上角发布按钮
		case R.id.tab_ab_add:
			// The add button means settings on tab 3 and publish on tabs 0 and 1. On tab 2,
			// updateTabUi hides the button, so no branch is needed.
			if(currentTab==3){
				KBBApplication.getInstance().setAppVisible(false);
				startActivity(new Intent(this, SettingCheckActivity.class));
			}
			else if(currentTab==1 || currentTab==0){
				intent = new Intent(this, PublishNoticeActivity.class);
				intent.putExtra("leader",
						this.getIntent().getBooleanExtra("leader", false));
				intent.putExtra("qiniu_url",
						this.getIntent().getStringExtra("qiniu_url"));
				intent.putExtra("qiniu_uptoken",
						this.getIntent().getStringExtra("qiniu_uptoken"));
				// Uses the same type numbers as handleTransfer: 1 for the tab 0 page and 3 for the
				// tab 1 page.
				intent.putExtra("msgtype",
						currentTab==1?3:1);
				KBBApplication.getInstance().setAppVisible(false);
				startActivity(intent);
			}

			break;
		}
	}
	@Override
	protected void onDestroy() {
		this.unregisterReceiver(this.newMsgReceiver);
		super.onDestroy();
	}

	@Override
	public void onTasksChanged() {
		// Posted to the UI thread because refreshUnreadCount changes views.
		this.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				refreshUnreadCount();
			}
		});
	}
	@Override
	protected void onPause() {
		// The callback is held only between onResume and onPause, so task changes are not pushed
		// to this screen while it is paused.
		DynamicUploadManager.getInstance().setCallback(null);
		super.onPause();
	}

	@Override
	public void onResponse(final int requestCode, final String resultCode,
			final Object response) {
		// Only ParamValues replies update the badges, and they do so on the UI thread. Every reply
		// is still passed on to the superclass.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (response instanceof ParamValues) {
						updateBadges((ParamValues) response);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		super.onResponse(requestCode, resultCode, response);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers the callback, then refreshes right away to show any changes made while the
		// screen was paused.
		DynamicUploadManager.getInstance().setCallback(this);
		refreshUnreadCount();
	}
	private void switchSide(boolean selectRight){
		try{
			// Clicking the side that is already active does nothing.
			if(rightSelected==selectRight)return;
			rightSelected=selectRight;
			TextView right = (TextView) findViewById(R.id.rightSelect);
			TextView other = (TextView) findViewById(R.id.notRightSelect);
			right.setTextColor(selectRight?Color.parseColor("#42b8fc"):Color.parseColor("#ffffff"));
			right.setBackgroundResource(selectRight?R.drawable.slider_button_left_unselected:R.drawable.slider_button_left_selected);
			other.setTextColor(selectRight?Color.parseColor("#ffffff"):Color.parseColor("#42b8fc"));
			other.setBackgroundResource(selectRight?R.drawable.slider_button_right_selected:R.drawable.slider_button_right_unselected);

			// The fragment is swapped only while tab 3 is current. On other tabs only the switch's
			// look and rightSelected change, and onTabChecked uses the new side the next time tab
			// 3 is checked.
			if(currentTab==3){
				if(rightSelected){
					if (primary == null) {
						primary = new DynamicListFragment();
						this.getSupportFragmentManager().beginTransaction()
								.add(R.id.fragment, primary).commit();
						fragments.add(primary);
					}
					showFragment(primary);
				}else{
					if (dynamicFragment == null) {
						dynamicFragment = new DynamicFragment();
						this.getSupportFragmentManager().beginTransaction()
								.add(R.id.fragment, dynamicFragment).commit();
						fragments.add(dynamicFragment);
					}
					showFragment(dynamicFragment);
				}
			}
		}catch(Exception e){e.printStackTrace();}
	}
	// Hides every other added fragment and shows the given one.
	private void showFragment(Fragment f){
		try{
			if(f==null)return;
			// All the hides and the show go into one transaction, so only the given fragment stays
			// visible.
			FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
			for(Fragment other:fragments){
				if(other!=null && other!=f)
					ft.hide(other);
			}
			ft.show(f);
			ft.commit();
		}catch(Exception e){e.printStackTrace();}
	}
	/**
	 * Index of the checked tab, 0 to 3. It is set only in onTabChecked and read by updateTabUi,
	 * switchSide and the add button.
	 */
	private int currentTab=0;

	private void updateTabUi(){
		try{
			// Tabs 0 and 1 take their title from the tab's mode and show the add button only when
			// dynamic or act is set. Tab 3 hides the title, turns the button into the settings
			// icon and shows the bottom bar. Tab 2 shows neither the button nor the bottom bar.
			if(currentTab==0||currentTab==1){
				this.title.setText(singleModes[currentTab].getUrl());
				this.findViewById(R.id.tab_bottom).setVisibility(View.GONE);
				if((currentTab==0&&this.dynamic)||(currentTab==1&&this.act)){
					((ImageView)findViewById(R.id.tab_ab_add)).setImageResource(R.drawable.btn_add);
					this.findViewById(R.id.tab_ab_add).setVisibility(View.VISIBLE);
				}else{
					this.findViewById(R.id.tab_ab_add).setVisibility(View.GONE);
				}
				this.title.setVisibility(View.VISIBLE);
			}else if(currentTab==3){
				this.title.setVisibility(View.GONE);
				((ImageView)findViewById(R.id.tab_ab_add)).setImageResource(R.drawable.btn_setting);
				this.findViewById(R.id.tab_ab_add).setVisibility(View.VISIBLE);
				this.findViewById(R.id.tab_bottom).setVisibility(View.VISIBLE);
			}else if(currentTab==2){
				this.title.setText(singleModes[currentTab].getUrl());
				this.findViewById(R.id.tab_bottom).setVisibility(View.GONE);
				this.findViewById(R.id.tab_ab_add).setVisibility(View.GONE);
				this.title.setVisibility(View.VISIBLE);
			}
			// Resets every label to the unselected color, then highlights the current tab's label.
			for(TextView t:tabLabels){
				t.setTextColor(Color.parseColor("#B7B7B7"));
			}
			tabLabels[currentTab].setTextColor(Color.parseColor("#42b8fc"));
		}catch(Exception e){e.printStackTrace();}
	}
	/**
	 * Kind 1 and kind 3 use the labels of tab 0 and tab 1, falling back to fixed strings when
	 * those tabs are disabled. Kind 2 looks its mode up again by code. Any other kind gives "".
	 */
	public String getTabTitle(int kind){
		try{
			switch(kind){
			case 1:
				return singleModes[0]==null?this.getString(R.string.feiyongtongzhi):singleModes[0].getUrl();
				case 2:
					NamedLink mode=findMode(ActionCodes.ydCode000009);
					return mode==null?this.getString(R.string.activityZone):mode.getUrl();
				case 3:
					return singleModes[1]==null?this.getString(R.string.huodong):singleModes[1].getUrl();
			}
			return "";
		}catch(Exception e){e.printStackTrace();return "";}
	}
	@Override
	public void onTabChecked(MyRadioGroup group, int checkedId) {
		// Each button maps to a tab index. The fragment is created on first use, titled with the
		// tab label (or "" when the tab is disabled), added, recorded and then shown. Tab 3 picks
		// primary or dynamicFragment by rightSelected.
		switch (checkedId) {
		case R.id.rb0:
			currentTab = 0;
			if(noticefragment==null){
				noticefragment = new NoticeDynamicFragment();
				noticefragment.setTitle(singleModes[0]==null?"":singleModes[0].getUrl());
				this.getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment, noticefragment).commit();
				fragments.add(noticefragment);
			}
			showFragment(noticefragment);
			break;
		case R.id.rb1:
			currentTab = 1;
			if(activityfragment==null){
				activityfragment = new ActivityDynamicFragment();
				activityfragment.setTitle(singleModes[1]==null?"":singleModes[1].getUrl());
				this.getSupportFragmentManager().beginTransaction()
						.add(R.id.fragment, activityfragment).commit();
				fragments.add(activityfragment);
			}
			showFragment(activityfragment);
			break;
		case R.id.rb2:
			currentTab = 2;
			if(datavaluefragment==null){
				datavaluefragment = new OtherRecordFragment();
				datavaluefragment.setTitle(singleModes[2]==null?"":singleModes[2].getUrl());
				this.getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment, datavaluefragment).commit();
				fragments.add(datavaluefragment);
			}
			showFragment(datavaluefragment);
			break;
		case R.id.rb3:
			currentTab = 3;
			if(rightSelected){
				if (primary == null) {
					primary = new DynamicListFragment();
					primary.setTitle(singleModes[3]==null?"":singleModes[3].getUrl());
					this.getSupportFragmentManager().beginTransaction()
							.add(R.id.fragment, primary).commit();
					fragments.add(primary);
				}
				showFragment(primary);
			}else{
				if (dynamicFragment == null) {
					dynamicFragment = new DynamicFragment();
					dynamicFragment.setTitle(singleModes[3]==null?"":singleModes[3].getUrl());
					this.getSupportFragmentManager().beginTransaction()
							.add(R.id.fragment, dynamicFragment).commit();
					fragments.add(dynamicFragment);
				}
				showFragment(dynamicFragment);
			}
			break;
		}
		// Runs after currentTab is set, so the title and button match the newly checked tab.
		updateTabUi();
	}
	/**
	 * Unlike setBadge, this hides the badge whether or not the tab is enabled.
	 */
	public void hideBadge(int index){
		try{
			msgIndicator[index].setVisibility(View.GONE);
		}catch(Exception e){e.printStackTrace();}
	}
}
