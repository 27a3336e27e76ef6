/*
 * Serves as the SDK's public entry point: opening the offerwall, fetching participation history,
 * and reading or spending virtual points. The offerwall, participation and point requests all pass
 * through getGAID, which needs a user id, builds the shared config once from the advertising id
 * and device details, and only then runs the caller's continuation. The offerwall path continues
 * into getUiKitConfig, which loads server settings into uiConfig and uikitConfig on an IO
 * coroutine and then starts OfferWallActivity on the main thread. Point requests run as suspend
 * calls on IO and report through VirtualPointListener, turning result codes and exceptions into
 * localized messages. Participation uses an enqueued Retrofit call and hands raw code and message
 * pairs to ApiInterface.
 */
package kr.welmeto.sdk

import android.app.Activity
import android.content.Intent
import android.util.Log
import java.net.ConnectException
import java.net.SocketTimeoutException
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kr.welmeto.sdk.core.common.ads.GAID
import kr.welmeto.sdk.core.common.ads.OnGAIDListener
import kr.welmeto.sdk.core.common.extension.showToast
import kr.welmeto.sdk.core.common.util.DeviceUtil
import kr.welmeto.sdk.core.common.util.LogUtil
import kr.welmeto.sdk.core.common.util.WelmeToConfigManager
import kr.welmeto.sdk.core.common.util.ProcessChecker
import kr.welmeto.sdk.data.local.WelmeToSharedPreference
import kr.welmeto.sdk.data.remote.Retrofit
import kr.welmeto.sdk.data.remote.model.campaign.ParticipationItem
import kr.welmeto.sdk.data.remote.model.campaign.ParticipationResponse
import kr.welmeto.sdk.data.remote.model.config.ConfigurationData
import kr.welmeto.sdk.data.remote.model.config.WelmeToConfig
import kr.welmeto.sdk.data.remote.model.config.UiKit
import kr.welmeto.sdk.external.ApiInterface
import kr.welmeto.sdk.external.OfferWallListener
import kr.welmeto.sdk.external.VirtualPointListener
import kr.welmeto.sdk.feature.offerwall.OfferWallActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Singleton, so config, uiConfig, uikitConfig and offerWallListener are shared by every caller in
 * the process.
 */
object WelmeTo {
    internal const val TAG = "WelmeTo"

    // 최소 5초
    private const val MIN_AUTO_SCROLL = 5L

    // 최소 15초
    private const val MIN_BANNER_POLLING = 15L

    /**
     * Replaced as a whole once the advertising id arrives. Its isInitialized flag makes later
     * getGAID calls skip the lookup, so the user id and app id captured at that moment stay in it.
     */
    var config = WelmeToConfig()
        private set
    /**
     * Holds the defaults until getUiKitConfig succeeds, then the server data with the timing
     * fields clamped and converted to milliseconds.
     */
    var uiConfig = ConfigurationData()
        private set
    var uikitConfig = UiKit()
        private set

    /**
     * Set only by the listener overload of startOfferWall. The other overloads leave any earlier
     * listener in place.
     */
    internal var offerWallListener: OfferWallListener? = null

    @Deprecated(
        "이 함수는 더 이상 사용되지 않습니다. startOfferWall(context: Activity) 함수를 사용하세요.",
        ReplaceWith("startOfferWall(context: Activity)")
    )
    /**
     * Stores the uid and then follows the same flow as startOfferWall(context).
     */
    fun startOfferWall(context: Activity, uid: String?) {
        Log.d("$TAG-${WelmeToConfigManager.getSdkVersion()}", "startOfferWall")

        // Must run before getGAID, because getGAID does nothing but show a toast when no user id
        // is set.
        WelmeToConfigManager.setUserId(uid)
        ProcessChecker.saveCurrentPid(context)

        // If a required library is missing, only a toast is shown and no advertising id lookup or
        // network call happens.
        if (!WelmeToConfigManager.checkRequiredLibrary()) {
            context.runOnUiThread { context.showToast(context.getString(R.string.popup_library)) }
        } else {
            // The offerwall opens only after the advertising id is resolved, the config is built
            // and the server configuration has loaded.
            getGAID(context) { getUiKitConfig(context) }
        }
    }

    fun startOfferWall(context: Activity) {
        Log.d("$TAG-${WelmeToConfigManager.getSdkVersion()}", "startOfferWall")
        ProcessChecker.saveCurrentPid(context)

        if (!WelmeToConfigManager.checkRequiredLibrary()) {
            context.runOnUiThread { context.showToast(context.getString(R.string.popup_library)) }
        } else {
            getGAID(context) { getUiKitConfig(context) }
        }
    }

