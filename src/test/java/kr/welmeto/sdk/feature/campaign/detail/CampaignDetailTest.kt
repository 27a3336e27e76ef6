/*
 * Drives the campaign detail screen under Robolectric against a local HTTP server and checks what
 * it shows, the join row it writes to the local campaign database, the intents it starts and the
 * result code it finishes with. Each test gets a fresh server and offerwall intent in setup. It
 * fetches campaigns through the repository's list call (listed) and launches the detail screen
 * with them as extras (detail). It then reads back the stored row (stored) or presses through the
 * failure dialog (confirmDialog). Work triggered by clicks can finish after the click returns, so
 * outcomes are awaited with TestSupport.waitUntil.
 */
package kr.welmeto.sdk.feature.campaign.detail

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import kr.welmeto.sdk.R
import kr.welmeto.sdk.TestSupport
import kr.welmeto.sdk.core.common.extension.toColor
import kr.welmeto.sdk.core.ui.dialog.failure.FailureDialog
import kr.welmeto.sdk.data.local.db.CampaignDatabase
import kr.welmeto.sdk.data.local.db.CampaignType
import kr.welmeto.sdk.data.local.db.InstallType
import kr.welmeto.sdk.data.remote.model.campaign.CampaignData
import kr.welmeto.sdk.data.remote.repository.campaign.CampaignRepository
import kr.welmeto.sdk.feature.campaign.DetailScreenType
import kr.welmeto.sdk.feature.campaign.UIType
import kr.welmeto.sdk.feature.offerwall.OfferWallActivity
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import welmeto.stub.WelmeToStubServer

@RunWith(RobolectricTestRunner::class)
class CampaignDetailTest {
    /**
     * Robolectric's application, used to build intents, send the package broadcast and open the
     * campaign database.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Replaced in every setup, so failNext, reset and trackerHits calls only see requests made
     * during the current test.
     */
    private lateinit var server: WelmeToStubServer
    private lateinit var offerWallIntent: Intent

    /** The game opens the offerwall with consent already given; the configuration arrives first. */
    @Before
    fun openOfferWallFromTheGame() {
        // The server is made first so the offerwall opened next talks to this test's server.
        server = TestSupport.freshServer()
        offerWallIntent = TestSupport.openOfferWall()
    }

    /**
     * Removes stored join rows, so a join written by one test, such as campaign 301's, does not
     * change what the CTA does in the next.
     */
    @After
    fun dropDatabase() = TestSupport.dropDatabase()

    @Test
    fun cpiJoinIsStoredThenEndedOnceItsAppIsInstalled() {
        TestSupport.launch<OfferWallActivity>(offerWallIntent)
        // Fetched from the list call each time, so the txId reflects the server's current join
        // state.
        val campaign = listed(2, 301)
        // The controller is kept rather than only the activity, so the test can later pause, stop,
        // restart and resume the same screen.
        val screen = detail(campaign)
        val activity = screen.get()
        with(activity.binding) {
            // With the default CARD type the card layout shows and the list layout stays hidden.
            assertEquals(View.VISIBLE, layoutCampaignDetailCard.root.visibility)
            assertEquals(View.GONE, layoutCampaignDetailList.root.visibility)
            with(layoutCampaignDetailCard) {
                assertEquals(campaign.title, tvDetailCardTitle.text.toString())
                assertEquals("#333333".toColor(), tvDetailCardTitle.currentTextColor)
                assertEquals("설치형", tvDetailCardTypeMessage.text.toString())
                assertEquals(campaign.description, tvDetailCardDescription.text.toString())
                // The point text carries a leading space before the number and ends with the unit:
                // 300 becomes " 300 P".
                assertEquals(" 300 P", tvDetailCardPointAndPntUnit.text.toString())
            }
            assertEquals(campaign.descriptionDetail, tvDescriptionDetail.text.toString())
            assertEquals("리워드 충전소", tvDetailTitle.text.toString())
            assertEquals("설치하기", tvCta.text.toString())
            // On a CPI campaign without a stored join, this click stores the join row and opens
            // its link in a browser.
            tvCta.performClick()
        }

        val browser = TestSupport.nextStartedIntent()
        // The row is looked up by campaign id and TestSupport.USER_ID; it must exist once the
        // browser intent has been started.
        val row = stored(301)!!
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(row.link, browser.dataString)
        assertTrue(row.link, row.link.contains("store/301") && row.link.contains("tx_id=${campaign.txId}"))
        // The stored bundle is the package name that the later PACKAGE_ADDED broadcast names.
        assertEquals(listOf(campaign.txId, "qi301", "com.example.puzzlekingdom"), listOf(row.txId, row.q, row.bundle))
        assertEquals(CampaignType.CPI to InstallType.NONE, row.campaignType to row.installState)
        // The click tracker may arrive after the click returns, so the count is awaited rather
        // than read once.
        TestSupport.waitUntil { server.trackerHits("t/clk/301") == 1 }

        // The store installs the app while the screen is behind the browser.
        screen.pause().stop()
        // The package in the broadcast URI matches the stored bundle, which is how the row's
        // install state reaches INSTALLED.
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.puzzlekingdom")))
        TestSupport.waitUntil { stored(301)?.installState == InstallType.INSTALLED }
        // The screen comes back to the foreground, and its CTA is expected to switch to the reward
        // label without another launch.
        screen.restart().resume()
        TestSupport.waitUntil { activity.binding.tvCta.text.toString() == "보상 받기" }

        activity.binding.tvCta.performClick()
        assertEquals(activity.getString(R.string.success_campaign), confirmDialog(activity))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
        // After the end request succeeds, campaign 301 is no longer in category 2's list.
        assertTrue(runBlocking { CampaignRepository().loadCampaign(2) }.data.none { it.id == 301L })
    }

