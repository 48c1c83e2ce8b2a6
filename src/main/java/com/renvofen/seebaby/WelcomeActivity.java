/*
 * Splash screen that decides where the app starts. initLayout draws a background: the cached
 * school logo over the welcome image when the logo loads, otherwise the plain splash image. It
 * also records startTime, starts the app-config request with the version name, initializes push
 * and runs CacheCleanTask on a new thread. A reply to request 1008 goes to VersionCheckTask on the
 * UI thread. navigateNext picks the first-use, home or login screen and sends it through the
 * handler so the splash stays up at least 2000 ms after startTime.
 */
package com.renvofen.seebaby;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.api.request.ApiClient;
import com.api.request.ResponseListener;
import com.igexin.sdk.PushManager;
import com.elraro.util.ImageHelper;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;
import com.ui.base.util.ActionListener;

import java.io.InputStream;

public class WelcomeActivity extends BaseActivity implements ResponseListener {
    /**
     * Set in initLayout; every navigation path measures its 2000 ms minimum from it.
     */
    long                startTime     = 0;
    ApiClient           versionHelper;
    /**
     * Receives the what-0 messages built below, each carrying the next screen's Intent in obj.
     */
    private Handler     handler       = new WelcomeHandler(this);
    ActionListener      callbackListener = new VersionCheckCallback(this);

    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void initLayout() {
        KBBApplication.getInstance().setAppVisible(false);
        setContentView(R.layout.activity_welcome);
        startTime = System.currentTimeMillis();
        PrefsHelper preferences = new PrefsHelper(this);
        ImageView imageView = (ImageView) findViewById(R.id.imageView1);
        String url = preferences.getString("Schoollogo");
        Bitmap head = null;
        // A missing or empty logo URL skips loading, so the plain splash path is used.
        if (!TextUtils.isEmpty(url)) {
            head = ImageHelper.getInstance().loadBitmap(url);
        }
        // A decode or stream failure is caught silently and leaves the default background; the
        // config request and push setup below still run.
        try {
            if (head != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 uses 2 bytes per pixel instead of the 4 used by ARGB_8888, which is
                // enough for an opaque full-screen background.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inInputShareable = true;
                InputStream is = this.getResources().openRawResource(R.drawable.welcome);
                Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
                is.close();
                BitmapDrawable bitmapDrawable = new BitmapDrawable(this.getResources(), bitmap);
                findViewById(R.id.root).setBackgroundDrawable(bitmapDrawable);
                imageView.setImageBitmap(head);
                imageView.setVisibility(View.VISIBLE);
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inInputShareable = true;
                InputStream is = this.getResources().openRawResource(R.drawable.splash);
                Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
                is.close();
                BitmapDrawable bitmapDrawable = new BitmapDrawable(this.getResources(), bitmap);
                findViewById(R.id.root).setBackgroundDrawable(bitmapDrawable);
                imageView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }

        versionHelper = new ApiClient();
        versionHelper.setListener(this);
        // This activity is the listener, so replies come back through onResponse, where only
        // request code 1008 is acted on.
        versionHelper.startAppConfigTask(getVersionName());

        //初始化个推
        PushManager.getInstance().initialize(this.getApplicationContext());
        
        // Cache cleanup runs off the UI thread, so the splash layout is not held up.
        new Thread(new CacheCleanTask(this)).start();
    }
    
    @Override
    protected void userTickoff() {}
    
    @Override
    protected void customFinishActivity(Intent intent) {
        // A finish broadcast simply closes the splash.
        finish();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the user cannot leave the splash before navigation happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    private boolean isFirstUse() {
        PrefsHelper preferences = new PrefsHelper(this);
        int firstUseValue = preferences.getInt("isfirstYD");
        // Only a stored value of 0 counts as first use; any other value does not.
        if (firstUseValue == 0) {
            return true;
        }
        return false;
    }
    
    private String getVersionName() {
        // Stays "" when the package lookup throws, and that empty name is then sent with the
        // config request.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            Log.d("home", "version:" + version);
        } catch (Exception e) {
            Log.d("home", "version error");
            e.printStackTrace();
        }
        return version;
    }
    
    final void navigateNext() {
        if (isFirstUse()) {
            KBBApplication.getInstance().setAppVisible(false);
            Intent intent = new Intent();
            intent.setClass(this, FirstUseActivity.class);
            Message msg = new Message();
            msg.what = 0;
            msg.obj = intent;
            // The delay tops the wait up to 2000 ms: 800 ms after startTime the message waits 1200
            // ms, and at 2000 ms or later it is sent at once.
            if (System.currentTimeMillis() - startTime < 2000) {
                handler.sendMessageDelayed(msg, 2000 - (System.currentTimeMillis() - startTime));
            } else {
                handler.sendMessage(msg);
            }
        } else {
            PrefsHelper preferences = new PrefsHelper(this);
            String session = preferences.getString("Ssession");
            // Without a saved session the login path is taken. Otherwise the session is loaded
            // into the application before going home.
            if (TextUtils.isEmpty(session)) {
                navigateToLogin();
            } else {
                KBBApplication.getInstance().setSession(session);
                // The home path is the only one here that sets app visibility to true.
                KBBApplication.getInstance().setAppVisible(true);
                Intent intent = new Intent();
                intent.setClass(this, HomeActivity.class);
                Message msg = new Message();
                msg.what = 0;
                msg.obj = intent;
                if (System.currentTimeMillis() - startTime < 2000) {
                    handler.sendMessageDelayed(msg, 2000 - (System.currentTimeMillis() - startTime));
                } else {
                    handler.sendMessage(msg);
                }
            }
        }
    }

    private void navigateToLogin() {
        KBBApplication.getInstance().setAppVisible(false);
        Intent intent = new Intent();
        // First use is checked again here, and FirstUseActivity is chosen when it holds.
        intent.setClass(this, isFirstUse() ? FirstUseActivity.class : LoginActivity.class);
        Message msg = new Message();
        msg.what = 0;
        msg.obj = intent;
        if (System.currentTimeMillis() - startTime < 2000) {
            handler.sendMessageDelayed(msg, 2000 - (System.currentTimeMillis() - startTime));
        } else {
            handler.sendMessage(msg);
        }
    }
    
    @Override
    protected void initAfterLogin() {}
    
    private void postResponse(String resultCode, Object data) {
        // runOnUiThread is used because onResponse may be called off the UI thread, and
        // VersionCheckTask touches the screen.
        this.runOnUiThread(new VersionCheckTask(this, resultCode, data));
    }
    
    @Override
    public void onResponse(int requestCode, String resultCode, Object data) {
        // Replies to other request codes are ignored.
        if (requestCode == 1008) {
            postResponse(resultCode, data);
        } 
    }
}
