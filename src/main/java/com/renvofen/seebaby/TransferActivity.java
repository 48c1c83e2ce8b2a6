/*
 * Routes an incoming intent to the right home screen and stashes its arguments for later reads.
 * onCreate reads the "tfType" extra. For a chat, or for a token that isSupportedType accepts, it
 * copies extras into static fields through loadExtras and stores the type as the application's
 * pending token. It then launches WelcomeActivity when HomeActivity.instance is null, or otherwise
 * brings HomeActivity to the top. Other code reads the fields through the static getters and tests
 * the pending token with the is* predicates. The fields are static, so a value lasts until a later
 * transfer overwrites it.
 */
package com.renvofen.seebaby;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.elraro.util.KBBApplication;

public class TransferActivity extends Activity {


    /**
     * For "type_chat" this holds the groupId extra; for other tokens it holds the strArg1 extra.
     */
    private static String firstArg;

    private static int numArg;
    private static String secondArg;
    private static String schoolId;
    private static boolean boolArg;

    public static String getSchoolId() {
        return schoolId;
    }

    /**
     * schoolId is always overwritten, even with null. Other fields change only for the listed
     * tokens. m113 leaves boolArg unchanged, and supported tokens such as m107 or m117 update only
     * schoolId. The default for nArg1 is 0 in the first two branches and 1 for m1201/m1202.
     */
    private void loadExtras(String token) {
        schoolId = getIntent().getStringExtra("schoolId");

        if("m102".equals(token) || "m114".equals(token)) {
            firstArg = getIntent().getStringExtra("strArg1");
            numArg = getIntent().getIntExtra("nArg1", 0);
            boolArg = getIntent().getBooleanExtra("bArg", false);
        }else if("m113".equals(token)) {
            firstArg = getIntent().getStringExtra("strArg1");
            numArg = getIntent().getIntExtra("nArg1", 0);
        } else if ("m1201".equals(token) || "m1202".equals(token)) {
            firstArg = getIntent().getStringExtra("strArg1");
            secondArg = getIntent().getStringExtra("strArg2");
            numArg = getIntent().getIntExtra("nArg1", 1);
        }
    }

    public static int getNumArg() {
        return numArg;
    }

    /**
     * Returns false for null, because "literal".equals(null) is false. type_chat is not listed
     * here; onCreate handles it separately.
     */
    private boolean isSupportedType(String token) {
        return "m102".equals(token) || "m114".equals(token) ||
                "m107".equals(token) || "m121".equals(token) ||
                "m109".equals(token) || "m110".equals(token) ||
                "m113".equals(token) || "m1201".equals(token) || "m1202".equals(token) ||
                "m117".equals(token) || "m118".equals(token) || "m119".equals(token);
    }

    /**
     * Returns -1 when firstArg is null or not a decimal integer, since parseInt then throws
     * NumberFormatException. For example, "3" gives 3 and "abc" gives -1.
     */
    public static int getFirstArgAsInt() {
        int first = -1;
        try {
            first = Integer.parseInt(firstArg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return first;
    }

    public static boolean getBoolArg(){
        return boolArg;
    }

    public static String getFirstArg() {
        return firstArg;
    }


    public static String getFirstArgOrEmpty() {
        return firstArg == null ? "" : firstArg;
    }

    /**
     * 获取第二个参数，为 null 时返回空字符串
     */
    public static String getSecondArgOrEmpty(){
        return secondArg == null ?"":secondArg;
    }

    /**
     * Maps 0 to 1. For example, an m102 intent without nArg1 stores 0, and this returns 1.
     */
    public static int getNumArgOrOne() {
        return numArg == 0 ? 1 : numArg;
    }

    /**
     * Compares the pending token that onCreate set. For example, token m114 with strArg1 "3" gives
     * true, and a non-numeric strArg1 parses as -1 and gives false.
     */
    public static boolean isM102OrM114WithCode1Or3() {
        return ("m102".equals(KBBApplication.getInstance().getPendingToken()) ||
                "m114".equals(KBBApplication.getInstance().getPendingToken())) &&
                (1 == getFirstArgAsInt() || 3 == getFirstArgAsInt());
    }

    public static boolean isM113() {
        return "m113".equals(KBBApplication.getInstance().getPendingToken());
    }

    public static boolean isM118(){
        return "m118".equals(KBBApplication.getInstance().getPendingToken());
    }
    public static boolean isM119(){
        return "m119".equals(KBBApplication.getInstance().getPendingToken());
    }

    public static boolean isM117() {
        return "m117".equals(KBBApplication.getInstance().getPendingToken());
    }

    public static boolean isM1201() {
        return "m1201".equals(KBBApplication.getInstance().getPendingToken());
    }

    public static boolean isM1202() {
        return "m1202".equals(KBBApplication.getInstance().getPendingToken());
    }

    /**
     * Together with isM102OrM114WithCode1Or3, this splits m102/m114 by the parsed first argument:
     * 2 here, and 1 or 3 there.
     */
    public static boolean isM102OrM114WithCode2() {
        return ("m102".equals(KBBApplication.getInstance().getPendingToken()) ||
                "m114".equals(KBBApplication.getInstance().getPendingToken())) &&
                2 == getFirstArgAsInt();
    }

    public static boolean isChatType() {
        return "type_chat".equals(KBBApplication.getInstance().getPendingToken());
    }

    public static boolean isM107OrM121() {
        return "m107".equals(KBBApplication.getInstance().getPendingToken()) ||
                "m121".equals(KBBApplication.getInstance().getPendingToken());
    }

    public static boolean isM109OrM110() {
        return "m109".equals(KBBApplication.getInstance().getPendingToken()) ||
                "m110".equals(KBBApplication.getInstance().getPendingToken());
    }

    public static boolean isM110() {
        return "m110".equals(KBBApplication.getInstance().getPendingToken());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("home","yd TransferActivity 跳转");
        // finish() only marks the activity to close, so the rest of onCreate still runs.
        finish();

        String type = getIntent().getStringExtra("tfType");
        if ("type_chat".equals(type)) {
            // firstArg is overwritten even when groupId is missing, so a failed chat transfer
            // clears the earlier value.
            firstArg = getIntent().getStringExtra("groupId");
            if (!TextUtils.isEmpty(firstArg)) { //如果拿不到就不作任何操作
                KBBApplication.getInstance().setPendingToken("type_chat");
            }
        } else {
            Log.d("home","TransferActivity type:"+type);
            // A type outside the supported set stores nothing, but the routing below still runs.
            if (isSupportedType(type)) {
                loadExtras(type);
                KBBApplication.getInstance().setPendingToken(type);
            }
        }

        // The pending token is set before this point, so whichever screen opens can act on it.
        if (null == HomeActivity.instance) {
            sendBroadcast(new Intent("com.seebaby.yd.transfer.finish"));
            // With no HomeActivity alive, this starts WelcomeActivity as a launcher-style entry in
            // a new task.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClass(TransferActivity.this, WelcomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, HomeActivity.class);
            // CLEAR_TOP removes activities above the existing HomeActivity. scheduleRefresh then
            // lets it act on the new token.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            HomeActivity.instance.scheduleRefresh();
        }
    }
}