    @Test
    fun ctaReopensTheStoredJoinAndStartsAgainForAnotherTxId() {
        val first = listed(2, 302)
        // The activity itself is taken here, not the controller, because this screen's lifecycle
        // is not driven further.
        val screen = detail(first, UIType.ICON).get()
        // ICON without an image shows the list layout.
        assertEquals(View.VISIBLE, screen.binding.layoutCampaignDetailList.root.visibility)
        assertEquals(" 150 P", screen.binding.layoutCampaignDetailList.tvDetailListPointAndPntUnit.text.toString())
        screen.binding.tvCta.performClick()
        // Takes the browser intent off the queue so the next nextStartedIntent returns the intent
        // from the second screen.
        TestSupport.nextStartedIntent()
        val row = stored(302)!!

        // Same txId, app not installed: the stored link opens again, the join is not restarted.
        detail(listed(2, 302), UIType.ICON).get().binding.tvCta.performClick()
        assertEquals(row.link, TestSupport.nextStartedIntent().dataString)
        assertEquals(row, stored(302))
        // Reopening the stored link still sends a click tracker hit, so the count reaches 2.
        TestSupport.waitUntil { server.trackerHits("t/clk/302") == 2 }

        // The server forgot the join and issues another txId: a new join replaces the stored one.
        server.reset()
        val again = listed(2, 302)
        assertNotEquals(row.txId, again.txId)
        detail(again, UIType.ICON).get().binding.tvCta.performClick()
        val link = TestSupport.nextStartedIntent().dataString
        val newRow = stored(302)!!
        // The new row holds the new txId and the link the browser was actually given.
        assertEquals(again.txId to link, newRow.txId to newRow.link)
        assertEquals(InstallType.NONE, newRow.installState)
    }

    @Test
    fun failuresShowTheirDialogAndCloseWithOkOnlyForTheDoneCodes() {
        // Only the next start request (ofw/v2/s) fails, with code 605; the dialog shows the
        // server's message for it.
        server.failNext("ofw/v2/s", 605)
        var activity = detail(listed(2, 301)).get()
        activity.binding.tvCta.performClick()
        assertEquals("stand-in failure (605)", confirmDialog(activity))
        // Code 605 closes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK to true, shadowOf(activity).resultCode to activity.isFinishing)

        server.failNext("ofw/v2/s", 604)
        activity = detail(listed(2, 301)).get()
        activity.binding.tvCta.performClick()
        assertEquals("stand-in failure (604)", confirmDialog(activity))
        // Code 604 closes it with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED to true, shadowOf(activity).resultCode to activity.isFinishing)

        // No connection: the request is sent on to a host that does not resolve.
        server.failNextWith("ofw/v2/s", MockResponse().setResponseCode(307).setHeader("Location", "http://no-such-host.invalid/"))
        activity = detail(listed(2, 301)).get()
        activity.binding.tvCta.performClick()
        assertEquals(activity.getString(R.string.check_internet), confirmDialog(activity))
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)

