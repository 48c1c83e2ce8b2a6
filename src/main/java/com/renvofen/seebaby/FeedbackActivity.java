/*
 * Shows a hint and a save button. Pressing the button writes a bundled bitmap as a JPEG into the
 * Camera folder of external storage and reports either the saved path or a failure in a toast.
 * Both the system back key and the back button clear the app's background check before the screen
 * closes.
 */
package com.renvofen.seebaby;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elraro.util.KBBApplication;

import java.io.File;
import java.io.FileOutputStream;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener{

    
    @Override
    protected void initAfterLogin() {
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.yd_activity_feedback);        
        // The title comes from the "title" extra; any exception here is only logged, and the rest
        // of the layout is still set up.
        try {
            ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.back_btn).setOnClickListener(this);
        // The hint joins three strings with Html.fromHtml, and the middle one is styled larger and
        // red.
        findViewById(R.id.confirm_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.confirm_hint)).setText(Html.fromHtml("<font size=\"4\" color=\"black\">" + getString(R.string.collection_check_focus_wechat)
                + "</font><font size=\"5\" color=\"red\">" + getString(R.string.collection_check_tip)
                + "</font><font size=\"4\" color=\"black\">" + getString(R.string.collection_to_check) + "</font>"));
    }
    
    @Override
    protected void userTickoff() {

    }

    @Override
    protected void customFinishActivity(Intent intent) {
        finish();
    }

    @Override
    public void onBackPressed() {
        KBBApplication.getInstance().setBackgroundCheck(false);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                KBBApplication.getInstance().setBackgroundCheck(false);
                finish();
                break;
            case R.id.confirm_btn:
                try {
                    // Saving proceeds only when storage is mounted; otherwise, and on any
                    // exception, the same failure toast is shown.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        // The folder is created if it is missing, and each save overwrites the
                        // same qrcode.jpg.
                        String path = Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera";
                        File file = new File(path);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        String url = path + File.separator + "qrcode.jpg";
                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.bmp_wechat365);
                        FileOutputStream fos = new FileOutputStream(url);
                        // Quality 100 is the highest JPEG setting; the success toast with the full
                        // path is shown after the flush.
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        Toast.makeText(this, getString(R.string.collection_success) + url, Toast.LENGTH_LONG).show();
                        fos.close();
                    } else {
                        Toast.makeText(this, R.string.collection_not_iphone, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(this, R.string.collection_not_iphone, Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
