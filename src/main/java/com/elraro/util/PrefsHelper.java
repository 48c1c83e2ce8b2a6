/*
 * Wraps the "szyGardener" SharedPreferences file with typed getters and putters. The constructor
 * creates one editor, which every write reuses and commits at once, so each put or remove blocks
 * until the change is stored. Getters without a default return "", 0, 0L or false for missing
 * keys, and the duplicate-named methods forward to these.
 */
package com.elraro.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    
    /**
     * Public and mutable, but read only in the constructor, so a change affects only instances
     * created afterwards.
     */
    public static int PREFS_MODE =  Context.MODE_APPEND;
    public PrefsHelper(Context context){
        // A null context falls back to the application instance, so the same named file is opened
        // either way.
        if (context != null) {
            prefs = context.getSharedPreferences(
                    "szyGardener", PREFS_MODE);
            editor = prefs.edit();
        } else {
            prefs = KBBApplication.getInstance().getSharedPreferences(
                    "szyGardener", PREFS_MODE);
            editor = prefs.edit();
        }
    }
    
    public String getString(String key){
        return prefs.getString(key, "");
    }
    
    public void putInt(String key, int value){
        editor.putInt(key, value);
        editor.commit();
    }
    
    public void putLong(String key, long value){
        editor.putLong(key, value);
        editor.commit();
    }
    
    public void putString(String key, String value){
        editor.putString(key, value);
        editor.commit();
    }
    
    public void save(String key, String value){
        putString(key, value);
    }
    
    public void putBoolean(String key, boolean value){
        editor.putBoolean(key, value);
        editor.commit();
    }
    
    public int getInt(String key){
        return prefs.getInt(key, 0);
    }
    
    public int getIntOrDefault(String key, int defaultValue){
        return prefs.getInt(key, defaultValue);
    }
    
    public boolean getBooleanOrDefault(String key, boolean defaultValue){
        return prefs.getBoolean(key, defaultValue);
    }
    
    public int getInt(String key, int defaultValue){
        return getIntOrDefault(key, defaultValue);
    }
    
    public boolean getBoolean(String key, boolean defaultValue){
        return getBooleanOrDefault(key, defaultValue);
    }
    
    public String getPreference(String key){
        return getString(key);
    }
    
    public void savePreference(String key, int value){
        putInt(key, value);
    }
    
    public long getLong(String key){
        return prefs.getLong(key, 0l);
    }
    
    public boolean getBoolean(String key){
        return prefs.getBoolean(key, false);
    }
    
    public void remove(String key){
        editor.remove(key);
        editor.commit();
    }
}
