package kr.welmeto.sdk.core.common.util

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.os.ConfigurationCompat
import java.util.Locale
import kr.welmeto.sdk.feature.campaign.detail.CampaignDetailActivity
import kr.welmeto.sdk.feature.news.NewsActivity
import kr.welmeto.sdk.feature.offerwall.OfferWallActivity
import kr.welmeto.sdk.feature.privacy.PrivacyPolicyConsentActivity
import kr.welmeto.sdk.feature.service.ServiceActivity
import kr.welmeto.sdk.feature.service.campaign.CampaignActivity
import kr.welmeto.sdk.feature.service.inquiry.AttachFileThumbnailActivity

/**
 * The app, user and device facts that every request carries, and the checks run before the
 * offerwall starts.
 */
object WelmeToConfigManager {
    private const val SDK_VERSION = "2.0.0"

    /**
     * Each class stands for a library the SDK calls; the app must ship them all.
     */
    private val REQUIRED_LIBRARY_CLASSES = listOf(
        "retrofit2.Retrofit",
        "retrofit2.converter.kotlinx.serialization.Factory",
        "okhttp3.OkHttpClient",
        "kotlinx.serialization.json.Json",
        "kotlinx.coroutines.android.AndroidDispatcherFactory",
        "com.bumptech.glide.Glide",
        "androidx.room.RoomDatabase",
    )

    private val SDK_ACTIVITIES = listOf(
        OfferWallActivity::class.java,
        PrivacyPolicyConsentActivity::class.java,
        CampaignDetailActivity::class.java,
        NewsActivity::class.java,
        ServiceActivity::class.java,
        CampaignActivity::class.java,
        AttachFileThumbnailActivity::class.java,
    )

    /**
     * Connection kinds and the codes the server receives (conn_type).
     */
    enum class NetworkConnectionType(val code: Int) {
        NO_NETWORK(-1),
        UNKNOWN(0),
        ETHERNET(1),
        WIFI(2),
        CELLULAR(3),
    }

    @Volatile
    private var appId: String? = null

    @Volatile
    private var userId: String? = null

    fun setAppId(appId: String?) {
        this.appId = appId
    }

    /**
     * The id given to setAppId, or "" when none was given.
     */
    fun getAppId(context: Context): String {
        return appId ?: ""
    }

    fun setUserId(userId: String?) {
        this.userId = userId
    }

    fun getUserId(): String? {
        return userId
    }

    /**
     * True when every SDK activity is declared in the app's manifest.
     */
    fun checkActivityExists(activity: Activity): Boolean {
        return SDK_ACTIVITIES.all {
            try {
                activity.packageManager.getActivityInfo(ComponentName(activity, it), 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                LogUtil.d(TAG, "not declared in the manifest: ${it.name}")
                false
            }
        }
    }

    /**
     * True when every required library is on the class path.
     */
    fun checkRequiredLibrary(): Boolean {
        return REQUIRED_LIBRARY_CLASSES.all {
            try {
                Class.forName(it)
                true
            } catch (e: ClassNotFoundException) {
                LogUtil.d(TAG, "missing library class: $it")
                false
            }
        }
    }

    fun getPackageName(context: Context): String {
        return context.packageName
    }

    fun getAppVersionName(context: Context): String? {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    fun getSdkVersion(): String {
        return SDK_VERSION
    }

    fun getOsVersion(): String {
        return Build.VERSION.RELEASE
    }

    fun getManufacturer(): String {
        return Build.MANUFACTURER
    }

    fun getDeviceModelName(): String {
        return Build.MODEL
    }

    /**
     * The country of the first locale of the app's configuration, e.g. "KR".
     */
    fun getCountryCode(context: Context): String {
        return getLocale(context).country
    }

    /**
     * The language of the first locale of the app's configuration, e.g. "ko".
     */
    fun getLanguage(context: Context): String {
        return getLocale(context).language
    }

    /**
     * The name of the registered network operator; "" when there is none.
     */
    fun getMobileCarrier(context: Context): String {
        return getTelephonyManager(context)?.networkOperatorName ?: ""
    }

    fun hasSIM(context: Context): Boolean {
        val simState = getTelephonyManager(context)?.simState ?: TelephonyManager.SIM_STATE_UNKNOWN
        return simState != TelephonyManager.SIM_STATE_ABSENT &&
            simState != TelephonyManager.SIM_STATE_UNKNOWN
    }

    /**
     * The [NetworkConnectionType] code of the active network.
     */
    @Suppress("DEPRECATION")
    fun getNetworkConnectionType(context: Context): Int {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val networkInfo = connectivityManager?.activeNetworkInfo
        val type = when {
            networkInfo == null || !networkInfo.isConnected -> NetworkConnectionType.NO_NETWORK
            networkInfo.type == ConnectivityManager.TYPE_ETHERNET -> NetworkConnectionType.ETHERNET
            networkInfo.type == ConnectivityManager.TYPE_WIFI -> NetworkConnectionType.WIFI
            networkInfo.type == ConnectivityManager.TYPE_MOBILE -> NetworkConnectionType.CELLULAR
            else -> NetworkConnectionType.UNKNOWN
        }
        return type.code
    }

    /**
     * The system's HTTP user agent; where the runtime sets none, one of the same form.
     */
    fun getUserAgent(): String {
        return System.getProperty("http.agent")
            ?: "Dalvik (Linux; U; Android ${Build.VERSION.RELEASE}; ${Build.MODEL} Build/${Build.ID})"
    }

    private fun getLocale(context: Context): Locale {
        return ConfigurationCompat.getLocales(context.resources.configuration)[0] ?: Locale.getDefault()
    }

    private fun getTelephonyManager(context: Context): TelephonyManager? {
        return context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
    }

    private const val TAG = "WelmeToConfigManager"
}
