/*
 * Receives a value from a WebView, casts it to String and passes it to handleResult, whose body is
 * empty.
 */
package com.renvofen.seebaby.task;

import android.webkit.ValueCallback;

class JsValueCallback implements ValueCallback {

    final WebDuiBaActivity activity;

    JsValueCallback(WebDuiBaActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onReceiveValue(Object rs) {
        handleResult((String) rs);
    }

    public void handleResult(String rs) {
    }
}
