/*
 * Keeps the app's settings and last market values in one private SharedPreferences file, reading
 * and writing through getPreferences, saveString and getString. The device token comes from a
 * separate preferences file, and the version, OS, connection and text checks touch no preferences
 * at all. Writes use apply, so the in-memory map changes at once and the disk write is queued,
 * which lets a read right after a save see the new value. The font setters read the saved language
 * on each call, so a language change shows on the next call.
 */
package com.dalvovex.ir_sgh.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.TextView;

import com.dalvovex.ir_sgh.App;

/**
 * Static helpers: the user's settings and the last market values kept in one preferences file,
 * the device token saved by the push service, the connection state and the fonts per language.
 * Getters of strings never return null.
 */
public class Utils {

    /**
     * Name of the preferences file that holds these keys and the CommoVariables keys; renaming it
     * would leave values already saved behind in the old file.
     */
    private static final String PREFERENCES = "shared_pref_IR";
    private static final String PERMISSION = "permission";
    private static final String CURRENCY_BUSINESS = "currencyBusiness";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * apply returns without waiting for the disk write, so this is cheap to call from the main
     * thread.
     */
    private static void saveString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * A stored null falls back to defaultValue, so with a non-null default the caller never gets
     * null.
     */
    private static String getString(Context context, String key, String defaultValue) {
        String value = getPreferences(context).getString(key, defaultValue);
        return value == null ? defaultValue : value;
    }

    /**
     * "en" or "ar"; "en" until a language is saved.
     */
    public static String getlanguage(Context context) {
        return getString(context, CommoVariables.language, "en");
    }

    /**
     * Any string is stored as given; the font setters treat every value other than "en" as Arabic.
     */
    public static void savelanguage(Context context, String language) {
        saveString(context, CommoVariables.language, language);
    }

    /**
     * The token that the push service stores on a new token, or "" before there is one.
     */
    public static String getDeviceToken(Context context) {
        // Read from another preferences file under its own key, not from PREFERENCES, so clearing
        // this class's file leaves the token in place.
        String token = context.getSharedPreferences("shared_pref_Tasnee", Context.MODE_PRIVATE).getString("Token_Tasnee", "");
        return token == null ? "" : token;
    }

    /**
     * The app's version name, or "" when the package manager does not know it.
     */
    public static String getDeviceVersion(Context context) {
        try {
            // versionName can be null when the manifest sets none, which is mapped to "" like a
            // missing package.
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * True until the calendar write permission has been found granted.
     */
    public static boolean isPermmission(Context context) {
        // getBoolean's default of true applies only while the key has never been written.
        return getPreferences(context).getBoolean(PERMISSION, true);
    }

    public static void setPermmission(Context context, boolean permission) {
        getPreferences(context).edit().putBoolean(PERMISSION, permission).apply();
    }

    /**
     * "sar" or "usd"; "sar" until a currency is saved.
     */
    public static String getCurrency(Context context) {
        return getString(context, CommoVariables.currency, "sar");
    }

    public static void saveCurrency(Context context, String currency) {
        saveString(context, CommoVariables.currency, currency);
    }

    /**
     * Unlike currency, this key lives in this class rather than CommoVariables and has no fallback
     * value, so it reads "" until saved.
     */
    public static String getCurrencyBusiness(Context context) {
        return getString(context, CURRENCY_BUSINESS, "");
    }

    public static void saveCurrencyBusiness(Context context, String currencyBusiness) {
        saveString(context, CURRENCY_BUSINESS, currencyBusiness);
    }

    public static String getBreakingNews(Context context) {
        return getString(context, CommoVariables.breakingNews, "");
    }

    public static void saveBreakingNews(Context context, String breakingNews) {
        saveString(context, CommoVariables.breakingNews, breakingNews);
    }

    public static String getEvents(Context context) {
        return getString(context, CommoVariables.events, "");
    }

    public static void saveEvents(Context context, String events) {
        saveString(context, CommoVariables.events, events);
    }

    /**
     * The index, change and change percent are kept as raw strings with no parsing; before a first
     * save each reads "", which isTextNullOrEmpty detects before any conversion to a number.
     */
    public static String getIndexLast(Context context) {
        return getString(context, CommoVariables.lastIndex, "");
    }

    public static void saveIndexLast(Context context, String indexLast) {
        saveString(context, CommoVariables.lastIndex, indexLast);
    }

    public static String getChange(Context context) {
        return getString(context, CommoVariables.change, "");
    }

    public static void saveChange(Context context, String change) {
        saveString(context, CommoVariables.change, change);
    }

    public static String getChangePercent(Context context) {
        return getString(context, CommoVariables.changePercent, "");
    }

    public static void saveChangePercent(Context context, String changePercent) {
        saveString(context, CommoVariables.changePercent, changePercent);
    }

    public static boolean isConnected(Context context) {
        // getActiveNetworkInfo is null when no network is active, which reads as offline; a
        // network that is still connecting also gives false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isTextNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static void setMediumFont(Context context, TextView textView) {
        // Only the exact string "en" picks the Latin face, so for example "ar" or "EN" both get
        // the GE face.
        if (getlanguage(context).equals("en")) {
            textView.setTypeface(App.font_for_medium);
        } else {
            textView.setTypeface(App.GE_font_for_medium);
        }
    }

    public static void setRegularFont(Context context, TextView textView) {
        if (getlanguage(context).equals("en")) {
            textView.setTypeface(App.font_for_regular);
        } else {
            // The non-English side uses the GE light face as its regular weight.
            textView.setTypeface(App.GE_font_for_light);
        }
    }
}
