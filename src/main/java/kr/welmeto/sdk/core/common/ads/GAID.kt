/*
 * Supplies the advertising ID and limit-ad-tracking flag to a listener. It prefers a value cached
 * in WelmeToSharedPreference and refreshes that cache through a task run by AsyncTaskUtil.
 * getAdvertisingId reports any cached ID at once, then always starts the task, which reads the ID
 * from Play Services and saves it. The task calls the listener only when nothing cached was
 * reported, so each call reports at most once.
 */
package kr.welmeto.sdk.core.common.ads

import android.content.Context
import android.text.TextUtils
import android.util.Log
import kr.welmeto.sdk.core.common.util.AsyncTaskUtil
import kr.welmeto.sdk.data.local.WelmeToSharedPreference

class GAID(
  private val context: Context,
  private val welmeToSharedPreference: WelmeToSharedPreference = WelmeToSharedPreference(context),
) {

  private var id = ""
  private var isDoNotTracking = false
  /**
   * Shared by every call on this instance; it is set to true once a result has been reported.
   */
  private var isInitialized = false

  fun getAdvertisingId(listener: OnGAIDListener) {
    // Cleared first so that a report from an earlier call doesn't count as a report for this one.
    isInitialized = false

    try {
      val savedGAID = welmeToSharedPreference.getStringData("gaid")
      val savedIsDoNotTracking = welmeToSharedPreference.getBooleanData("do_not_tracking")

      // An empty or missing cached ID falls through, which leaves the task below to report.
      if (!TextUtils.isEmpty(savedGAID)) {
        id = savedGAID
        isDoNotTracking = savedIsDoNotTracking

        Log.d(TAG, "saved gaid:$savedGAID")
        Log.d(TAG, "saved mIsDoNotTracking:$isDoNotTracking")

        isInitialized = true

        listener.onCompleted(id, isDoNotTracking)
      }
    } catch (e: Exception) {
      // A failure while reading the cache is only logged, and the task still runs.
      Log.e(TAG, "error : $e")
    }

    // This call's own copy of the flag, which other calls on this instance may change before this
    // task runs.
    val isSavedReported = isInitialized
    object : AsyncTaskUtil() {
      override fun doInBackground() {
        var gaid = ""
        var isDoNotTracking = false

        try {
          // Play Services is looked up by reflection so it stays an optional dependency
          val advertisingIdClientClass = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient")
          val getAdvertisingIdInfoMethod = advertisingIdClientClass.getDeclaredMethod("getAdvertisingIdInfo", Context::class.java)
          val adInfo = getAdvertisingIdInfoMethod.invoke(null, context)

          if (adInfo != null) {
            val getIdMethod = adInfo.javaClass.getDeclaredMethod("getId")
            val isLimitAdTrackingEnabledMethod = adInfo.javaClass.getDeclaredMethod("isLimitAdTrackingEnabled")

            gaid = getIdMethod.invoke(adInfo) as String
            isDoNotTracking = isLimitAdTrackingEnabledMethod.invoke(adInfo) as Boolean

            // Saved for the next call's fast path, even when a cached value was already reported.
            welmeToSharedPreference.setStringData("gaid", gaid)
            welmeToSharedPreference.setBooleanData("do_not_tracking", isDoNotTracking)

            Log.d(TAG, "gaid:$gaid")
            Log.d(TAG, "mIsDoNotTracking:$isDoNotTracking")
          }
        } catch (e: Exception) {
          Log.e(TAG, "error : $e")
        }

        // Only report when the saved value has not already been delivered
        if (!isSavedReported) {
          // Set on failure too, since either outcome counts as the report.
          isInitialized = true

          // For example, with nothing cached and the lookup throwing, gaid keeps its initial value
          // and onFailed is called.
          if (!TextUtils.isEmpty(gaid)) {
            id = gaid
            this@GAID.isDoNotTracking = isDoNotTracking

            listener.onCompleted(id, this@GAID.isDoNotTracking)
          } else {
            listener.onFailed()
          }
        }
      }
    }.execute()
  }

  companion object {
    val TAG = "GAID"
  }
}
