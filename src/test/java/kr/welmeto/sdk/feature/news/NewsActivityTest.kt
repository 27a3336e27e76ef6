/*
 * Tests the news screen, which loads a page in a WebView and fills a progress bar from view time
 * and scrolling. Once the progress bar is full, the screen sends the end-join request and shows an
 * outcome text, a toast and a result code. Every test calls loadConfig first: it pauses
 * Robolectric's choreographer so animation frames advance only with the looper clock, makes a
 * fresh server and opens the offerwall. idle then moves the clock in 16 ms steps, so progress
 * values depend only on simulated time. A join is started through the repository with Q, and
 * NewsActivity is launched with a URL and the same q as extras.
 */
package kr.welmeto.sdk.feature.news

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kr.welmeto.sdk.R
import kr.welmeto.sdk.TestSupport
import kr.welmeto.sdk.data.remote.ApiService
import kr.welmeto.sdk.data.remote.repository.campaign.CampaignRepository
import kr.welmeto.sdk.data.remote.repository.campaign.CampaignRepositoryImpl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import welmeto.stub.WelmeToStubServer

@RunWith(RobolectricTestRunner::class)
class NewsActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: WelmeToStubServer

    /** The game's part: ids, consent, startOfferWall; the offerwall opens once the configuration (ofw/v2/c) is in. */
    private fun loadConfig(newsTimeout: Int? = null) {
        ShadowChoreographer.setPaused(true) // animation frames only as the looper clock advances
        // One frame per 16 ms, matching FRAME and the step size used by idle.
        ShadowChoreographer.setFrameDelay(FRAME)
        server = TestSupport.freshServer()
        // Only when a timeout is given does the next configuration answer get replaced by this
        // body, with news_timeout filled in.
        if (newsTimeout != null) server.failNextWith("ofw/v2/c", MockResponse().setBody(
            """{"result":0,"message":"ok","data":{"news_scroll":0.5,"news_view":10,"news_timeout":$newsTimeout}}"""))
        TestSupport.openOfferWall()
    }

    @After
    fun dropDatabase() = TestSupport.dropDatabase()

    /** What the list does for the news row: ofw/v2/s, then NewsActivity with its link and q. */
    private fun startJoin(): String = runBlocking { CampaignRepository().startJoin(Q) }.link

    /**
     * The extras the screen reads: the page URL, which may be null, and the join's q.
     */
    private fun newsIntent(url: String?) = Intent(app, NewsActivity::class.java)
        .putExtra("news_url", url).putExtra("extra_join_data", Q)

    /**
     * Defaults to the server's news page for campaign 201; passing null exercises the missing-URL
     * path.
     */
    private fun open(url: String? = "${server.url}news/201"): ActivityController<NewsActivity> =
        TestSupport.launch(newsIntent(url))

    /** Advances the looper clock frame by frame, so that each animation frame sees the time pass. */
    private fun idle(ms: Long) = repeat((ms / 16).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(FRAME) }

    /**
     * Shortcuts to the progress value, the percent text, the outcome text and the result code.
     */
    private val NewsActivity.bar get() = binding.pgPointReceiveState.progress
    private val NewsActivity.percent get() = binding.tvProgressPercent.text.toString()
    private val NewsActivity.writing get() = binding.tvNewsWriting.text.toString()
    private val NewsActivity.result get() = shadowOf(this).resultCode

    /** A scroll as the WebView reports it: onScrollChanged reaches the listeners the activity installed. */
    private fun NewsActivity.scroll(y: Int) = binding.wvDetail.scrollTo(0, y)

    /** Scrolls, lets the whole view time pass on the looper clock, and waits for the outcome text. */
    private fun readToEnd(news: NewsActivity): NewsActivity {
        // Records the text before scrolling, so the wait below ends on any outcome, success or
        // failure.
        val initial = news.writing
        news.scroll(400)
        idle(10_100)
        TestSupport.waitUntil { news.writing != initial }
        return news
    }

    /**
     * The join's state for campaign 201 as the server reports it through checkCampaign.
     */
    private fun joinState(): Int? = runBlocking { CampaignRepository().checkCampaign(201) }.data

    @Test
    fun readingTheNewsEndsTheJoinWithTheReward() {
        loadConfig()
        val link = startJoin()
        val news = open(link).get()
        val web = news.binding.wvDetail
        assertEquals(link, shadowOf(web).lastLoadedUrl)
        // Robolectric's WebView only records the loaded URL, so the page-finished callback is
        // called by hand.
        shadowOf(web).webViewClient.onPageFinished(web, link)

        readToEnd(news)
        // Extra time after the outcome, so the asserts below read the screen's final state.
        idle(5_000)
        assertEquals(app.getString(R.string.news_reward_success), news.writing)
        assertEquals("100%", news.percent)
        assertEquals(Activity.RESULT_OK, news.result)
        assertEquals(2, joinState()) // completed on the stand-in
    }

    @Test
    fun progressWaitsAtHalfForTheScrollGoalAndStopsWithTheLifecycle() {
        loadConfig()
        startJoin()
        val controller = open()
        val news = controller.get()
        // 2,500 ms is 156 frames (2,496 ms), so the bar is close to 25; the range allows for frame
        // rounding.
        idle(2_500)
        assertTrue("${news.bar}", news.bar in 24..26)
        controller.pause()
        idle(2_000)
        assertTrue("${news.bar}", news.bar in 24..26) // paused screen: view time does not count
        controller.resume()
        // About 5.1 s of counted view time in total, which reaches 50%.
        idle(2_600)
        assertEquals("50%", news.percent)
        idle(20_000)
        assertEquals("50%", news.percent) // no scroll yet: it waits at half
        assertTrue("${news.bar}", news.bar <= 51)
        news.scroll(400)
        idle(2_500)
        // After the scroll, progress moves on from half: 2.5 s more puts the bar between 73 and
        // 78.
        assertTrue("${news.bar}", news.bar in 73..78)
        idle(2_600)
        TestSupport.waitUntil { news.result == Activity.RESULT_OK }
        assertEquals("100%", news.percent)

        // scrolled before the first half ended: it goes on to 100 without waiting
        val early = open().get()
        early.scroll(400)
        idle(10_100)
        assertEquals("100%", early.percent)

    }

    @Test
    fun endJoinResultCodesSetTextToastAndResult() {
        loadConfig()
        // Codes 601, 602 and 605 each give the already-rewarded text, the server's message as a
        // toast and RESULT_OK.
        for (code in listOf(601, 602, 605)) {
            server.failNext("ofw/v2/e", code)
            val news = readToEnd(open().get())
            assertEquals(app.getString(R.string.already_rewarded), news.writing)
            assertEquals("stand-in failure ($code)", ShadowToast.getTextOfLatestToast())
            assertEquals(Activity.RESULT_OK, news.result)
        }
        // Code 603 gives the time-exceeded text and RESULT_CANCELED.
        server.failNext("ofw/v2/e", 603)
        readToEnd(open().get()).let { news ->
            assertEquals(app.getString(R.string.reward_time_exceeded), news.writing)
            assertEquals(Activity.RESULT_CANCELED, news.result)
        }
        server.failNext("ofw/v2/e", 604)
        readToEnd(open().get()).let { news ->
            assertEquals(app.getString(R.string.reward_failed), news.writing)
            assertEquals("stand-in failure (604)", ShadowToast.getTextOfLatestToast())
            assertEquals(Activity.RESULT_CANCELED, news.result)
        }
        // a code outside 600-699 and a broken connection are exceptions
        server.failNext("ofw/v2/e", 500)
        readToEnd(open().get()).let { news ->
            assertEquals(app.getString(R.string.reward_failed), news.writing)
            assertEquals(app.getString(R.string.check_network_state), ShadowToast.getTextOfLatestToast())
        }
        // The connection drops before any answer, which gives the same network-state toast.
        server.failNextWith("ofw/v2/e", MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
        readToEnd(open().get())
        assertEquals(app.getString(R.string.check_network_state), ShadowToast.getTextOfLatestToast())

        // no connection: the server's host cannot be looked up
        val controller = Robolectric.buildActivity(NewsActivity::class.java, newsIntent("${server.url}news/201"))
        // The same JSON converter as usual, but with a base URL under the reserved .invalid
        // domain, so every request fails the host lookup.
        val unreachable = retrofit2.Retrofit.Builder().baseUrl("http://welmeto.invalid/")
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .build().create(ApiService::class.java)
        // Stored under NewsViewModel's class key; a later request for that class from this
        // activity's store returns this instance instead of creating one.
        ViewModelProvider(controller.get(), viewModelFactory {
            initializer { NewsViewModel(CampaignRepository(CampaignRepositoryImpl(unreachable))) }
        })[NewsViewModel::class.java]
        readToEnd(controller.setup().get())
        assertEquals(app.getString(R.string.check_internet), ShadowToast.getTextOfLatestToast())
        assertEquals(app.getString(R.string.reward_failed), controller.get().writing)
    }

    @Test
    fun pastTheTimeoutNoEndJoinIsSent() {
        // A timeout of 0 in the configuration; the join is still started so its state can be
        // checked afterwards.
        loadConfig(newsTimeout = 0)
        startJoin()
        val news = readToEnd(open().get())
        assertEquals(app.getString(R.string.reward_time_exceeded), news.writing)
        assertEquals("100%", news.percent)
        assertEquals(Activity.RESULT_CANCELED, news.result)
        // Gives a late end request time to arrive before the join state is read.
        idle(1_000)
        assertEquals(1, joinState()) // still in progress: ofw/v2/e was never called
    }

    @Test
    fun missingUrlOrFailingMainPageClosesTheScreen() {
        loadConfig()
        // Without a URL the screen shows a toast and finishes at once.
        val noUrl = open(null).get()
        assertEquals(app.getString(R.string.news_invalid_url), ShadowToast.getTextOfLatestToast())
        assertTrue(noUrl.isFinishing)

        val link = "${server.url}news/201"
        val news = open(link).get()
        val web = news.binding.wvDetail
        val client = shadowOf(web).webViewClient
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; an error for a resource other than the main page
        // must not open the dialog.
        client.onReceivedError(web, -2, "lookup failed", "${server.url}img/201.png") // a subresource
        idle(100)
        assertNull(news.supportFragmentManager.findFragmentByTag("FailureDialog"))
        // The same error for the page's own URL opens the failure dialog and hides the progress
        // bar.
        client.onReceivedError(web, -2, "lookup failed", link)
        idle(100)
        val dialog = news.supportFragmentManager.findFragmentByTag("FailureDialog") as DialogFragment
        assertEquals(View.GONE, news.binding.pgPointReceiveState.visibility)
        assertFalse(news.isFinishing)
        // The screen stays open until the dialog's positive button is pressed.
        dialog.requireView().findViewById<View>(R.id.tv_failure_positive)!!.performClick()
        assertTrue(news.isFinishing)
    }

    private companion object {
        /**
         * The q given to startJoin and passed to the screen as its join extra.
         */
        const val Q = "qn201"
        val FRAME: Duration = Duration.ofMillis(16)
    }
}
