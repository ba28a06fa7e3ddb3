/*
 * Static getters and setters over several private SharedPreferences files; each pair uses the same
 * file name and key. Some methods take a Context, others use AppContext.getInstance(). Within one
 * process, both forms return the same SharedPreferences instance for a given file name, so they
 * share data. Writes use apply: the new value is readable immediately and reaches disk in the
 * background. The info1 entry's key is the value stored under BASE_KEY5, so changing BASE_KEY5
 * makes any earlier info1 value unreachable through these methods.
 */
package com.zalveren.freemusic.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalveren.freemusic.app_joy.AppContext;
import com.zalveren.freemusic.util.StringUtil;

/**
 *  SharedPreferences
 */
public class AppPrefs {

    /**
     * Stored in app_baseinfo alongside the BASE_KEY entries. Reads back 0 when never set.
     */
    public static void setBaseTimestamp(Context context, long time) {
        SharedPreferences prefs = context.getSharedPreferences("app_baseinfo", Context.MODE_PRIVATE);
        prefs.edit().putLong("app_baseinfo4", time).apply();
    }

    public static long getBaseTimestamp(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_baseinfo", Context.MODE_PRIVATE);
        return prefs.getLong("app_baseinfo4", 0L);
    }

    /**
     * Stored as a string. Reads back null when never set, so callers must handle null.
     */
    public static void setDbCheckTime(Context context, String value) {
        SharedPreferences prefs = context.getSharedPreferences("cache_database_update", Context.MODE_PRIVATE);
        prefs.edit().putString("db_check_time", value).apply();
    }

