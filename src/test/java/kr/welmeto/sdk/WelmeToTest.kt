/*
 * Drives WelmeTo's public calls from a Robolectric game activity against a stub server: opening
 * the offerwall, privacy consent, virtual point reads and spends, and participation lookups. setUp
 * takes a new server from freshServer and resets the app id, user id and offerwall listener before
 * each test, and the local database is dropped after it. Answers arrive through listener
 * callbacks, toasts or started intents, so the assertions poll with waitUntil rather than reading
 * results at once. Reflection swaps WelmeTo's config and Retrofit's built ApiService for the cases
 * the public calls cannot reach, and each swap is undone in a finally block.
 */
package kr.welmeto.sdk

import android.app.Activity
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Looper
import com.synelin.InfiniteStaircase.UnityPlayerActivity
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kr.welmeto.sdk.TestSupport.USER_ID
import kr.welmeto.sdk.TestSupport.freshServer
import kr.welmeto.sdk.TestSupport.launch
import kr.welmeto.sdk.TestSupport.nextStartedIntent
import kr.welmeto.sdk.TestSupport.waitUntil
import kr.welmeto.sdk.data.local.WelmeToSharedPreference
import kr.welmeto.sdk.data.remote.ApiService
import kr.welmeto.sdk.data.remote.Retrofit
import kr.welmeto.sdk.external.ApiInterface
import kr.welmeto.sdk.external.OfferWallListener
import kr.welmeto.sdk.external.VirtualPointListener
import kr.welmeto.sdk.feature.offerwall.OfferWallActivity
import kr.welmeto.sdk.feature.privacy.PrivacyPolicyConsentActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import welmeto.stub.WelmeToStubServer