    fun startOfferWall(context: Activity, offerWallListener: OfferWallListener) {
        // Stored before starting, so the offerwall can reach it once it opens.
        this.offerWallListener = offerWallListener
        startOfferWall(context)
    }

    @Deprecated(
        "이 함수는 더 이상 사용되지 않습니다. getParticipation(context: Activity, apiInterface: ApiInterface) 함수를 사용하세요.",
        ReplaceWith("getParticipation(context: Activity, apiInterface: ApiInterface)")
    )
    fun getParticipation(context: Activity, userId: String, apiInterface: ApiInterface) {
        WelmeToConfigManager.setUserId(userId)
        getGAID(context) { requestGetParticipation(apiInterface) }
    }

    fun getParticipation(context: Activity, apiInterface: ApiInterface) {
        getGAID(context) { requestGetParticipation(apiInterface) }
    }

    /**
     * The Retrofit call is enqueued and returns at once. The result reaches apiInterface later,
     * through exactly one of the two callbacks.
     */
    internal fun requestGetParticipation(apiInterface: ApiInterface) {
        Retrofit.apiService.getParticipation()
            .enqueue(object : Callback<ParticipationResponse> {
                override fun onResponse(
                    call: Call<ParticipationResponse>,
                    response: Response<ParticipationResponse>,
                ) {
                    // A response with no body, an HTTP error, reports its status code and message.
                    response.body()?.let {
                        // On a zero result the data list is sent back as a JSON array string with
                        // code 0. For example, two items become a string of the form
                        // "[{...},{...}]".
                        if (it.result == 0) {
                            val participationJson = Json.encodeToString(ListSerializer(ParticipationItem.serializer()),
                                it.data)
                            apiInterface.onResponse(0, participationJson)
                        } else {
                            // A non-zero server result is passed on unchanged, together with the
                            // server's own message.
                            apiInterface.onResponse(it.result, it.message)
                        }
                    } ?: apiInterface.onResponse(response.code(), response.message())
                }

                // Transport failures are reported as -1. A throwable with no message is reported
                // as the text "null".
                override fun onFailure(call: Call<ParticipationResponse>, throwable: Throwable) {
                    apiInterface.onResponse(
                        -1,
                        throwable.message.toString()
                    )
                }
            })
    }

    fun getVirtualPoint(context: Activity, virtualPointListener: VirtualPointListener) {
        // Privacy consent is read from stored preferences, so it must already have been agreed,
        // for example inside the offerwall, before points can be queried.
        val pref = WelmeToSharedPreference(context)
        if (!pref.isPrivacyAgreed) {
            // This failure is posted to the UI thread, while the user-id failure below is
            // delivered on the caller's thread.
            context.runOnUiThread {
                val message = context.getString(R.string.disagreement_privacy)
                virtualPointListener.onFailure(message)
            }
            return
        }
        if (WelmeToConfigManager.getUserId() == null) {
            val message = context.getString(R.string.no_user_id)
            virtualPointListener.onFailure(message)
            return
        }

        // Passing the listener lets an advertising id failure reach onFailure instead of showing a
        // toast.
        getGAID(context, virtualPointListener) {
            requestGetVirtualPoint(context, virtualPointListener)
        }
    }

