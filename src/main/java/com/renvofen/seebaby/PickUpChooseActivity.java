/*
 * Lets the user pick a pick-up person, and can start with a camera capture saved as pickup.jpg.
 * initLayout first either launches the camera, when the static capturePending flag is set, or
 * reprocesses the existing photo. It then builds the screen, creates an ApiClient that reports
 * back to this activity, and puts the list into its refreshing state. onRefresh asks the ApiClient
 * for the pick-up list, and every response goes to PickUpChooseResponseRunnable on the UI thread.
 * Helper listeners and callbacks are built with this activity, so the package-private fields here
 * are the state they share with it.
 */
package com.renvofen.seebaby;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.api.request.ApiClient;
import com.api.request.ResponseListener;
import com.api.request.SyncListener;
import com.elraro.entity.Banner2;
import com.elraro.entity.ArticleInfo;
import com.elraro.util.ImageHelper;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;
import com.elraro.util.UploadListener;
import com.elraro.util.image.ImageUtils2;
import com.ui.adapter.ExpandableGridAdapter;
import com.ui.adapter.ImageTextAdapter;
import com.ui.adapter.OnChildSelectedListener;
import com.ui.base.util.LoadingDialog;
import com.ui.base.util.PercentProgressDialog;
import com.widget.pulltorefresh.OnRefreshListener;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshExpandableListView;

import java.io.File;
import java.util.ArrayList;

/**
 * 接送人选择页面
 */
