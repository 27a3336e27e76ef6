/*
 * Sends analytics events to Firebase Analytics through one shared instance created from the
 * application context. Every send method first checks the public isActiveFirebaseAnalytics flag,
 * which starts false, so nothing is logged until a caller sets it to true. When the flag is set,
 * the method packs its arguments into a Bundle under fixed keys and logs one event.
 */
package com.synelin.InfiniteStaircase;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsEventManager {

    private static FirebaseAnalyticsEventManager instance;

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Read by every send method; changing it at runtime turns logging on or off for all callers
     * sharing the instance.
     */
    public boolean isActiveFirebaseAnalytics;

    /**
     * Synchronized so concurrent first calls still create a single instance; on later calls the
     * context argument is ignored.
     */
    public static synchronized FirebaseAnalyticsEventManager getInstance(Context context) {
        if (instance == null) {
            // The application context is used instead of the caller's, so the singleton does not
            // hold on to an Activity.
            instance = new FirebaseAnalyticsEventManager(context.getApplicationContext());
        }
        return instance;
    }

    private FirebaseAnalyticsEventManager(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public void sendRewardedVideoData(String type, String placement) {
        if (isActiveFirebaseAnalytics){
            Bundle data = new Bundle();
            // placement must be non-null, since calling toString on null throws
            // NullPointerException; type becomes the event name.
            data.putString("placement", placement.toString());
            mFirebaseAnalytics.logEvent(type.toString(), data);
        }
    }

    public void earnVirtualCurrencyData(String virtualCurrencyName, String menu, String placement, String source, int value) {
        if (isActiveFirebaseAnalytics){
            Bundle data = new Bundle();
            data.putString("virtual_currency_name", virtualCurrencyName.toString());
            data.putString("menu", menu.toString());
            data.putString("placement", placement.toString());
            data.putString("source", source.toString());
            data.putInt("value", value);
            // Logs under the fixed name earn_virtual_currency; the four string arguments must all
            // be non-null for the same toString reason.
            mFirebaseAnalytics.logEvent("earn_virtual_currency", data);
        }
    }

    public void spendVirtualCurrencyData(String virtualCurrencyName, String menu, String placement, String source, int value) {
        if (isActiveFirebaseAnalytics){
            Bundle data = new Bundle();
            data.putString("virtual_currency_name", virtualCurrencyName.toString());
            data.putString("menu", menu.toString());
            data.putString("placement", placement.toString());
            data.putString("source", source.toString());
            data.putInt("value", value);
            mFirebaseAnalytics.logEvent("spend_virtual_currency", data);
        }
    }

    public void sendFirebaseConversionEvent(String paramName) {
        if (isActiveFirebaseAnalytics){
            // Logs the bare event name with no parameters.
            mFirebaseAnalytics.logEvent(paramName, null);
        }
    }

    public void sendFirebaseAnalyticsEvent(String paramName, String key, int value) {
        if (isActiveFirebaseAnalytics){
            Bundle data = new Bundle();
            data.putInt(key, value);
            mFirebaseAnalytics.logEvent(paramName, data);
        }
    }

    public void sendFirebaseAnalyticsEvent(String paramName, String key, String value) {
        if (isActiveFirebaseAnalytics){
            Bundle data = new Bundle();
            data.putString(key, value);
            mFirebaseAnalytics.logEvent(paramName, data);
        }
    }

    public void sendFirebaseNavigationAnalytics(String menu) {
        if (isActiveFirebaseAnalytics){
            // For example, menu "shop" logs an event named navi_shop.
            String navi = "navi_"+menu;
            mFirebaseAnalytics.logEvent(navi, null);
        }
    }
}