    internal fun requestGetVirtualPoint(
        context: Activity,
        virtualPointListener: VirtualPointListener,
    ) {
        // With no network, the call fails at once and no coroutine is started.
        if (WelmeToConfigManager.getNetworkConnectionType(context) ==
            WelmeToConfigManager.NetworkConnectionType.NO_NETWORK.code
        ) {
            val message = context.getString(R.string.internet_connect_error)
            virtualPointListener.onFailure(message)
            return
        }

        // Each call starts a new scope on the IO dispatcher. Listener callbacks are switched to
        // the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = Retrofit.apiService.getVirtualPoint()
                if (response.result == 0) {
                    // If the server reports success but sends no data, neither onSuccess nor
                    // onFailure is called.
                    response.data?.let { data ->
                        withContext(Dispatchers.Main) {
                            Log.d(TAG, "현재 잔액 : ${data.point}${data.pointName}")
                            virtualPointListener.onSuccess(data.pointName, data.point)
                        }
                    }
                } else {
                    Log.d(TAG, response.message)
                    // Result codes 400 and 701 get specific messages, and any other code gets a
                    // generic message that includes the number.
                    val message = getErrorMessage(context, response.result)
                    withContext(Dispatchers.Main) {
                        virtualPointListener.onFailure(message)
                    }
                }
            } catch (e: Exception) {
                Log.d(TAG, e.message.toString())
                val message = getExceptionMessage(context, e)
                withContext(Dispatchers.Main) {
                    // runOnUiThread runs the block at once when it is already on the main thread,
                    // so the listener is called exactly once here.
                    context.runOnUiThread { virtualPointListener.onFailure(message) }
                }
            }
        }
    }

    fun spendVirtualPoint(
        context: Activity,
        amount: Long,
        virtualPointListener: VirtualPointListener
    ) {
        if (WelmeToConfigManager.getUserId() == null) {
            val message = context.getString(R.string.no_user_id)
            virtualPointListener.onFailure(message)
            return
        }
        // Zero and negative amounts are rejected before any network check. For example, an amount
        // of 0 yields the must-be-positive message.
        if (amount <= 0) {
            val message = context.getString(R.string.toast_point_must_be_positive)
            virtualPointListener.onFailure(message)
            return
        }

        getGAID(context, virtualPointListener) {
            requestSpendVirtualPoint(context, amount, virtualPointListener)
        }
    }

    internal fun requestSpendVirtualPoint(
        context: Activity,
        amount: Long,
        virtualPointListener: VirtualPointListener,
    ) {
        if (WelmeToConfigManager.getNetworkConnectionType(context) ==
            WelmeToConfigManager.NetworkConnectionType.NO_NETWORK.code
        ) {
            val message = context.getString(R.string.internet_connect_error)
            virtualPointListener.onFailure(message)
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The response carries the balance left after spending. A 701 result maps to the
                // insufficient balance message.
                val response = Retrofit.apiService.spendVirtualPoint(amount)
                if (response.result == 0) {
                    response.data?.let { data ->
                        withContext(Dispatchers.Main) {
                            Log.d(
                                TAG,
                                "-$amount${data.pointName} 사용, 남은 잔액 : ${data.point}"
                            )
                            virtualPointListener.onSuccess(data.pointName, data.point)
                        }
                    }
                } else {
                    Log.d(TAG, response.message)
                    val message = getErrorMessage(context, response.result)
                    withContext(Dispatchers.Main) {
                        virtualPointListener.onFailure(message)
                    }
                }
            } catch (e: Exception) {
                Log.d(TAG, e.message.toString())
                val message = getExceptionMessage(context, e)
                withContext(Dispatchers.Main) {
                    context.runOnUiThread { virtualPointListener.onFailure(message) }
                }
            }
        }
    }

    /**
     * Turns on logging at DEBUG. getUiKitConfig may later raise this to VERBOSE when the server
     * marks the app as debug.
     */
    fun enableLogTrace() {
        LogUtil.logEnable = true
        LogUtil.logLevel = Log.DEBUG
    }

    /**
     * Runs onAdIdReady only when a user id exists and the config is built, either now or by an
     * earlier call. The continuation is never run otherwise.
     */
    private fun getGAID(
        context: Activity,
        virtualPointListener: VirtualPointListener? = null,
        onAdIdReady: () -> Unit,
    ) {
        // Without a user id only a toast appears. A passed virtualPointListener is not notified in
        // this case.
        if (WelmeToConfigManager.getUserId() != null) {
            // The advertising id lookup happens only until one lookup completes. After that, the
            // stored config is reused.
            if (!config.isInitialized) {
                GAID(context).getAdvertisingId(object : OnGAIDListener {
                    override fun onCompleted(id: String?, isDoNotTracking: Boolean) {
                        // A null id is replaced by the same placeholder that getUiKitConfig
                        // checks, so a missing id later shows the no_gaid toast instead of the
                        // offerwall. The root, emulator and SIM flags are stored as the strings
                        // "1" or "0".
                        config = WelmeToConfig(
                            WelmeToConfigManager.getAppId(context),
                            id ?: "00000000-0000-0000-0000-000000000000",
                            WelmeToConfigManager.getUserId().toString(),
                            "2",
                            "1",
                            WelmeToConfigManager.getPackageName(context),
                            WelmeToConfigManager.getAppVersionName(context) ?: "",
                            WelmeToConfigManager.getSdkVersion(),
                            WelmeToConfigManager.getOsVersion(),
                            WelmeToConfigManager.getManufacturer(),
                            WelmeToConfigManager.getDeviceModelName(),
                            WelmeToConfigManager.getCountryCode(context),
                            WelmeToConfigManager.getLanguage(context),
                            WelmeToConfigManager.getMobileCarrier(context),
                            WelmeToConfigManager.getNetworkConnectionType(context).toString(),
                            WelmeToConfigManager.getUserAgent(),
                            if (DeviceUtil.isRootingDevice()) "1" else "0",
                            if (DeviceUtil.isEmulator()) "1" else "0",
                            if (WelmeToConfigManager.hasSIM(context)) "1" else "0",
                            isInitialized = true
                        )

                        // A device recognized as a test device by its advertising id gets debug
                        // logging without calling enableLogTrace.
                        if (DeviceUtil.isTestDevice(config.gaid)) {
                            LogUtil.logEnable = true
                            LogUtil.logLevel = Log.DEBUG
                        }
                        Log.d("$TAG-${WelmeToConfigManager.getSdkVersion()}", config.toString())
                        onAdIdReady()
                    }

                    // The config stays uninitialized here, so the next request tries the lookup
                    // again.
                    override fun onFailed() {
                        context.runOnUiThread {
                            if (virtualPointListener != null) {
                                virtualPointListener.onFailure(
                                    context.getString(R.string.no_gaid)
                                )
                            } else {
                                context.showToast(context.getString(R.string.no_gaid))
                            }
                        }
                    }
                })
            } else {
                onAdIdReady()
            }
        } else {
            context.showToast(context.getString(R.string.no_user_id))
        }
    }

    /**
     * Needs getGAID to have built config first. It refuses to load when the advertising id is the
     * placeholder.
     */
    internal fun getUiKitConfig(context: Activity) {
        if (config.gaid != "00000000-0000-0000-0000-000000000000") {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val response = Retrofit.apiService.getOfferWallConfiguration()
                    if (response.result == 0) {
                        response.data.let {
                            // Debug mode from the server is stored on the shared config and forces
                            // VERBOSE logging.
                            config.isDebug = response.data.isDebug == 1
                            if (config.isDebug) {
                                LogUtil.logEnable = true
                                LogUtil.logLevel = Log.VERBOSE
                            }
                            // The server sends seconds, which are converted to milliseconds with
                            // minimums applied. For example, boardAutoScroll 3 becomes max(3000,
                            // 5000) = 5000, and boardRefresh 30 becomes 30000. boardActiveRate is
                            // raised to at least 50.
                            uiConfig = response.data.copy(
                                boardActiveRate = max(
                                    (response.data.boardActiveRate),
                                    50
                                ),
                                boardAutoScroll = max(
                                    (response.data.boardAutoScroll * 1000),
                                    MIN_AUTO_SCROLL * 1000
                                ),
                                boardRefresh = max(
                                    (response.data.boardRefresh * 1000),
                                    MIN_BANNER_POLLING * 1000
                                )
                            )
                            // Taken from the clamped copy, so both fields are filled before the
                            // activity starts.
                            uikitConfig = uiConfig.uiKit
                            // The activity is started on the main thread, after both config fields
                            // are assigned.
                            withContext(Dispatchers.Main) {
                                showUiKitConfig(context)
                            }
                        }
                    } else {
                        // A non-zero result shows the server's message as a toast, and the
                        // offerwall is not opened.
                        withContext(Dispatchers.Main) {
                            context.runOnUiThread {
                                Log.d(TAG, response.toString())
                                context.showToast(response.message)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception, including an HTTP error thrown by the suspend call, shows its
                    // message as a toast. A missing message is shown as "null".
                    withContext(Dispatchers.Main) {
                        context.runOnUiThread {
                            Log.d(TAG, e.message.toString())
                            context.showToast(e.message.toString())
                        }
                    }
                }
            }
        } else {
            context.runOnUiThread {
                context.showToast(context.getString(R.string.no_gaid))
            }
        }
    }

    /**
     * Opens the offerwall once uiConfig and uikitConfig hold the server's configuration. The
     * offerwall itself asks for privacy consent first when it has not been given yet.
     */
    internal fun showUiKitConfig(context: Activity) {
        context.startActivity(Intent(context, OfferWallActivity::class.java))
    }

    /**
     * Delegates to WelmeToConfigManager. A change made after config has been built is not copied
     * into config.
     */
    fun setAppId(appId: String?) {
        WelmeToConfigManager.setAppId(appId)
    }

    fun setUserId(userId: String?) {
        WelmeToConfigManager.setUserId(userId)
    }

    /**
     * For example, code 500 becomes the server_process_error text followed by " (500)".
     */
    private fun getErrorMessage(context: Activity, code: Int): String {
        return when (code) {
            400 -> context.getString(R.string.invalid_parameter)
            701 -> context.getString(R.string.insufficient_balance)
            else -> context.getString(R.string.server_process_error) + " ($code)"
        }
    }

    /**
     * Timeouts and refused connections get their own messages. Every other exception, such as a
     * parsing failure, falls through to the generic communication error.
     */
    private fun getExceptionMessage(context: Activity, exception: Exception): String {
        return when (exception) {
            is SocketTimeoutException -> {
                context.getString(R.string.timeout_error)
            }

            is ConnectException -> {
                context.getString(R.string.server_connect_error)
            }

            else -> {
                context.getString(R.string.server_communication_error)
            }
        }
    }
}
