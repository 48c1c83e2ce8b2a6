/*
 * Runs a background thread that posts the current push source to /app/push and stores it as
 * geitui_pushkey once the post returns a non-empty response. It polls once a second and waits
 * while the session or the last source is empty. It stops when the stored key already equals the
 * source, or when a just-uploaded source is still the current one.
 */
package com.getui;

import android.text.TextUtils;

import com.api.request.HttpUtil;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;

public class PushKeyUploader extends Thread {
    private boolean running = false;

    /**
     * The flag is set before start so that the loop condition holds on its first check. A Thread
     * can be started only once, so a second call to begin throws.
     */
    public void begin()
    {
        running = true;
        start();
    }

    public boolean isRunning()
    {
        return running;
    }

    @Override
    public void run() {
        // Empty responses and exceptions fall through to the one-second sleep, and the loop then
        // retries.
        while (running) {
            try {
                String lastSource = KBBApplication.getInstance().getLastSource();

                if(TextUtils.isEmpty(KBBApplication.getInstance().getSession()) || TextUtils.isEmpty(lastSource))
                {
                    try{
                        Thread.sleep(1000);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                    continue;
                }
                String geiTuiPushKey = new PrefsHelper(KBBApplication.getInstance()).getString("geitui_pushkey");
                if(geiTuiPushKey.equals(lastSource))
                {
                    break;
                }
                if(!TextUtils.isEmpty(HttpUtil.post("/app/push", "1028",
                        JsonRequestBuilder.buildPushKey(lastSource))))
                {
                    new PrefsHelper(KBBApplication.getInstance()).putString("geitui_pushkey", lastSource);

                    // stop once the uploaded key is still the current one
                    if(lastSource.equals(KBBApplication.getInstance().getLastSource()))
                    {
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try{
                Thread.sleep(1000);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
        // Cleared on every way out of the loop, so isRunning reports false once the thread is
        // finishing.
        running = false;
        super.run();
    }
}