        // An installed CPI join whose end request fails on the way.
        detail(listed(2, 301)).get().binding.tvCta.performClick()
        TestSupport.nextStartedIntent()
        // Sets the install state directly through the DAO, by bundle, instead of sending the
        // package broadcast.
        runBlocking { CampaignDatabase.getDatabase(app).campaignDao().updateInstallState("com.example.puzzlekingdom", InstallType.INSTALLED) }
        // The end request (ofw/v2/e) answering 500 leads to the network-state message, not the
        // no-internet message seen for the unresolved host.
        server.failNextWith("ofw/v2/e", MockResponse().setResponseCode(500))
        activity = detail(listed(2, 301)).get()
        activity.binding.tvCta.performClick()
        assertEquals(activity.getString(R.string.check_network_state), confirmDialog(activity))
        assertEquals(Activity.RESULT_CANCELED to true, shadowOf(activity).resultCode to activity.isFinishing)
    }

    @Test
    fun resultCodesOfBackAndOfTheBoard() {
        // Presses back through the dispatcher, requires the screen to be finishing, and returns
        // the result code it set.
        fun back(activity: CampaignDetailActivity): Int {
            activity.onBackPressedDispatcher.onBackPressed()
            assertTrue(activity.isFinishing)
            return shadowOf(activity).resultCode
        }
        // Back before any join: RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, back(detail(listed(2, 301)).get()))
        val joined = detail(listed(2, 301)).get().apply { binding.tvCta.performClick() }
        TestSupport.nextStartedIntent()
        // Back after a join started from a DEFAULT screen: 1000.
        assertEquals(1000, back(joined))
        val onBoard = detail(listed(2, 302), type = DetailScreenType.BOARD).get().apply { binding.tvCta.performClick() }
        TestSupport.nextStartedIntent()
        // Back after a join started from a BOARD screen: 2000.
        assertEquals(2000, back(onBoard))

        // The board's detail screen ends an installed join with 2001.
        runBlocking { CampaignDatabase.getDatabase(app).campaignDao().updateInstallState("com.example.pocketbook", InstallType.INSTALLED) }
        val ending = detail(listed(2, 302), type = DetailScreenType.BOARD).get()
        TestSupport.waitUntil { ending.binding.tvCta.text.toString() == "보상 받기" }
        ending.binding.tvCta.performClick()
        // Only the dialog's button press matters here; its message is not checked.
        confirmDialog(ending)
        assertEquals(2001, shadowOf(ending).resultCode)

        // A click campaign (type 2) closes with 1000 as soon as its link opens.
        val click = detail(listed(3, 403)).get().apply { binding.tvCta.performClick() }
        TestSupport.nextStartedIntent()
        assertEquals(1000 to true, shadowOf(click).resultCode to click.isFinishing)
    }

    /** The campaign as the offerwall's list (ofw/v2/r) hands it over, a fresh copy each time. */
    private fun listed(category: Int, id: Long): CampaignData =
        runBlocking { CampaignRepository().loadCampaign(category) }.data.first { it.id == id }

    /**
     * Launches the detail screen with the campaign, UI type and screen type as extras; the
     * defaults are CARD and DEFAULT.
     */
    private fun detail(
        campaign: CampaignData,
        uiType: UIType = UIType.CARD,
        type: DetailScreenType = DetailScreenType.DEFAULT,
    ) = TestSupport.launch<CampaignDetailActivity>(
        Intent(app, CampaignDetailActivity::class.java)
            .putExtra(CampaignDetailActivity.EXTRA_CAMPAIGN, campaign)
            .putExtra(CampaignDetailActivity.UI_TYPE, uiType)
            .putExtra(CampaignDetailActivity.DETAIL_SCREEN_TYPE, type)
    )

    /**
     * Returns null when no join is stored for the campaign and the test user.
     */
    private fun stored(campaignId: Long) =
        runBlocking { CampaignDatabase.getDatabase(app).campaignDao().getCampaign(campaignId, TestSupport.USER_ID) }

    /** Waits for the screen's dialog, presses its button and returns its message. */
    private fun confirmDialog(activity: CampaignDetailActivity): String {
        var dialog: FailureDialog? = null
        TestSupport.waitUntil {
            // The dialog is added under the tag "FailureDialog" some time after the click, so both
            // the fragment and its view are awaited.
            dialog = activity.supportFragmentManager.findFragmentByTag("FailureDialog") as FailureDialog?
            dialog?.view != null
        }
        val view = dialog!!.requireView()
        // Presses the positive button while holding the view, which stays readable after the
        // dialog closes.
        view.findViewById<TextView>(R.id.tv_failure_positive)!!.performClick()
        // Returns only once the screen is finishing, so every caller expects the dialog's button
        // to close the screen.
        TestSupport.waitUntil { activity.isFinishing }
        return view.findViewById<TextView>(R.id.tv_dialog_reason)!!.text.toString()
    }
}