    public static String getDbCheckTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("cache_database_update", Context.MODE_PRIVATE);
        return prefs.getString("db_check_time", null);
    }

    /**
     * Defaults to false, meaning the dialog is shown until this is set to true.
     */
    public static void setWarningDialogHidden(Context context, boolean hide) {
        SharedPreferences prefs = context.getSharedPreferences("waning_dialog", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("not_show", hide).apply();
    }

    public static boolean isWarningDialogHidden(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("waning_dialog", Context.MODE_PRIVATE);
        return prefs.getBoolean("not_show", false);
    }

    /**
     * Defaults to false when never set.
     */
    public static void setLockScreenHidden(Context context, boolean hide) {
        SharedPreferences prefs = context.getSharedPreferences("LOCK_SCREEN", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("LOCK_NOT_SHOW", hide).apply();
    }

    public static boolean isLockScreenHidden(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("LOCK_SCREEN", Context.MODE_PRIVATE);
        return prefs.getBoolean("LOCK_NOT_SHOW", false);
    }


    /**
     * The key is read from BASE_KEY5 on every call. Set BASE_KEY5 first and keep it unchanged, or
     * reads will look under a different key than earlier writes used.
     */
    public static void setInfo1Value(String value) {
        SharedPreferences prefs = AppContext.getInstance().getSharedPreferences("app_baseinfo1", Context.MODE_PRIVATE);
        prefs.edit().putString(AppPrefs.getBaseString5(),value).apply();
    }

    public static String getInfo1Value() {
        SharedPreferences prefs = AppContext.getInstance().getSharedPreferences("app_baseinfo1", Context.MODE_PRIVATE);
        return prefs.getString(AppPrefs.getBaseString5(), null);
    }

    /**
     * Takes any caller-supplied key. An unset key reads back null.
     */
    public static void putBaseInfo2(String key, String value) {
        SharedPreferences prefs = AppContext.getInstance().getSharedPreferences("app_baseinfo2", Context.MODE_PRIVATE);
        prefs.edit().putString(key, value).apply();
    }

    public static String getBaseInfo2(String key) {
        SharedPreferences prefs = AppContext.getInstance().getSharedPreferences("app_baseinfo2", Context.MODE_PRIVATE);
        return prefs.getString(key, null);
    }

    /**
     * An unset code reads back the getString default rather than null, unlike getBaseInfo2.
     */
    public static void setCacheCode(String code) {
        SharedPreferences prefs = AppContext.getInstance().getSharedPreferences("app_baseinfo3", Context.MODE_PRIVATE);
        prefs.edit().putString("cache_code", code).apply();
    }

    public static String getCacheCode() {
        SharedPreferences prefs = AppContext.getInstance().getSharedPreferences("app_baseinfo3", Context.MODE_PRIVATE);
        return prefs.getString("cache_code", "");
    }

    /**
     * Shares app_baseinfo3 with cache_code and the sleep flag, each under its own key.
     */
    public static void setChangeFlag(boolean changed) {
        SharedPreferences prefs = AppContext.getInstance().getSharedPreferences("app_baseinfo3", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("change", changed).apply();
    }

    public static boolean isChangeFlag() {
        SharedPreferences prefs = AppContext.getInstance().getSharedPreferences("app_baseinfo3", Context.MODE_PRIVATE);
        return prefs.getBoolean("change", false);
    }

    /**
     * The argument is stored under the key sleep.
     */
    public static void setSleepFlag(boolean running) {
        SharedPreferences prefs = AppContext.getInstance().getSharedPreferences("app_baseinfo3", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("sleep", running).apply();
    }

    public static boolean isSleepFlag() {
        SharedPreferences prefs = AppContext.getInstance().getSharedPreferences("app_baseinfo3", Context.MODE_PRIVATE);
        return prefs.getBoolean("sleep", false);
    }

    /**
     * An unset size reads back the fixed default in getSmallPlayerSize, not 0.
     */
    public static void setSmallPlayerSize(Context context, int size) {
        SharedPreferences prefs = context.getSharedPreferences("SMALL_PLAYER_FILE", Context.MODE_PRIVATE);
        prefs.edit().putInt("SMALL_PLAYER_SIZE", size).apply();
    }

    public static int getSmallPlayerSize(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("SMALL_PLAYER_FILE", Context.MODE_PRIVATE);
        return prefs.getInt("SMALL_PLAYER_SIZE", 160110);
    }

    /**
     * The default in the getter comes from StringUtil.normalize and is worked out again on every
     * read.
     */
    public static void setBaseString(Context context, String value) {
        SharedPreferences prefs = context.getSharedPreferences("app_baseinfo", Context.MODE_PRIVATE);
        prefs.edit().putString("BASE_KEY11", value).apply();
    }
    public static String getBaseString(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_baseinfo", Context.MODE_PRIVATE);
        return prefs.getString("BASE_KEY11", StringUtil.normalize(""));
    }

    public static void setBaseFlag10(Context context, boolean flag) {
        SharedPreferences prefs = context.getSharedPreferences("app_baseinfo", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("BASE_KEY10", flag).apply();
    }
    /**
     * Defaults to false when never set.
     */
    public static boolean isBaseFlag10(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_baseinfo", Context.MODE_PRIVATE);
        return prefs.getBoolean("BASE_KEY10",false);
    }

    /**
     * There is no setter in this class. It defaults to true when unset, unlike the other BASE
     * flags here.
     */
    public static boolean isBaseFlag7(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_baseinfo", Context.MODE_PRIVATE);
        return prefs.getBoolean("BASE_KEY7",true);
    }


    /**
     * One-way flag: the setter only ever writes true, and no method here clears it.
     */
    public static boolean isBaseFlag6() {
        SharedPreferences prefs = AppContext.getInstance().getSharedPreferences("app_baseinfo", Context.MODE_PRIVATE);
        return prefs.getBoolean("BASE_KEY6",false);
    }

    public static void setBaseFlag6() {
        SharedPreferences prefs = AppContext.getInstance().getSharedPreferences("app_baseinfo", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("BASE_KEY6", true).apply();
    }


    /**
     * Besides being a value of its own, this also supplies the key for setInfo1Value and
     * getInfo1Value.
     */
    public static void setBaseString5(String value) {
        SharedPreferences prefs = AppContext.getInstance().getSharedPreferences("app_baseinfo", Context.MODE_PRIVATE);
        prefs.edit().putString("BASE_KEY5", value).apply();
    }
    public static String getBaseString5() {
        SharedPreferences prefs = AppContext.getInstance().getSharedPreferences("app_baseinfo", Context.MODE_PRIVATE);
        return prefs.getString("BASE_KEY5", "");
    }


    public static void setBaseFlag1(Context context, boolean flag) {
        SharedPreferences prefs = context.getSharedPreferences("app_baseinfo", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("BASE_KEY1", flag).apply();
    }

    /**
     * Defaults to false when never set.
     */
    public static boolean isBaseFlag1(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_baseinfo", Context.MODE_PRIVATE);
        return prefs.getBoolean("BASE_KEY1",false);
    }

    /**
     * Both personalization entries live in one file and have no setters here. This one defaults to
     * true and personalized_user_from defaults to false.
     */
    public static boolean isPersonalizedAds(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("base_personalized_ads", Context.MODE_PRIVATE);
        return prefs.getBoolean("personalized_ads_key", true);
    }

    public static boolean isPersonalizedUserFrom(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("base_personalized_ads", Context.MODE_PRIVATE);
        return prefs.getBoolean("personalized_user_from", false);
    }


}
