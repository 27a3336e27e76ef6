/*
 * Drives the offerwall's campaign tabs end to end against a fresh stub server. It covers each
 * tab's list, impression and click trackers, sorting, sub-category chips, the filter sheet,
 * per-category UI types, reloads after failures, and what each row type does when tapped. open
 * starts the offerwall the way the game does and waits for the first two pages' lists; helpers
 * then find pages by their fragment tags f0, f1 and f2 and read the adapters' current lists. Every
 * wait advances the main looper in 20 ms steps so that posted work and network callbacks land, and
 * the screen is destroyed after each test.
 */
package kr.welmeto.sdk.feature.campaign

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.net.URL
import java.time.Duration
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kr.welmeto.sdk.R
import kr.welmeto.sdk.TestSupport
import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.data.remote.model.campaign.CampaignData
import kr.welmeto.sdk.databinding.CampaignFilterBottomSheetBinding
import kr.welmeto.sdk.databinding.FailureAlertBinding
import kr.welmeto.sdk.databinding.FragmentCampaignBinding
import kr.welmeto.sdk.databinding.RvItemSubCategoryBinding
import kr.welmeto.sdk.feature.campaign.detail.CampaignDetailActivity
import kr.welmeto.sdk.feature.campaign.filter.FilterBottomSheet
import kr.welmeto.sdk.feature.campaign.viewtype.CardTypeViewHolder
import kr.welmeto.sdk.feature.campaign.viewtype.IconTypeViewHolder
import kr.welmeto.sdk.feature.campaign.viewtype.ListTypeViewHolder
import kr.welmeto.sdk.feature.news.NewsActivity
import kr.welmeto.sdk.feature.offerwall.OfferWallActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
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

