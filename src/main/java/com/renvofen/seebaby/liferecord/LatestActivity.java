/*
 * Shows the detail layout under the latest-record title and finishes when its back button or the
 * system back key is used, clearing the application's visible flag first. The login and logout
 * hooks and the text callback do nothing.
 */
package com.renvofen.seebaby.liferecord;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.elraro.util.KBBApplication;
import com.elraro.worker.TextCallback;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

public class LatestActivity extends BaseActivity implements OnClickListener, TextCallback {
    
    @Override
    protected void initLayout() {
        // Sets the latest extra on this activity's own intent before the layout is built, so later
        // reads of getIntent see it.
        getIntent().putExtra("latest", true);
        setContentView(R.layout.detail);
        findViewById(R.id.detail_btn_back).setOnClickListener(LatestActivity.this);
        TextView mTxtTitle = (TextView)findViewById(R.id.title_txt);
        mTxtTitle.setText(R.string.leatest_top_title);
    }
    
    @Override
    public void onBackPressed() {
        KBBApplication.getInstance().setAppVisible(false);
        super.onBackPressed();
    }

    @Override
    protected void customFinishActivity(Intent mIntent) {
        // Ignores the given intent and only finishes.
        finish();
    }

    @Override
    protected void initAfterLogin() {
    }

    @Override
    protected void userTickoff() {
    }

    @Override
    public void onText(String mText) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_btn_back:
                KBBApplication.getInstance().setAppVisible(false);
                finish();
                break;
        }
    }

}
