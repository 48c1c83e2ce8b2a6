/*
 * Edits a card number passed in as the "cardno" extra, together with the "schoolId" and
 * "teacherId" extras. Saving requires non-empty input that passes PhotoUtils.isTenDigitNumber,
 * then sends request 1172 only when the number actually changed. Results go to
 * CardInfoEditResultTask before the base class's shared error handling. The back key, the back
 * button and an unchanged save all clear the app-visible flag and close the screen, so the screen
 * returned to skips one status check.
 */
package com.renvofen.seebaby;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.api.request.ApiClient;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;

public class CardInfoEditActivity extends BaseActivity implements
		View.OnClickListener {
	
	EditText cardNoInput;
	private ApiClient requestServer;
	private String cardNo, schoolId, teacherId;
	
	@Override
	protected void initLayout() {
		setContentView(R.layout.card_info_edit);
		
		((TextView) findViewById(R.id.tv_title)).setText(R.string.modify_card_no);
		findViewById(R.id.btn_save).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		
		cardNoInput = (EditText) findViewById(R.id.et_no);
		
		cardNo = getIntent().getStringExtra("cardno");
		schoolId = getIntent().getStringExtra("schoolId");
		teacherId = getIntent().getStringExtra("teacherId");
		
		cardNoInput.setText(cardNo);
		
		if (!TextUtils.isEmpty(cardNo)) {
			cardNoInput.setText(cardNo);
		}
		
		requestServer = new ApiClient();
		requestServer.setListener(this);
		
	}

	@Override
	protected void initAfterLogin() {
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onBackPressed() {
		// With the visible flag cleared, the previous screen's onResume skips its status check
		// once and then sets the flag back.
		KBBApplication.getInstance().setAppVisible(false);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			submitCardNo();
			break;
		
		case R.id.btn_back:
			KBBApplication.getInstance().setAppVisible(false);
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
		
	}

	public void submitCardNo(){
		
		String newCardNo = cardNoInput.getText().toString();
		if (TextUtils.isEmpty(newCardNo)) {
			Toast.makeText(this, R.string.editcard, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Runs only after the empty check, so an empty field gets the empty-input message rather
		// than the format message.
		if (!PhotoUtils.isTenDigitNumber(newCardNo)) {
			Toast.makeText(this, R.string.editcard_type_wrong, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// An unchanged number sends nothing and closes the screen as cancelled; a changed one is
		// sent as request 1172 with an empty first argument.
		if (!newCardNo.equals(cardNo)) {
			requestServer.submitCardInfo("", 1172, newCardNo, teacherId, schoolId);
		}else{
			KBBApplication.getInstance().setAppVisible(false);
			setResult(RESULT_CANCELED);
			finish();
		}
		
	}
	
	@Override
	public void onResponse(int requestCode, String errorId, Object response) {
		// Both handlers go through runOnUiThread, so on the main thread CardInfoEditResultTask
		// always runs before the base class's ErrorTipsTask.
		runOnUiThread(new CardInfoEditResultTask(this, requestCode,
				errorId, response));
		super.onResponse(requestCode, errorId, response);
	}

	@Override
	protected void userTickoff() {
		
	}

	@Override
	protected void customFinishActivity(Intent data) {
		finish();
		
	}
}
