/*
 * Shows one family member's details. The activity is launched with ParentsId, GroupId and BabyId
 * extras and starts a pull-to-refresh as soon as the layout is built; that refresh calls
 * requestFamilyDetails. Replies reach onResponse and are handed to FamilyDetailsResultTask on the
 * UI thread. bindFamilyInfo copies the item field into the views and skips binding while item is
 * null. Tapping the avatar opens a full-size image dialog, and tapping the phone number opens the
 * dialer; both read item.
 */
package com.renvofen.seebaby;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.elraro.cache.IdentityCache;
import com.elraro.entity.ReportItem;
import com.elraro.util.ImageHelper;
import com.elraro.util.KBBApplication;
import com.elraro.util.ServerConfig;
import com.ui.base.MyShareImageView;
import com.widget.makeramen.RoundedImageView;
import com.widget.nestrefreshableview.NestRefreshableView;
import com.widget.nestrefreshableview.RefreshableHelper;

public class FamilyDetailsActivity extends BaseActivity implements View.OnClickListener, RefreshableHelper{

    NestRefreshableView refreshView;
    ReportItem item;
    private ApiClient apiClient;
    Handler handler = new FamilyDetailsHandler(this);
    /**
     * Time in milliseconds at which the latest refresh started.
     */
    long refreshTime;
	Dialog dialog;
	boolean loaded = false;
	
	private String parentsId;
	private String groupId;
    
    @Override
    protected void initAfterLogin() {
    }

    @Override
    @SuppressLint("NewApi")
    protected void initLayout() {
        setContentView(R.layout.yd_activity_family_details);
        ((TextView) findViewById(R.id.title)).setText(R.string.fill_information);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.head_ico).setOnClickListener(this);
        findViewById(R.id.tel_number).setOnClickListener(this);
        findViewById(R.id.iv_card).setOnClickListener(this);


        // Selectable text needs API 11; on older devices the same fields are shown without
        // selection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ((TextView)findViewById(R.id.family_type)).setTextIsSelectable(true);
            ((TextView)findViewById(R.id.parents_name)).setTextIsSelectable(true);
            ((TextView)findViewById(R.id.parents_id)).setTextIsSelectable(true);
            ((TextView)findViewById(R.id.tel_number)).setTextIsSelectable(true);
        }
        
        apiClient = new ApiClient();
        apiClient.setListener(this);
        
        refreshView = (NestRefreshableView) findViewById(R.id.refresh_view);
        refreshView.setRefreshableHelper(this);
        
        parentsId = getIntent().getStringExtra("ParentsId");
        groupId  = getIntent().getStringExtra("GroupId");
        
        // The first load is triggered through the refresh view; without a ParentsId nothing is
        // requested and the fields stay unfilled.
        if (!TextUtils.isEmpty(parentsId)) {			
        	refreshView.startRefresh();
		}
    }

    @Override
    public void onResponse(int requestCode, String resultCode, Object response) {
        runOnUiThread(new FamilyDetailsResultTask(FamilyDetailsActivity.this, requestCode, resultCode, response));
        super.onResponse(requestCode, resultCode, response);
    }
    
    final void bindFamilyInfo(){
    	if (item != null) {
    		// The item's fields are reused: a count of 1 shows parents_number, location gives the
    		// identity name and the avatar's gender default, image gives the name, title the id,
    		// remark the phone number and date the avatar URL.
    		findViewById(R.id.parents_number).setVisibility(item.getCount() == 1 ? View.VISIBLE: View.GONE);
			((TextView)findViewById(R.id.family_type)).setText(IdentityCache.getIdentityName(item.getLocation()));
			((TextView)findViewById(R.id.parents_name)).setText(item.getImage());
			((TextView)findViewById(R.id.parents_id)).setText(item.getTitle());
			((TextView)findViewById(R.id.tel_number)).setText(item.getRemark());
			((TextView)findViewById(R.id.tel_number)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			RoundedImageView headIco = (RoundedImageView) findViewById(R.id.head_ico);
			// The thumbnail URL is the avatar URL plus a resize query of thumbSize by thumbSize;
			// for example, "…/a.jpg" with a size of 200 becomes
			// "…/a.jpg?imageView2/2/w/200/h/200".
			String detailUrl = item.getDate() + "?imageView2/2/w/" + ServerConfig.thumbSize + "/h/" + ServerConfig.thumbSize;
			int defaultImage = IdentityCache.isMaleIdentity(item.getLocation()) ? R.drawable.member_guardian_boy_ico : R.drawable.member_guardian_girl_ico;
			ImageHelper.getInstance().display(headIco, detailUrl, defaultImage);
		}

    }

    /**
     * Shows the full image rather than the thumbnail, in a dialog sized to the activity's content
     * view; the image's custom touch listener gets the dismiss callback.
     */
    private void showPhotoDialog(){
        if (dialog == null || !dialog.isShowing()) {
            View backgroundView = getLayoutInflater().inflate(R.layout.show_big_image_backgroud, null);
            MyShareImageView imageView = (MyShareImageView) backgroundView.findViewById(R.id.ticketBackgroud);
            int defaultImage = IdentityCache.isMaleIdentity(item.getLocation()) ? R.drawable.member_guardian_boy_ico : R.drawable.member_guardian_girl_ico;
            ImageHelper.getInstance().display(imageView, item.getDate(), defaultImage);
            imageView.setCustomTouchListener(new FamilyDetailsDismissCallback(this));
            dialog = new Dialog(this, R.style.languageDialog);
            dialog.setContentView(backgroundView);
            dialog.getWindow().setWindowAnimations(R.style.AnimationPopupCenter);

            View decorView = getWindow().findViewById(android.R.id.content);
            dialog.getWindow().setLayout(decorView.getWidth(), decorView.getHeight());
            dialog.show();
        }
    }
    
    @Override
    protected void userTickoff() {

    }

    @Override
    public void onBackPressed() {
        KBBApplication.getInstance().setBackgroundCheck(false);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.back_btn:
                    KBBApplication.getInstance().setBackgroundCheck(false);
                    finish();
                    break;
                case R.id.head_ico:
                    showPhotoDialog();
                	break;
                case R.id.tel_number:
                	// Opens the dialer only when a number is present; ACTION_DIAL fills in the
                	// number without placing the call. A null item throws here, and the catch
                	// below logs it.
                	if (!TextUtils.isEmpty(item.getRemark())) {		
						Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+ item.getRemark()));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
                	break;
                default:
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInitRefreshHeight(int x) {
        // The normal height works out to 0 for any origin height, while the refreshing and arrived
        // states both use the original height.
        refreshView.setRefreshNormalHeight(refreshView.getOriginRefreshHeight() * 0 / 3);
        refreshView.setRefreshingHeight(refreshView.getOriginRefreshHeight());
        refreshView.setRefreshArrivedStateHeight(refreshView.getOriginRefreshHeight());
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

	@Override
	protected void onResume() {
		super.onResume();	
	}

	@Override
	public void onRefreshing(View refreshView) {
		refreshTime = System.currentTimeMillis();
		// Requests the details with the ParentsId, GroupId and BabyId extras; the empty first
		// argument is passed as-is.
		apiClient.requestFamilyDetails("",parentsId, groupId,getIntent().getStringExtra("BabyId"));
	}

	@Override
	public View onInitRefreshHeaderView() {
		return LayoutInflater.from(this).inflate(R.layout.see_baby_refresh_header, null);
	}

	@Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}
}
