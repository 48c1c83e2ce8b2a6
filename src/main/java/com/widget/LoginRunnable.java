/*
 * Runs on the UI thread and reports a login request, with the view's current URL, to the credits
 * listener.
 */
package com.widget;

class LoginRunnable implements Runnable {

    final LoginJsBridge bridge;

    LoginRunnable(LoginJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.webView.creditsListener.onLoginRequested(bridge.webView, bridge.webView.getUrl());
    }
}
