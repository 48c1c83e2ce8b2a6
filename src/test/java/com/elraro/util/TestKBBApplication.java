/*
 * Writes SchoolServer.url() as the http_addr preference before KBBApplication.onCreate runs, so
 * the app starts with that address.
 */
package com.elraro.util;

import com.renvofen.seebaby.SchoolServer;

/**
 * Robolectric runs this in place of KBBApplication (its Test<Application> rule): the app itself,
 * with the "http_addr" setting (what ServerAddrSetActivity writes) pointed at the school server
 * stand-in before the app starts, so no request goes to the addresses in ServerConfig.
 */
public class TestKBBApplication extends KBBApplication {
    @Override
    public void onCreate() {
        try {
            // commit writes before it returns, so the value is in place before super.onCreate
            // runs; any failure stops startup with an IllegalStateException.
            getSharedPreferences("szyGardener", PrefsHelper.PREFS_MODE).edit()
                    .putString("http_addr", SchoolServer.url()).commit();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
