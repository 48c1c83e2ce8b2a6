/*
 * Displays one parent record from the "parent" extra without allowing edits. fillViews reads the
 * avatar from the address field and the relation from the contact-phone field, using the same
 * rules as the change screen. It then makes every text input non-focusable and disables the
 * guardian switch. The only listener is on header back, and the pull-to-refresh header just
 * schedules a delayed ParentInfoLoadRunnable.
 */
package com.renvofen.seebaby.enrollment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.elraro.cache.IdentityCache;
import com.elraro.entity.BookingInfo;
import com.elraro.entity.Choice;
import com.elraro.util.ImageHelper;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;
import com.ui.base.SwitchButton;
import com.widget.makeramen.RoundedImageView;
import com.widget.nestrefreshableview.NestRefreshableView;
import com.widget.nestrefreshableview.RefreshableHelper;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.List;

public class BabyParentInfoActivity extends BaseActivity implements
		OnClickListener, RefreshableHelper {
	public BookingInfo parent;
	NestRefreshableView refreshView;

	/**
	 * Reads parent's getters throughout, so it must run after initLayout has read the extra.
	 */
	private void fillViews() {

		((TextView) findViewById(R.id.title_txt)).setText(R.string.enrollment_parent);
		
		RoundedImageView avatarImage = (RoundedImageView) findViewById(R.id.parent_head);
		
		if(!TextUtils.isEmpty(parent.getAddress())){
			if (parent.getAddress().contains("http://")) {
				ImageHelper.getInstance().display(avatarImage,
						parent.getAddress(), R.drawable.home_default_head);
				
			} else if (parent.getAddress().contains("null")) {
				avatarImage.setImageResource(R.drawable.home_default_head);
			} else {
				try {
					avatarImage.setImageBitmap(PhotoUtils
							.decodeBase64Bitmap(parent.getAddress()));
				} catch (Exception e) {
					avatarImage.setImageResource(R.drawable.home_default_head);
				}
			}
		}else{
			avatarImage.setImageResource(R.drawable.home_default_head);
		}
		avatarImage.setFocusable(false);
		
		TextView relationText = (TextView) findViewById(R.id.parent_relation_text);
		// Fills a null relation from the first identity choice whose name matches the contact
		// name; this writes into parent, not just the view.
		if (null == parent.getContactPhone()
				&& null != parent.getContactName()) {
			List<Choice> relationList = IdentityCache.loadIdentityList();
			for (Choice temp : relationList) {
				if (parent.getContactName().equals(temp.getName())) {
					parent.setContactPhone(temp.getValue());
					break;
				}
			}
		}
		relationText.setText(parent.getContactPhone());

		// nameInput
		EditText nameInput = (EditText) findViewById(R.id.parent_id);
		nameInput.setText(parent.getIdNumber());
		// Each input is made non-focusable, so the keyboard never opens on this screen.
		nameInput.setFocusable(false);
		EditText phoneInput = (EditText) findViewById(R.id.parent_phone);
		phoneInput.setText(parent.getEmail());
		phoneInput.setFocusable(false);
		// birthdayText
		TextView birthdayText = (TextView) findViewById(R.id.parent_birthday);
		birthdayText.setText(parent.getNote());
		birthdayText.setFocusable(false);
		// workInput
		EditText workInput = (EditText) findViewById(R.id.parent_work);
		workInput.setText(parent.getZipCode());
		workInput.setFocusable(false);
		// guardianSwitch
		SwitchButton guardianSwitch = (SwitchButton) findViewById(R.id.parent_status_toggle);
		if (1 == parent.getStatus()) {
			guardianSwitch.setChecked(true);
		} else {
			guardianSwitch.setChecked(false);
		}
		// Disabled after its state is set, so the status is shown but cannot be toggled.
		guardianSwitch.setEnabled(false);
	}

	@Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}

	@Override
	protected void initAfterLogin() {
	}

	@Override
	protected void initLayout() {

		// fillViews must follow the parent read; the refresh view and back button are wired after
		// it.
		setContentView(R.layout.parentinfo_activity);
		parent = (BookingInfo) getIntent().getSerializableExtra("parent");
		fillViews();
		refreshView = (NestRefreshableView) findViewById(R.id.baby_man);
		refreshView.setRefreshableHelper(this);
		findViewById(R.id.header_back).setOnClickListener(this);
	}

	@Override
	protected void userTickoff() {
	}

	@Override
	public void onBackPressed() {
		// Clears app visibility before the default back handling finishes the activity.
		KBBApplication.getInstance().setAppVisible(false);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			// Finishes without setting a result.
			KBBApplication.getInstance().setAppVisible(false);
			finish();
			break;
		}
	}

	@Override
	public View onInitRefreshHeaderView() {
		return LayoutInflater.from(this).inflate(R.layout.refresh_head, null);
	}

	@Override
	public boolean onInitRefreshHeight(int fingerMoveDistance) {
		// Multiplying by 0 gives a normal height of 0, so the header rests fully hidden; the
		// refreshing and arrived heights equal the original header height.
		refreshView.setRefreshNormalHeight(refreshView
				.getOriginRefreshHeight() * 0 / 3);
		refreshView
				.setRefreshingHeight(refreshView.getOriginRefreshHeight());
		refreshView
				.setRefreshArrivedStateHeight(refreshView.getOriginRefreshHeight());
		return false;
	}

	@Override
	public void onRefreshing(View headerView) {
		// ParentInfoLoadRunnable runs 1000 ms after the refresh starts.
		refreshView
				.postDelayed(new ParentInfoLoadRunnable(this),
						1000);
	}

}