public class PickUpChooseActivity extends BaseActivity implements
		android.view.View.OnClickListener, ResponseListener, OnRefreshListener<ExpandableListView> {

	/** 为true时进入页面先启动相机 */
	public static boolean capturePending = false;

	boolean refreshing = false; // 是否正在刷新
	boolean loading = false; // 是否正在加载中
	boolean dialogShown = false; // 是否已经显示对话框
	boolean firstLoad = true;
	/**
	 * Assigned in initLayout. onClick's btn_manual branch and showPickupList both use it, so
	 * neither may run before initLayout.
	 */
	PullToRefreshExpandableListView listView;
	ExpandableGridAdapter adapter;
	
	/**
	 * 网络请求对象
	 */
	ApiClient presenter;

	/** 提示对话框助手 */
	LoadingDialog helper = new LoadingDialog();
	PercentProgressDialog fileHelper = new PercentProgressDialog();

	/**
	 * Kept so that showNoticeDialog can skip building a second dialog while one is still showing.
	 */
	Dialog noticeDialog;

	Handler handler = new PickUpChooseHandler(this);
	UploadListener callback = new ChooseUploadCallback(this);
	
	String pickupId, pickupName, pickupPhone;
	
	SyncListener listener = new PickUpSearchListener(this);
	/**
	 * Read from the launching intent's "qiniu_url" and "qiniu_uptoken" extras in initLayout.
	 */
	String qiniuUrl, qiniuUptoken;
	
	/**
	 * 点击返回按钮执行的操作
	 */
	@Override
	public void onBackPressed() {
		// Closes without the success broadcast.
		back(false);
	}
	
	/**
	 * 初始化界面控件事件
	 */
	private void initViews() {
		((TextView) findViewById(R.id.tv_title)).setText(R.string.bindpickup);
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.iv_search_cancel).setOnClickListener(this);
		findViewById(R.id.btn_manual).setOnClickListener(this);
		EditText et = (EditText) findViewById(R.id.et_search);
		// Focus and text changes in the search box go to helper listeners that receive this
		// activity.
		et.setOnFocusChangeListener(new SearchFocusListener(this));
		et.addTextChangedListener(new SearchTextWatcher(this));
	}
	
	/**
	 * 在后台线程中处理
	 */
	void loadPickupList(String keyword) {
		// Each call starts a separate thread with its own keyword. Nothing here stops an earlier
		// one, so overlapping calls can run at the same time.
		Thread loader = new Thread(new LoadPickupListRunnable(this, keyword));
		loader.start();
	}

	
	/**
	 * 创建供用户选择的列表
	 * @param pickupList
	 */
	void showPickupList(ArrayList<Banner2> pickupList) {
		// A fresh adapter replaces any earlier one on every call, so the list shows exactly the
		// pickupList passed in.
		adapter = new ExpandableGridAdapter(this, pickupList);
		adapter.setListener(adapterListener);
		
		
		listView.setExpandableListAdapter(adapter);
		listView.setOnRefreshListener(this);
		// Ends both the pull-to-refresh and the load-more indicators, because the data has arrived
		// by the time this runs.
		listView.onRefreshComplete();
		listView.onLoadComplete();
		// tv_empty is shown in place of the list when pickupList is empty.
		listView.setEmptyView(findViewById(R.id.tv_empty));
		((ExpandableListView) listView.getRefreshableView()).setOnGroupClickListener(new GroupToggleListener(this));
	}

	/**
	 * 调用照相机
	 */
	private void launchCamera() {
		// Without a mounted SD card there is nowhere to write pickup.jpg, so the user gets a toast
		// and the page closes.
		if(PhotoUtils.isSdCardMounted()) {
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			// "output" is the MediaStore extra that makes the camera write the full image to this
			// file. processCapturedPhoto later reads the same path.
			intent.putExtra("output",
					Uri.fromFile(new File(PhotoUtils.getPhotoPath(), "pickup.jpg")));
			// Request code 10086 is matched again in onActivityResult.
			startActivityForResult(intent, 10086);
		} else {
			Toast.makeText(this, R.string.uninstall_sd, Toast.LENGTH_SHORT).show();
			back(false);
		}
	}

	/**
	 * 显示确认对话框
	 * @param name 显示在提示内容中的名称
	 */
	void showNoticeDialog(String name) {
		// A new dialog is built only when none exists or the previous one is no longer showing, so
		// at most one notice is visible.
		if(noticeDialog == null || !noticeDialog.isShowing()) {
			View view = getLayoutInflater().inflate(R.layout.dialog_exit, null);
			((TextView) view.findViewById(R.id.tv_confirm)).setText(R.string.retrieve_cancel);
			// A failure while formatting pickup_notice with name is only logged, and the layout's
			// default content text stays.
			try {
				((TextView) view.findViewById(R.id.tv_content)).setText(getString(R.string.pickup_notice, name));
			} catch(Exception e) {
				e.printStackTrace();
			}
			view.findViewById(R.id.iv_cancel).setOnClickListener(new ResetDismissListener(this));
			view.findViewById(R.id.tv_confirm).setOnClickListener(new ConfirmUploadClickListener(this));
			noticeDialog = new Dialog(this, R.style.dialog_picker);
			noticeDialog.setContentView(view);
			noticeDialog.getWindow().setWindowAnimations(R.style.AnimationPreview2);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Width is 90% of the screen, e.g. 1080 px gives 972 px; the height wraps the content.
			noticeDialog.getWindow().setLayout((int) (dm.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
			noticeDialog.show();
			noticeDialog.setOnCancelListener(new CancelDialogListener(this));
		}
	}
	
	/**
	 * 填充推荐列表
	 * @param pickupList
	 */
	void populateChooseList(final ArrayList<ArticleInfo> pickupList) {
		ListView lv = (ListView) findViewById(R.id.lv_recommend);
		ImageTextAdapter adapter = new ImageTextAdapter(this, R.layout.item_pickup_choose, pickupList);
		lv.setAdapter(adapter);
		// Item clicks receive the same list the adapter shows, so a clicked position maps straight
		// to its ArticleInfo.
		lv.setOnItemClickListener(new ItemSelectListener(this, pickupList));
	}

	/**
	 * 返回操作
	 */
	final void back(boolean isSucc) {
		// The app-visibility flag is cleared before finishing. Only a successful close sends the
		// "pickup.add.myself" broadcast.
		KBBApplication.getInstance().setAppVisible(false);
		finish();
		if(isSucc) {
			Intent intent = new Intent("pickup.add.myself");
			sendBroadcast(intent);
		}
	}
	
	/**
	 * 处理拍摄的照片
	 */
	private void processCapturedPhoto() {
		// Decodes pickup.jpg downsampled, turns it upright using its EXIF rotation and saves it
		// back over the same file. An EXIF rotation of 90 rotates the bitmap before saving, while
		// 0 saves it as decoded.
		String picPath = PhotoUtils.getPhotoPath() + File.separator + "pickup.jpg";
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 2, for example, decodes the image at half width and half height.
		options.inSampleSize = ImageHelper.getInstance().calcSampleSize(picPath);
		Bitmap bt = BitmapFactory.decodeFile(picPath, options);
		int reviewDegree = ImageUtils2.getExifRotation(picPath);
		if(reviewDegree != 0) {
			bt = PhotoUtils.rotateBitmap(reviewDegree, bt);
		}
		PhotoUtils.saveBitmapToFile(this, bt, picPath);
	}

	/**
	 * 
	 * @param view
	 *            点击事件的view
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back: {
				back(false);
			}
				break;
			case R.id.iv_search_cancel: {
				// Leaves search mode by hiding the cancel button and the recommendation header,
				// showing the main list again and clearing the query. Setting the text also
				// reaches SearchTextWatcher.
				view.setVisibility(View.GONE);
				findViewById(R.id.tv_recommend).setVisibility(View.GONE);
				findViewById(R.id.pickup_list).setVisibility(View.VISIBLE);
				findViewById(R.id.et_search).clearFocus();
				((EditText) findViewById(R.id.et_search)).setText("");
			}
				break;
			case R.id.btn_manual: {
				findViewById(R.id.view_notice).setVisibility(View.GONE);
				// Hides the notice and restarts the list refresh.
				listView.setRefreshing();
			}
				break;
			default:
				break;
		}
	}

	/**
	 * 初始化界面布局
	 */
	@Override
	protected void initLayout() {
		try {
			// capturePending is static, so it is reset before the camera starts; otherwise
			// recreating the activity would launch the camera again.
			if(capturePending) {
				capturePending = false;
				launchCamera();
			} else {
				// With no capture pending, the existing pickup.jpg is reprocessed. Any failure
				// here is caught, so the layout is still built.
				processCapturedPhoto();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		setContentView(R.layout.activity_pickup);
		qiniuUrl = getIntent().getStringExtra("qiniu_url");
		qiniuUptoken = getIntent().getStringExtra("qiniu_uptoken");
		initViews();
		presenter = new ApiClient();
		presenter.setListener(this);
		listView = (PullToRefreshExpandableListView) findViewById(R.id.pulllist_pickup);
		listView.setOnRefreshListener(this);
		// Starts the refreshing state at once, so the page begins loading without a pull.
		listView.setRefreshing();
	}

	/**
	 * 处理拍照返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if(10086 == requestCode) {
				KBBApplication.getInstance().setAppVisible(false);
				// A cancelled capture closes the page. Any other result reprocesses the saved
				// photo.
				if(resultCode == RESULT_CANCELED) {
					back(false);
				} else {
					processCapturedPhoto();
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void initAfterLogin() {

	}

	@Override
	protected void userTickoff() {

	}

	@Override
	protected void customFinishActivity(Intent intent) {
		// Any finish request from the base class simply closes this page.
		finish();
	}

	/**
	 * 处理网络请求的响应结果
	 *
	 * @param requestCode 请求类型
	 * @param errorInfo 返回信息
	 * @param response 网络请求response解析出来的Java对象
	 */
	@Override
	public void onResponse(int requestCode, String errorInfo, Object response) {
		// runOnUiThread runs the task at once when called on the UI thread and queues it
		// otherwise. Its order relative to super.onResponse therefore depends on the calling
		// thread.
		runOnUiThread(new PickUpChooseResponseRunnable(this, requestCode, errorInfo, response));
		super.onResponse(requestCode, errorInfo, response);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		// Every pull, and every setRefreshing call, requests the whole pick-up list again.
		presenter.requestPickupList();
	}

	
	/**
	 * Initialized with the other fields at construction, so it is ready before showPickupList
	 * hands it to the adapter.
	 */
	private OnChildSelectedListener adapterListener = new PickUpSelectCallback(this);
}