/** What the game calls on WelmeTo, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class WelmeToTest {
    /**
     * The Robolectric application, used for string resources, the SDK's shared preferences and its
     * shadow's queue of started activities.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: WelmeToStubServer
    /**
     * A real UnityPlayerActivity brought up by setup(), passed as the caller to every WelmeTo
     * call.
     */
    private lateinit var game: Activity

    @Before
    fun setUp() {
        // Tests queue one-off failures on this server with failNext or failNextWith.
        server = freshServer()
        WelmeTo.setAppId("app-test")
        WelmeTo.setUserId(USER_ID)
        // Cleared so that a listener left on WelmeTo's static state by an earlier test does not
        // receive this test's events.
        WelmeTo.offerWallListener = null
        // setup() runs the activity through create, start and resume, so the game is a live caller
        // before any WelmeTo call.
        game = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup().get()
    }

    @After
    fun dropDatabase() = TestSupport.dropDatabase()

    /**
     * Writes the consent flag straight into the SDK's shared preferences, which both the offerwall
     * and the virtual point calls check.
     */
    private fun agreePrivacy(agreed: Boolean = true) {
        WelmeToSharedPreference(app).isPrivacyAgreed = agreed
    }

    /**
     * Returns null when no toast has been shown; the failures of startOfferWall are read through
     * it.
     */
    private fun latestToast(): String? = ShadowToast.getTextOfLatestToast()

    /**
     * Covers the three startOfferWall overloads: the deprecated one taking a user id, the plain
     * one, and the one taking an OfferWallListener. nextStartedIntent pops each started intent off
     * the application's queue.
     */
    @Test
    fun eachStartOfferWallOpensTheOfferwallWithTheUiKitAndOneTabPerCategory() {
        agreePrivacy()
        @Suppress("DEPRECATION")
        WelmeTo.startOfferWall(game, USER_ID)
        assertEquals(OfferWallActivity::class.java.name, nextStartedIntent().component!!.className)
        WelmeTo.startOfferWall(game)
        assertEquals(OfferWallActivity::class.java.name, nextStartedIntent().component!!.className)

        // Events are recorded in order, so the final check proves that opened came before closed
        // and that each came exactly once.
        val events = mutableListOf<String>()
        WelmeTo.startOfferWall(game, object : OfferWallListener {
            override fun onOpened() { events += "opened" }
            override fun onClosed() { events += "closed" }
        })
        // launch builds the offerwall from the captured intent; its title, colours and tabs come
        // from the configuration the server returns.
        val offerwall = launch<OfferWallActivity>(nextStartedIntent())
        val binding = offerwall.get().binding
        assertEquals("리워드 충전소", binding.tvOfferwallTitle.text.toString())
        assertEquals(Color.parseColor("#222222"), binding.tvOfferwallTitle.currentTextColor)
        val tabs = binding.tlTabs
        assertEquals(listOf("뉴스", "설치형", "참여형"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // getColorForState with state_selected reads the colour of the selected tab; the fallback
        // 0 would fail the comparison if the list had no such state.
        val selected = tabs.tabTextColors!!.getColorForState(intArrayOf(android.R.attr.state_selected), 0)
        assertEquals(Color.parseColor("#ff9754"), selected)
        // Only opened so far: closed waits for the activity to be destroyed.
        assertEquals(listOf("opened"), events)

        // Driving the lifecycle down to destroy is what makes onClosed fire.
        offerwall.pause().stop().destroy()
        assertEquals(listOf("opened", "closed"), events)
    }

    /**
     * The started-activity queue is never drained in this test, so the final assertNull shows that
     * none of the three calls started an activity.
     */
    @Test
    fun startOfferWallReportsNoUserIdNoAdvertisingIdAndAFailingServer() {
        agreePrivacy()
        WelmeTo.setUserId(null)
        WelmeTo.startOfferWall(game)
        // A missing user id is reported at once, with no request, so no waiting is needed here.
        assertEquals(app.getString(R.string.no_user_id), latestToast())

        WelmeTo.setUserId(USER_ID)
        // The next ofw/v2/c request answers 500, and the toast shows the message from the server's
        // failure body.
        server.failNext("ofw/v2/c", 500)
        WelmeTo.startOfferWall(game)
        waitUntil { latestToast() == "stand-in failure (500)" }

        // The advertising id getGAID writes when the client gives none.
        val configField = WelmeTo::class.java.getDeclaredField("config").apply { isAccessible = true }
        // config is a static field, so set receives null as its receiver; the current value is
        // kept to be put back.
        val saved = WelmeTo.config
        try {
            // copy keeps every other setting of the live configuration and replaces only the two
            // fields this case depends on.
            configField.set(null, saved.copy(gaid = "00000000-0000-0000-0000-000000000000", isInitialized = true))
            WelmeTo.startOfferWall(game)
            waitUntil { latestToast() == app.getString(R.string.no_gaid) }
            assertNull(shadowOf(app).nextStartedActivity)
        } finally {
            // Restored in finally so that a failed assertion does not leave the altered config for
            // later tests in the same process.
            configField.set(null, saved)
        }
    }

    /**
     * Runs the consent flow twice, decline then agree. The offerwall opens first and starts
     * PrivacyPolicyConsentActivity itself. The consent result is handed back with receiveResult,
     * because Robolectric does not deliver activity results on its own.
     */
    @Test
    fun privacyConsentIsAskedOnFirstOpenAgreeGoesOnAndIsRememberedDeclineCloses() {
        agreePrivacy(false)
        for (agree in listOf(false, true)) {
            WelmeTo.startOfferWall(game)
            val offerwall = launch<OfferWallActivity>(nextStartedIntent()).get()
            val consentIntent = nextStartedIntent()
            assertEquals(PrivacyPolicyConsentActivity::class.java.name, consentIntent.component!!.className)
            val consent = launch<PrivacyPolicyConsentActivity>(consentIntent).get()
            (if (agree) consent.binding.tvPrivacyPositive else consent.binding.tvPrivacyNegative).performClick()
            // Both buttons finish the consent screen; only the result code differs.
            assertTrue(consent.isFinishing)
            // The consent screen's result code, read from its shadow, goes back to the offerwall
            // as the answer to the same intent it started.
            shadowOf(offerwall).receiveResult(consentIntent, shadowOf(consent).resultCode, null)
            // idle runs any work that the result queued on the main looper before the checks.
            shadowOf(Looper.getMainLooper()).idle()

            // Declining closes the offerwall and leaves the flag false; agreeing keeps it open,
            // stores true and loads the three category tabs.
            assertEquals(!agree, offerwall.isFinishing)
            assertEquals(agree, WelmeToSharedPreference(app).isPrivacyAgreed)
            if (agree) assertEquals(3, offerwall.binding.tlTabs.tabCount)
        }
        // Remembered: the next open goes straight to the offerwall.
        WelmeTo.startOfferWall(game)
        val offerwall = launch<OfferWallActivity>(nextStartedIntent()).get()
        assertEquals(3, offerwall.binding.tlTabs.tabCount)
        // This open started no consent screen.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /** Collects what a [VirtualPointListener] is told, as "name balance" or "fail: reason". */
    private class Points : VirtualPointListener {
        /**
         * Volatile because the SDK may call back on another thread while waitUntil reads the field
         * on the test thread.
         */
        @Volatile var answer: String? = null
        override fun onFailure(reason: String) { answer = "fail: $reason" }
        override fun onSuccess(pointName: String, remainingPoint: Long) { answer = "$pointName $remainingPoint" }
    }

    /**
     * Runs call with a fresh listener and waits up to timeoutMillis for its first answer, then
     * returns that text.
     */
    private fun points(timeoutMillis: Long = 10_000, call: (VirtualPointListener) -> Unit): String {
        val listener = Points()
        call(listener)
        waitUntil(timeoutMillis) { listener.answer != null }
        return listener.answer!!
    }

    /**
     * Builds the expected failure text from a string resource; suffix carries the status code that
     * server-error messages append, as in " (500)".
     */
    private fun fail(id: Int, suffix: String = "") = "fail: " + app.getString(id) + suffix

    /**
     * The balance starts at 1000. Spending 300 answers 700, and a later read also gives 700, so
     * the server keeps the spend.
     */
    @Test
    fun virtualPointsAreReadAndSpent() {
        agreePrivacy()
        assertEquals("포인트 1000", points { WelmeTo.getVirtualPoint(game, it) })
        assertEquals("포인트 700", points { WelmeTo.spendVirtualPoint(game, 300, it) })
        assertEquals("포인트 700", points { WelmeTo.getVirtualPoint(game, it) })
    }

    /**
     * Each case breaks only the check under test. A spend of 0 with no user id reports no_user_id
     * rather than the amount error, so the user id is checked before the amount.
     */
    @Test
    fun virtualPointsCheckConsentUserIdAmountAndNetworkBeforeAnyRequest() {
        agreePrivacy(false)
        assertEquals(fail(R.string.disagreement_privacy), points { WelmeTo.getVirtualPoint(game, it) })
        agreePrivacy()
        WelmeTo.setUserId(null)
        assertEquals(fail(R.string.no_user_id), points { WelmeTo.getVirtualPoint(game, it) })
        assertEquals(fail(R.string.no_user_id), points { WelmeTo.spendVirtualPoint(game, 0, it) })
        WelmeTo.setUserId(USER_ID)
        // Zero and negative amounts both fail before any request is made.
        for (amount in listOf(0L, -5L)) {
            assertEquals(fail(R.string.toast_point_must_be_positive), points { WelmeTo.spendVirtualPoint(game, amount, it) })
        }
        // A null active network makes the connectivity check fail; it is set last because this
        // test never undoes it.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertEquals(fail(R.string.internet_connect_error), points { WelmeTo.spendVirtualPoint(game, 10, it) })
    }

    /**
     * Server result codes map to string resources. Spending 5000 of 1000 gives
     * insufficient_balance, a 400 gives invalid_parameter, and a 500 gives server_process_error
     * with the code appended.
     */
    @Test
    fun virtualPointServerCodesBecomeTheirMessages() {
        agreePrivacy()
        assertEquals(fail(R.string.insufficient_balance), points { WelmeTo.spendVirtualPoint(game, 5000, it) })
        server.failNext("ofw/v2/vps", 400)
        assertEquals(fail(R.string.invalid_parameter), points { WelmeTo.spendVirtualPoint(game, 10, it) })
        server.failNext("ofw/v2/vpr", 500)
        assertEquals(fail(R.string.server_process_error, " (500)"), points { WelmeTo.getVirtualPoint(game, it) })
        // Nothing was spent on the way.
        assertEquals("포인트 1000", points { WelmeTo.getVirtualPoint(game, it) })
    }

    /**
     * Transport failures rather than server codes: an unparsable body, a refused connection and a
     * read timeout each map to their own message.
     */
    @Test
    fun virtualPointTransportErrorsBecomeTheirMessages() {
        agreePrivacy()
        // A 200 response whose body is not JSON fails in the converter, and the SDK reports that
        // as a communication error.
        server.failNextWith("ofw/v2/vpr", MockResponse().setBody("not json"))
        assertEquals(fail(R.string.server_communication_error), points { WelmeTo.getVirtualPoint(game, it) })
        withServerAtClosedPort {
            assertEquals(fail(R.string.server_connect_error), points { WelmeTo.spendVirtualPoint(game, 10, it) })
        }
        // OkHttp's default read timeout is 10 s.
        server.failNextWith("ofw/v2/vpr", MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE))
        // The 30 s wait leaves margin over that timeout.
        assertEquals(fail(R.string.timeout_error), points(30_000) { WelmeTo.getVirtualPoint(game, it) })
    }

    /**
     * getParticipation passes its result to onResponse as a code and a string. Success gives 0
     * with the JSON list, a server error gives the server's code and message, a bodyless error
     * gives its HTTP reason, and an unreachable server gives -1.
     */
    @Test
    fun participationListsTheJoinsOrTheServersCodeOrMinusOne() {
        // Guarded by synchronized because onResponse may run off the test thread.
        val answers = mutableListOf<Pair<Int, String>>()
        val listener = object : ApiInterface {
            override fun onResponse(code: Int, data: String) { synchronized(answers) { answers += code to data } }
        }
        // Records the count before the call and waits for it to grow, so each call returns its own
        // answer even though earlier answers stay in the list.
        fun participation(): Pair<Int, String> {
            val before = synchronized(answers) { answers.size }
            WelmeTo.getParticipation(game, listener)
            waitUntil { synchronized(answers) { answers.size > before } }
            return synchronized(answers) { answers.last() }
        }

        assertEquals(0 to "[]", participation())
        // Joins campaign 401 directly through the SDK's ApiService, so the next listing holds
        // exactly one entry.
        runBlocking { Retrofit.apiService.startJoin(q = "qc401") }
        val (code, data) = participation()
        assertEquals(0, code)
        val item = Json.parseToJsonElement(data).jsonArray.single().jsonObject
        assertEquals(401L, item.getValue("campaign_id").jsonPrimitive.long)
        assertEquals(1, item.getValue("status").jsonPrimitive.int)

        server.failNext("ofw/v2/el", 500)
        assertEquals(500 to "stand-in failure (500)", participation())
        server.failNextWith("ofw/v2/el", MockResponse().setResponseCode(503)) // an HTTP error has no body
        // MockResponse gives a 503 the reason phrase Server Error, and with no body that phrase
        // becomes the data.
        assertEquals(503 to "Server Error", participation())
        // -1 is the code for a request that never got an HTTP answer.
        withServerAtClosedPort { assertEquals(-1, participation().first) }
    }

    /**
     * Runs [block] with the SDK's ApiService pointed at a port nobody listens on. Retrofit builds its
     * ApiService once per process, so the built value inside its lazy is swapped for the time of the block.
     */
    private fun withServerAtClosedPort(block: () -> Unit) {
        // Binding port 0 lets the system pick a free port, and use closes the socket at once, so
        // connections to that port are refused.
        val port = ServerSocket(0).use { it.localPort }
        // A separate Retrofit instance whose JSON converter ignores unknown keys; only its base
        // URL matters, since no request reaches a server.
        val closed = retrofit2.Retrofit.Builder().baseUrl("http://127.0.0.1:$port/")
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .build().create(ApiService::class.java)
        // Kotlin keeps a by-lazy property in a field named after the property with $delegate; it
        // is static, so get(null) reads it.
        val lazy = Retrofit::class.java.getDeclaredField("apiService\$delegate").apply { isAccessible = true }.get(null)
        // Overwriting _value makes the lazy return closed on every access until it is restored.
        val value = lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }
        val saved = value.get(lazy)
        value.set(lazy, closed)
        try {
            block()
        } finally {
            // Restored in finally so that a failing block does not leave the SDK pointed at the
            // closed port.
            value.set(lazy, saved)
        }
    }
}
