package kr.welmeto.sdk.feature.offerwall

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.net.URL
import java.time.Duration
import kr.welmeto.sdk.R
import kr.welmeto.sdk.TestSupport
import kr.welmeto.sdk.data.remote.model.campaign.CampaignData
import kr.welmeto.sdk.databinding.FailureAlertBinding
import kr.welmeto.sdk.databinding.ItemTopCampaignBinding
import kr.welmeto.sdk.feature.campaign.DetailScreenType
import kr.welmeto.sdk.feature.campaign.UIType
import kr.welmeto.sdk.feature.campaign.detail.CampaignDetailActivity
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import welmeto.stub.WelmeToStubServer

/** The offerwall's top banners (ofw/v2/b) against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class OfferWallBannerTest {
    private lateinit var server: WelmeToStubServer
    private lateinit var wall: ActivityController<OfferWallActivity>
    private val activity get() = wall.get()
    private val pager get() = activity.binding.vpTopCampaigns
    private val counter get() = activity.binding.tvCampaginPage.text.toString()

    private fun open(before: () -> Unit = {}) {
        server = TestSupport.freshServer()
        before()
        wall = TestSupport.launch(TestSupport.openOfferWall())
    }

    /** Ends the screen so that its polling and trackers do not reach the next test's stand-in, then drops the table. */
    @After
    fun closeOfferWall() {
        if (::wall.isInitialized) wall.pause().stop().destroy()
        TestSupport.dropDatabase()
    }

    private fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** The banner page at pager position [position] (the current one by default), once laid out. */
    private fun banner(position: Int = pager.currentItem): View {
        var view: View? = null
        TestSupport.waitUntil {
            idleFor(20)
            view = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)?.itemView
            view != null
        }
        return view!!
    }

    private fun stateText(position: Int = pager.currentItem) =
        ItemTopCampaignBinding.bind(banner(position)).tvTopPntUnit.text.toString()

    @Test
    fun bannersCountScrollTrackJoinAndTakePolledListOnlyWhenHidden() {
        open()
        TestSupport.waitUntil { counter == "1/3" && server.trackerHits("t/imp/302") == 1 }
        assertEquals(0, server.trackerHits("t/imp/401"))

        idleFor(5_500) // boardAutoScroll (5 s) moves to the next banner, which is then shown once
        TestSupport.waitUntil { counter == "2/3" && server.trackerHits("t/imp/401") == 1 }
        assertEquals("방문형, 10 P", stateText())

        banner().performClick() // a click-through banner: click tracker, ofw/v2/s, then the browser
        val browser = TestSupport.nextStartedIntent()
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertTrue(browser.dataString!!.startsWith(server.url + "landing/401?u_id=tester"))
        TestSupport.waitUntil { server.trackerHits("t/clk/401") == 1 } // sent off the main thread
        URL(browser.dataString).readText() // the browser opens the landing page: the stand-in completes the join
        wall.pause().stop().restart().start().resume()
        TestSupport.waitUntil { stateText() == "참여완료" }

        idleFor(30_000) // boardRefresh: the new list (without the completed campaign) waits while the banner shows
        TestSupport.waitUntil { activity.viewModel.pollingCampaigns.size == 2 }
        assertEquals(3, activity.viewModel.bannerCampaigns.size)
        activity.binding.abContainerBanner.setExpanded(false, false)
        TestSupport.waitUntil { idleFor(20); counter == "1/2" }
        assertEquals(listOf(302L, 501L), activity.viewModel.bannerCampaigns.map { it.id })
    }

    @Test
    fun noBannersShowTheDefaultBannerThatOpensTheBoardLink() {
        open {
            server.failNextWith("ofw/v2/b", MockResponse().setHeader("Content-Type", "application/json")
                .setBody("""{"result":0,"message":"success","data":[]}"""))
        }
        TestSupport.waitUntil { activity.viewModel.pollingManager != null }
        idleFor(1_000)
        with(activity.binding) {
            assertEquals(View.VISIBLE, ivDefaultBanner.visibility)
            assertEquals(View.GONE, vpTopCampaigns.visibility)
            assertEquals(View.GONE, tvCampaginPage.visibility)
            ivDefaultBanner.performClick()
        }
        val intent = TestSupport.nextStartedIntent()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(server.url + "board", intent.dataString)

        // A banner adapter over no campaigns has no pages to bind.
        val empty = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); adapter = TopCampaignAdapter { _, _ -> } }
        empty.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        empty.layout(0, 0, 100, 100)
        assertEquals(0, empty.childCount)
    }

    @Test
    fun bannerPositionsWrapAroundAndClicksCheckOrJoinTheBannerShown() {
        open()
        TestSupport.waitUntil { counter == "1/3" }
        val start = pager.currentItem
        assertTrue(start > 1_000_000 && start % 3 == 0)

        pager.setCurrentItem(start - 1, false) // one back from the first banner is the last
        TestSupport.waitUntil { counter == "3/3" && server.trackerHits("t/imp/501") == 1 }
        pager.setCurrentItem(start + 4, false)
        TestSupport.waitUntil { counter == "2/3" }

        // A detail banner is checked (ofw/v2/ck) and opens the detail screen for the board.
        pager.setCurrentItem(start + 3, false)
        banner().performClick()
        val detail = TestSupport.nextStartedIntent()
        assertEquals(CampaignDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(302L, (detail.getSerializableExtra("extra_campaign") as CampaignData).id)
        assertEquals(UIType.ICON, detail.getSerializableExtra("ui_type")) // no image
        assertEquals(DetailScreenType.BOARD, detail.getSerializableExtra("campaign_type"))
        TestSupport.waitUntil { server.trackerHits("t/clk/302") == 1 } // the tracker is sent off the main thread
        shadowOf(activity).receiveResult(detail, OfferWallActivity.BOARD_END_SUCCESS, null)
        TestSupport.waitUntil { stateText(start + 3) == "참여완료" }

        // A join refused for another reason marks the banner 참여불가, and it takes no more clicks.
        server.failNext("ofw/v2/s", 606)
        pager.setCurrentItem(start - 4, false)
        banner().performClick()
        TestSupport.waitUntil { stateText(start - 4) == "참여불가" }
        TestSupport.waitUntil { server.trackerHits("t/clk/501") == 1 }
        banner(start - 4).performClick()
        idleFor(500)
        Thread.sleep(300)
        assertEquals(1, server.trackerHits("t/clk/501"))

        // A click-through banner whose link no app opens shows an invalid URL.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        pager.setCurrentItem(start + 1, false)
        banner().performClick()
        var dialog: DialogFragment? = null
        TestSupport.waitUntil { dialog = activity.supportFragmentManager.findFragmentByTag("FailureDialog") as? DialogFragment; dialog?.view != null }
        assertEquals(activity.getString(R.string.invalid_url), FailureAlertBinding.bind(dialog!!.requireView()).tvDialogReason.text.toString())
    }
}