/** The campaign list of each tab (ofw/v2/r) and joining from it, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CampaignFragmentTest {
    private lateinit var server: WelmeToStubServer
    private lateinit var wall: ActivityController<OfferWallActivity>
    /**
     * A getter rather than a stored value, so it follows recreate, which swaps the activity inside
     * the controller.
     */
    private val activity get() = wall.get()

    /** Opens the offerwall as the game does and waits for the first two tabs' lists. */
    private fun open(before: () -> Unit = {}) {
        // before runs once the server exists but before the offerwall sends any request, so a
        // response it queues reaches the first configuration call.
        server = TestSupport.freshServer()
        before()
        wall = TestSupport.launch(TestSupport.openOfferWall())
        // Pages 0 and 1 both load on opening; the tests wait for page 2 only after tab(1).
        await { ids(0) == listOf(201L, 202L) && ids(1) == listOf(301L, 302L) }
    }

    /** Ends the screen so that its polling and trackers do not reach the next test's stand-in, then drops the table. */
    @After
    fun closeOfferWall() {
        // The guard covers tests that failed before open assigned wall.
        if (::wall.isInitialized) wall.pause().stop().destroy()
        TestSupport.dropDatabase()
    }

    /**
     * Each poll advances the main looper by 20 ms, running posted and delayed work, so conditions
     * that depend on UI updates can become true.
     */
    private fun await(condition: () -> Boolean) = TestSupport.waitUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); condition()
    }

    /**
     * Switches without animation and waits until the page's fragment is resumed.
     */
    private fun tab(page: Int) {
        activity.binding.vpCampaignContainer.setCurrentItem(page, false)
        await { activity.supportFragmentManager.findFragmentByTag("f$page")?.isResumed == true }
    }

    /**
     * Binds the page fragment's existing view; null until the pager has created that fragment's
     * view.
     */
    private fun page(page: Int) =
        activity.supportFragmentManager.findFragmentByTag("f$page")?.view?.let { FragmentCampaignBinding.bind(it) }

    /**
     * Null while the page or its adapter is missing, so awaits compare against a list and simply
     * retry.
     */
    private fun ids(page: Int) = (page(page)?.rvAll?.adapter as? CampaignAdapter)?.currentList?.map { it.id }

    /** The row holder of campaign [id] on [page], scrolled into view. */
    private fun row(page: Int, id: Long): RecyclerView.ViewHolder {
        val list = page(page)!!.rvAll
        val position = ids(page)!!.indexOf(id)
        // RecyclerView only holds holders for laid-out positions, so the list scrolls first and
        // the holder appears after the layout that await drives.
        list.scrollToPosition(position)
        var holder: RecyclerView.ViewHolder? = null
        await { holder = list.findViewHolderForAdapterPosition(position); holder != null }
        return holder!!
    }

    private fun click(page: Int, id: Long) {
        // Advancing looper time here keeps consecutive clicks within one test from being
        // swallowed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the single-click interval
        row(page, id).itemView.performClick()
    }

    /** Confirms the failure dialog shown and returns its message. */
    private fun confirmFailure(): String {
        var dialog: DialogFragment? = null
        // Finds the dialog by its tag and waits until its view exists.
        await { dialog = activity.supportFragmentManager.findFragmentByTag("FailureDialog") as? DialogFragment; dialog?.view != null }
        val alert = FailureAlertBinding.bind(dialog!!.requireView())
        // The message is read first, then the positive button closes the dialog before the next
        // step.
        return alert.tvDialogReason.text.toString().also { alert.tvFailurePositive.performClick() }
    }

    /**
     * The saved UI types are a JSON map from category id to UIType, stored under category_ui_type.
     */
    private fun savedUiTypes() = Json.decodeFromString<HashMap<Int, UIType>>(activity.prefs.getStringData("category_ui_type"))

    /**
     * Page 0 shows LIST rows and counts one impression for 201. On page 2, 403 gets its impression
     * only after the scroll reaches it; the same scroll shows the floating button, which scrolls
     * back to the top and hides itself.
     */
    @Test
    fun tabsLoadTheirCategoryTrackShownRowsAndScrollBackToTop() {
        open()
        val tabs = activity.binding.tlTabs
        assertEquals(listOf("뉴스", "설치형", "참여형"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertTrue(row(0, 201) is ListTypeViewHolder)
        await { server.trackerHits("t/imp/201") == 1 }

        tab(1)
        await { ids(2) == listOf(401L, 402L, 403L) }
        tab(2)
        val list = page(2)!!
        assertEquals(3, list.rvSubCategory.adapter!!.itemCount) // 전체, 방문, 구독
        await { server.trackerHits("t/imp/402") == 1 } // 401 is also a banner, whose own impression counts too
        // 403 is not yet on screen, so it has no impression.
        assertEquals(0, server.trackerHits("t/imp/403"))
        list.rvAll.smoothScrollToPosition(2)
        await { list.clFab.visibility == View.VISIBLE && server.trackerHits("t/imp/403") == 1 }
        list.clFab.performClick()
        await { list.clFab.visibility == View.GONE }
        assertEquals(0, (list.rvAll.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
    }

    /**
     * The sort button cycles price high, price low, default and back to price high. The chips
     * filter by sub-category while keeping the current order, and the filter sheet sets the UI
     * type and the sort together.
     */
    @Test
    fun sortButtonChipsAndFilterSheetOrderAndFilterTheList() {
        open()
        tab(1); tab(2)
        await { ids(2) == listOf(401L, 402L, 403L) }
        val list = page(2)!!
        list.ivSort.performClick()
        await { ids(2) == listOf(402L, 403L, 401L) } // price high
        list.ivSort.performClick()
        await { ids(2) == listOf(401L, 403L, 402L) } // price low
        list.ivSort.performClick()
        await { ids(2) == listOf(401L, 402L, 403L) } // default
        // This fourth press returns to price high, as the list after chip(0) shows.
        list.ivSort.performClick()

        // The item view at adapter position i, which must already be laid out.
        fun RecyclerView.chip(i: Int) = findViewHolderForAdapterPosition(i)!!.itemView
        fun chip(i: Int) = list.rvSubCategory.chip(i).performClick()
        chip(1) // 방문 (31)
        // Filtering keeps the price-high order from the fourth press.
        await { ids(2) == listOf(403L, 401L) }
        chip(2) // 구독 (32)
        await { ids(2) == listOf(402L) }
        chip(0) // 전체
        await { ids(2) == listOf(402L, 403L, 401L) }

        // The filter sheet offers no CARD here; it applies the UI type and the sort together.
        fun sheet(): CampaignFilterBottomSheetBinding {
            // Each tap on the filter container opens a new FilterBottomSheet; lastOrNull picks the
            // newest if an earlier one is still in the manager.
            list.clFilterContainer.performClick()
            var sheet: FilterBottomSheet? = null
            await { sheet = activity.supportFragmentManager.fragments.filterIsInstance<FilterBottomSheet>().lastOrNull(); sheet?.view != null }
            // idle before returning so that the sheet's chip lists are laid out.
            return CampaignFilterBottomSheetBinding.bind(sheet!!.requireView()).also { shadowOf(Looper.getMainLooper()).idle() }
        }
        // Reads a chip's tint colour; null means the chip has no tint list.
        fun View.tint() = RvItemSubCategoryBinding.bind(this).tvCategoryTitle.backgroundTintList?.defaultColor
        var filter = sheet()
        assertEquals(2, filter.rvUiStyle.adapter!!.itemCount) // 목록, 아이콘
        filter.rvUiStyle.chip(1).performClick()
        // Selections in the sheet change nothing until Apply is pressed.
        filter.rvSortType.chip(2).performClick() // point low
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(null, filter.rvUiStyle.chip(0).tint()) // white chips lose the selected tint
        filter.tvApply.performClick()
        await { ids(2) == listOf(401L, 403L, 402L) && row(2, 401) is IconTypeViewHolder }
        // Page 2 is category 3, so that category's saved entry becomes ICON.
        assertEquals(UIType.ICON, savedUiTypes()[3])
        activity.prefs.setStringData("category_ui_type", "") // no saved entry: the list and the sheet show ICON
        filter = sheet()
        // The selected-chip tint is the UI kit's title tab colour.
        val selected = Color.parseColor(WelmeTo.uikitConfig.titleTabColor)
        assertEquals(selected, filter.rvUiStyle.chip(1).tint())
        assertEquals(selected, filter.rvSortType.chip(2).tint())
        filter.tvApply.performClick()
        // Applying again writes the ICON entry back into the emptied preference.
        await { savedUiTypes()[3] == UIType.ICON }

        sheet() // a rotation rebuilds the sheet with no arguments; without its listener it closes
        wall.recreate()
        // The rebuilt sheet dismisses itself, leaving none in the fragment manager.
        await { activity.supportFragmentManager.fragments.none { it is FilterBottomSheet } }
    }

    /**
     * With ui_style 1 from the configuration, categories 1 and 4 start as CARD and categories 2
     * and 3 as LIST. The UI type button cycles CARD, ICON, LIST on category 1 and LIST, ICON on
     * category 2, saving each change for its own category.
     */
    @Test
    fun uiTypeIsSavedPerCategoryAndCategories2And3SkipCard() {
        open { // the configuration asks for ui_style 1: CARD, but LIST in categories 2 and 3
            // Fetches the configuration from the server, rewrites ui_style, and queues the result
            // as the next ofw/v2/c answer, so the offerwall reads the changed copy.
            val config = URL(server.url + "ofw/v2/c?u_id=tester").readText().replace("\"ui_style\":0", "\"ui_style\":1")
            server.failNextWith("ofw/v2/c", MockResponse().setHeader("Content-Type", "application/json").setBody(config))
        }
        assertEquals(mapOf(1 to UIType.CARD, 2 to UIType.LIST, 3 to UIType.LIST, 4 to UIType.CARD), savedUiTypes())
        val news = page(0)!!
        await { row(0, 201) is CardTypeViewHolder && row(0, 202) is ListTypeViewHolder } // no image: list row
        news.ivUiType.performClick()
        // ICON lays the rows out in a two-column grid.
        await { row(0, 201) is IconTypeViewHolder && (news.rvAll.layoutManager as? GridLayoutManager)?.spanCount == 2 }
        assertEquals(UIType.ICON, savedUiTypes()[1])
        assertEquals(R.drawable.dataset, shadowOf(news.ivUiType.background).createdFromResId)
        news.ivUiType.performClick()
        await { row(0, 201) is ListTypeViewHolder }
        news.ivUiType.performClick()
        await { row(0, 201) is CardTypeViewHolder }

        tab(1)
        val installs = page(1)!!
        assertTrue(row(1, 301) is ListTypeViewHolder)
        installs.ivUiType.performClick() // LIST goes straight to ICON here
        await { row(1, 301) is IconTypeViewHolder }
        // Only category 2's entry changed; the others keep what the configuration set.
        assertEquals(mapOf(1 to UIType.CARD, 2 to UIType.ICON, 3 to UIType.LIST, 4 to UIType.CARD), savedUiTypes())
        installs.ivUiType.performClick()
        await { row(1, 301) is ListTypeViewHolder }
    }

    /**
     * Page 2 first loads on tab(1), so the queued 500 lands on it and the reload view shows the
     * server's message. A dropped connection then shows reload_error, and an empty success hides
     * the reload view and shows the empty state.
     */
    @Test
    fun failedLoadsShowTheReloadViewWhoseButtonLoadsAgain() {
        open()
        server.failNext("ofw/v2/r", 500)
        tab(1)
        await { page(2)?.layoutReLoad?.root?.visibility == View.VISIBLE }
        val reload = page(2)!!.layoutReLoad
        assertEquals("stand-in failure (500)", reload.tvReLoadTitle.text.toString())

        // DISCONNECT_AT_START closes the connection before any response, a transport failure
        // rather than a server code.
        server.failNextWith("ofw/v2/r", MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
        reload.tvCampaginReLoad.performClick()
        await { reload.root.visibility == View.VISIBLE && reload.tvReLoadTitle.text.toString() == activity.getString(R.string.reload_error) }

        server.failNextWith("ofw/v2/r", MockResponse().setHeader("Content-Type", "application/json")
            .setBody("""{"result":0,"message":"success","data":[]}"""))
        reload.tvCampaginReLoad.performClick()
        // tvAllState is what the page shows for an empty data array.
        await { page(2)!!.tvAllState.visibility == View.VISIBLE }
        assertEquals(View.GONE, reload.root.visibility)
    }

    /**
     * A NEWS row opens NewsActivity with its URL and join data. A DETAIL row opens
     * CampaignDetailActivity, and its result code decides the row's fate: START_JOIN_SUCCESS keeps
     * it, while RESULT_OK removes it.
     */
    @Test
    fun newsAndDetailRowsOpenTheirScreensAndResultCodesDecideTheRow() {
        open()
        click(0, 201) // NEWS: click tracker, ofw/v2/s, then the news screen
        val news = TestSupport.nextStartedIntent()
        assertEquals(NewsActivity::class.java.name, news.component!!.className)
        assertTrue(news.getStringExtra("news_url")!!.startsWith(server.url + "news/201?u_id=tester"))
        assertEquals("qn201", news.getStringExtra("extra_join_data"))
        TestSupport.waitUntil { server.trackerHits("t/clk/201") == 1 } // sent off the main thread

        tab(1)
        click(1, 301) // DETAIL: ofw/v2/ck, then the detail screen
        val detail = TestSupport.nextStartedIntent()
        assertEquals(CampaignDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(301L, (detail.getSerializableExtra("extra_campaign") as CampaignData).id)
        assertEquals(UIType.LIST, detail.getSerializableExtra("ui_type"))
        assertEquals(DetailScreenType.DEFAULT, detail.getSerializableExtra("campaign_type"))
        // Results are delivered by hand, because Robolectric does not return them on its own.
        shadowOf(activity).receiveResult(detail, CampaignFragment.START_JOIN_SUCCESS, null) // joined, not done
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // A second later the list is unchanged.
        assertEquals(listOf(301L, 302L), ids(1))
        click(1, 301)
        // This intent is the second detail screen, started by the click just above.
        shadowOf(activity).receiveResult(TestSupport.nextStartedIntent(), Activity.RESULT_OK, null) // rewarded
        await { ids(1) == listOf(302L) }
    }

    /**
     * Covers the BROWSER rows: an unresolvable link shows invalid_url, an opened link drops its
     * row when the offerwall comes back to the front, a refused join drops its row, and a campaign
     * already completed drops its row.
     */
    @Test
    fun browserRowsOpenTheLinkAndRefusedOrCompletedRowsLeaveTheList() {
        open()
        tab(1); tab(2)
        await { ids(2) == listOf(401L, 402L, 403L) }
        // With activity checking on, starting the VIEW intent fails because no activity resolves
        // it, and the SDK shows that as invalid_url.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true) // no app opens the link
        click(2, 402)
        assertEquals(activity.getString(R.string.invalid_url), confirmFailure())
        // Checking is turned off again, so later starts are only recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false)

        repeat(2) { page(2)!!.ivSort.performClick() } // price low: 401, 403, 402
        click(2, 401) // BROWSER (a click-through campaign): the link opens, and the row goes on return
        val browser = TestSupport.nextStartedIntent()
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertTrue(browser.dataString!!.startsWith(server.url + "landing/401?u_id=tester"))
        TestSupport.waitUntil { server.trackerHits("t/clk/401") == 1 } // sent off the main thread
        // Pausing and resuming the offerwall acts as the return from the browser, and that is when
        // the row is dropped.
        wall.pause().resume()
        await { ids(2) == listOf(403L, 402L) } // still in price order

        server.failNext("ofw/v2/s", 606) // a refused join shows its message and drops the row
        click(2, 402)
        // The refused join's server message is shown unchanged.
        assertEquals("stand-in failure (606)", confirmFailure())
        await { ids(2) == listOf(403L) }

        // Campaign 403 completed elsewhere: its check answers COMPLETED.
        val join = Json.parseToJsonElement(URL(server.url + "ofw/v2/s?u_id=tester&q=qc403").readText())
        URL(join.jsonObject.getValue("link").jsonPrimitive.content).readText()
        click(2, 403)
        // The check's COMPLETED answer is shown as already_participated, and then the row leaves
        // the list.
        assertEquals(activity.getString(R.string.already_participated), confirmFailure())
        await { ids(2) == emptyList<Long>() }
    }
}
