/*
 * Holds the string codes that KBBApplication.isFeatureEnabled checks against the home screen's
 * mode list. One use is hasAnyPermission, which checks ydCode0021000 together with ydCode0021001
 * to ydCode0021003. Each value is "yd" followed by the digits in its field name. The fields are
 * public, static and not final, so any caller can reassign them at run time, and every later check
 * then uses the new value.
 */
package com.elraro.util;

public class ActionCodes {

    public static String ydCode000000 = "yd000000";
    public static String ydCode000001 = "yd000001";
    public static String ydCode000002 = "yd000002";
    public static String ydCode000003 = "yd000003";
    public static String ydCode000004 = "yd000004";
    public static String ydCode000005 = "yd000005";
    public static String ydCode000006 = "yd000006";
    public static String ydCode000007 = "yd000007";
    public static String ydCode000008 = "yd000008";

    public static String ydCode001000 = "yd001000";
    public static String ydCode002000 = "yd002000";
    public static String ydCode002001 = "yd002001";
    public static String ydCode002002 = "yd002002";
    public static String ydCode003000 = "yd003000";
    public static String ydCode0015000 = "yd0015000";

    public static String ydCode005000 = "yd005000";
    public static String ydCode006000 = "yd006000";

    public static String ydCode007000 = "yd007000";
    public static String ydCode008000 = "yd008000";
    public static String ydCode008001 = "yd008001";
    public static String ydCode009000 = "yd009000";
    /**
     * Six-digit and seven-digit forms sit side by side, as in ydCode001000 and ydCode0010000, and
     * their strings differ. Always compare the whole string.
     */
    public static String ydCode0010000 = "yd0010000";
    public static String ydCode0010001 = "yd0010001";

    public static String ydCode011000 = "yd011000";
    public static String ydCode011001 = "yd011001";
    public static String ydCode011002 = "yd011002";
    public static String ydCode011003 = "yd011003";
    public static String ydCode011004 = "yd011004";
    public static String ydCode011005 = "yd011005";
    public static String ydCode011006 = "yd011006";
    public static String ydCode011007 = "yd011007";

    public static String ydCode0012000 = "yd0012000";
    public static String ydCode0013000 = "yd0013000";
    public static String ydCode0014000 = "yd0014000";
    public static String ydCode0017000 = "yd0017000";
    /**
     * The Alt fields hold the same strings as ydCode000005 to ydCode000008, so a check with either
     * name matches the same mode.
     */
    public static String ydCode000005Alt = "yd000005";
    public static String ydCode000006Alt = "yd000006";
    public static String ydCode000007Alt = "yd000007";
    public static String ydCode000008Alt = "yd000008";
    public static String ydCode000009 = "yd000009";
    public static String ydCode0018000 = "yd0018000";
    public static String ydCode0019000 = "yd0019000";
    public static String ydCode0020000 = "yd0020000";
    /**
     * hasAnyPermission checks this base code first and looks at ydCode0021001 to ydCode0021003
     * only when it is enabled.
     */
    public static String ydCode0021000 = "yd0021000";
    public static String ydCode0025000 = "yd0025000";
    public static String ydCode0024000 = "yd0024000";
    public static String ydCode0023000 = "yd0023000";
    public static String ydCode0027000 = "yd0027000";
    public static String ydCode0028000 = "yd0028000";
    public static String ydCode0029000 = "yd0029000";
    public static String ydCode0029001 = "yd0029001";
    public static String ydCode0029002 = "yd0029002";
    public static String ydCode0021001 = "yd0021001";
    public static String ydCode0021002 = "yd0021002";
    public static String ydCode0021003 = "yd0021003";
    public static String ydCode0022000 = "yd0022000";
    public static String ydCode0026000 = "yd0026000";
}
