/*
 * Provides the process-wide application object and a set of static helpers that screens call
 * without holding a Context. The constructor stores the instance in a static field, and onCreate
 * then passes it to crash reporting, ModuleFactory and analytics. Most of the key-value helpers
 * read and write the private "sumit_android" preferences file. The three height fields start at 0
 * and are filled once by AddItemFragment's first layout pass, so anything that reads them before
 * that sees 0.
 */
package com.elrevo.sumit;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.elrevo.sumit.factory.ModuleFactory;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.Locale;

import io.fabric.sdk.android.Fabric;

public class MainApplication extends MultiDexApplication {

    /**
     * Set in the constructor, which runs before onCreate and before any screen, so every static
     * helper below depends on the application having been created first.
     */
    private static Context sharedContext;
    /**
     * A value of 0 means "not measured yet"; AddItemFragment writes a height only while this is
     * still 0.
     */
    private static int containerHeight = 0;
    private static int parentHeight = 0;

    public static int getButtonHeight() {
        return buttonHeight;
    }

    public static void setButtonHeight(int buttonHeight) {
        MainApplication.buttonHeight = buttonHeight;
    }

    private static int buttonHeight = 0;
    private Tracker mTracker;
    private static SharedPreferences sharedPreferences;
    public static String AD_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String versionName;


    /**
     * Builds the tracker lazily on the first call and returns that same one afterwards; the method
     * is synchronized so two threads calling at once cannot create two trackers.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.app_tracker);
        }

        return mTracker;
    }


    public static int getContainerHeight() {
        return containerHeight;
    }

    public static void setContainerHeight(int containerHeight) {
        MainApplication.containerHeight = containerHeight;
    }

    public static int getParentHeight() {
        return parentHeight;
    }

    public static void setParentHeight(int parentHeight) {
        MainApplication.parentHeight = parentHeight;
    }

    public MainApplication() {
        sharedContext = this;
    }

    /**
     * Formats with two decimals in the US locale, so the decimal mark is always a dot whatever the
     * device language; for example 3.5 gives "$3.50" and 12 gives "$12.00".
     */
    public static String getNormalizedPriceString(double price) {
        String value = "$" + String.format(Locale.US, "%.2f",price);
        if (value.split("\\.")[1].length() == 1) {
            value = value + "0";
        }
        return value;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, lets classes from secondary dex files load on
        // platforms without built-in multidex support.
        MultiDex.install(this);
    }

    /**
     * Only runs on Lollipop and above. It makes the status bar translucent so the window draws
     * under it, then adds a view of exactly the status bar height to the decor view and colours it
     * sumit_red. Below Lollipop nothing changes.
     */
    public static void setTaskBarColored(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = context.getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            int statusBarHeight = getStatusBarHeight(context);
            View view = new View(context);
            view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            view.getLayoutParams().height = statusBarHeight;
            ((ViewGroup) w.getDecorView())
                    .addView(view);
            view.setBackgroundColor(context.getResources().getColor(R.color.sumit_red));
        }
    }

    /**
     * Looks up the platform's own "status_bar_height" dimension. If the identifier is not found,
     * getIdentifier returns 0 and the method returns 0 pixels.
     */
    public static int getStatusBarHeight(Activity context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Crash reporting starts first, so a failure in the initialisation steps that follow can
        // still be reported.
        Fabric.with(this, new Crashlytics());

        ModuleFactory.initWithContext(sharedContext);
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        AnalyticsTrackers.initialize(sharedContext);
    }

    public static Context getSharedContext() {
        return sharedContext;
    }

    /**
     * Returns the default preferences file, which is a different store from the "sumit_android"
     * file that the value helpers below use.
     */
    public static SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(sharedContext);
    }

    public static void setSharedPreferences(SharedPreferences sharedPreferences) {
        MainApplication.sharedPreferences = sharedPreferences;
    }

    /**
     * Each call opens a new editor. The put helpers commit with apply, which updates memory at
     * once and writes to disk in the background.
     */
    public static SharedPreferences.Editor editor() {
        return getSharedContext().getSharedPreferences("sumit_android", MODE_PRIVATE).edit();
    }

    /**
     * Missing keys read as "", 0 or false in these getters, so an unset key cannot be told apart
     * from a stored default value.
     */
    public static String stringValueWithKey(String key) {
        return getSharedContext().getSharedPreferences("sumit_android", MODE_PRIVATE).getString(key, "");
    }

    public static void putStringValueWithKey(String key, String value) {
        SharedPreferences.Editor aPrefEditor = editor();
        aPrefEditor.putString(key, value);
        aPrefEditor.apply();
    }

    public static void putBoolValueWithKey(String key, boolean value) {
        SharedPreferences.Editor aPrefEditor = editor();
        aPrefEditor.putBoolean(key, value);
        aPrefEditor.apply();
    }

    public static void putIntValueWithKey(String key, int value) {
        SharedPreferences.Editor aPrefEditor = editor();
        aPrefEditor.putInt(key, value);
        aPrefEditor.apply();
    }

    public static int intValueWithKey(String key) {
        return getSharedContext().getSharedPreferences("sumit_android", MODE_PRIVATE).getInt(key, 0);
    }

    public static boolean boolValueWithKey(String key) {
        return getSharedContext().getSharedPreferences("sumit_android", MODE_PRIVATE).getBoolean(key, false);
    }

    /**
     * Reads the count and then writes it back increased by one; a missing key starts from 0, so
     * the first call stores 1.
     */
    public static void addListNumber() {
        int value = intValueWithKey("show_list_count_for_ad");
        value++;
        putIntValueWithKey("show_list_count_for_ad", value);
    }

    /**
     * No lower bound is applied, so calling this on a count of 0 stores -1.
     */
    public static void reduceListNumber() {
        int value = intValueWithKey("show_list_count_for_ad");
        value--;
        putIntValueWithKey("show_list_count_for_ad", value);
    }

    public static int getListCountForAd() {
        return intValueWithKey("show_list_count_for_ad");
    }

    public static void resetListCountForAd() {
        putIntValueWithKey("show_list_count_for_ad", 0);
    }
}
