/*
 * Tests the service centre screen: its three tabs, two of them filled from the history request
 * (cs/v2/r), and the inquiry form with its field checks, campaign picker, attachments and send
 * request (cs/v2/s). History is created through the repository's start and end join calls
 * (makeHistory) before the screen loads it. Views are found by id, and list rows are awaited with
 * waitUntil until the RecyclerView has bound them. Taps on the send button and the campaign field
 * are preceded by later(), which advances the main looper past their one-tap-a-second limit.
 * Attachments are served by registering input streams on Robolectric's content resolver, and the
 * screen's ACTION_PICK intent is answered with receiveResult.
 */
package kr.welmeto.sdk.feature.service

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import java.io.ByteArrayInputStream
import java.time.Duration
import java.util.Base64
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kr.welmeto.sdk.R
import kr.welmeto.sdk.TestSupport
import kr.welmeto.sdk.data.remote.repository.campaign.CampaignRepository
import kr.welmeto.sdk.feature.service.inquiry.AttachFileThumbnailActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import welmeto.stub.WelmeToStubServer

/** The service centre's tabs, and the inquiry form with its checks and attachments. */
@RunWith(RobolectricTestRunner::class)
class ServiceCentreTest {
    /**
     * Removes the joins stored during a test, so the history each test builds starts empty.
     */
    @After
    fun dropDatabase() = TestSupport.dropDatabase()

    /**
     * The service screen is reached from the offerwall's service icon, with an intent taken from
     * the started-activity queue.
     */
    @Test
    fun serviceIconOpensTabsFilledFromHistory() {
        val server = TestSupport.freshServer()
        val offerWall = TestSupport.launch<Activity>(TestSupport.openOfferWall()).get()
        makeHistory()
        // The history answer is held back for 1.5 s, so the loading view is still visible when
        // checked.
        slowHistory(server)
        offerWall.findViewById<View>(R.id.iv_service)!!.performClick()
        val service = TestSupport.launch<Activity>(TestSupport.nextStartedIntent()).get()
        val loading = service.findViewById<View>(R.id.layout_offerwall_loading)!!
        assertEquals(View.VISIBLE, loading.visibility)
        // A tab opened while the history is on its way would show it empty for good.
        service.findViewById<TabLayout>(R.id.tl_service_tab)!!.getTabAt(1)?.select()
        TestSupport.waitUntil { loading.visibility == View.GONE }

        val tabs = service.findViewById<TabLayout>(R.id.tl_service_tab)!!
        assertEquals(listOf("참여 내역", "적립 내역", "문의하기"), (0..2).map { tabs.getTabAt(it)!!.text.toString() })
        val information = "최근 3개월 동안의 참여 및 적립 내역입니다."
        // Two participation rows: the visit to 401 that was ended and the news article 202 that
        // was only started.
        val joined = rows(service, R.id.rv_service_participation, 2)
        assertEquals(setOf("쇼핑몰 기획전 방문하기", "생활 꿀팁 기사 보기"), joined.map { it.text(R.id.tv_service_title) }.toSet())
        // Participation rows show neither a badge nor points.
        assertTrue(joined.all { it.gone(R.id.tv_badge) && it.gone(R.id.tv_service_point) })
        assertEquals(information, service.text(R.id.tv_participation_title))
        assertTrue(service.gone(R.id.tv_service_empty_participation))

        tabs.getTabAt(1)!!.select()
        // Only the ended visit to 401 appears in the reward list, with 10 points.
        val rewarded = rows(service, R.id.rv_service_accumulation, 1).single()
        assertEquals("쇼핑몰 기획전 방문하기", rewarded.text(R.id.tv_service_title))
        assertEquals("10 P", rewarded.text(R.id.tv_service_point))
        assertEquals(information, service.text(R.id.tv_accumilation_title))
        assertTrue(service.gone(R.id.tv_service_empty_accumulation))
    }

    @Test
    fun failedHistoryShowsToastAndEmptyTabs() {
        val server = TestSupport.freshServer()
        // Opens the offerwall with consent set to false.
        TestSupport.openOfferWall(consent = false)
        // The history request fails with 500, so both tabs fall back to their empty views.
        server.failNext("cs/v2/r", 500)
        val service = openService()
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "네트워크 상태를 확인한 뒤 다시 시도해 주세요." }
        assertTrue(service.findViewById<View>(R.id.tv_service_empty_participation)!!.isShown)
        service.findViewById<TabLayout>(R.id.tl_service_tab)!!.getTabAt(1)!!.select()
        TestSupport.waitUntil { service.findViewById<View>(R.id.tv_service_empty_accumulation)?.isShown == true }
        // After the failure the reward list is never given an adapter.
        assertNull(service.findViewById<RecyclerView>(R.id.rv_service_accumulation)!!.adapter)
    }

    @Test
    fun validInquiryWithImageReachesServerAndCloses() {
        val server = TestSupport.freshServer()
        TestSupport.openOfferWall(consent = false)
        makeHistory()
        val service = openInquiry()
        service.findViewById<View>(R.id.tv_inquiry_campaign)!!.performClick()
        val pick = TestSupport.nextStartedIntent()
        val campaigns = TestSupport.launch<Activity>(pick).get()
        // The picker lists 401 twice, once from each history, plus 202, each row with its badge;
        // sorting makes the order irrelevant.
        val badges = (0..2).map { row(campaigns, R.id.rv_campaign, it).text(R.id.tv_badge) }
        assertEquals(listOf("적립 내역", "참여 내역", "참여 내역"), badges.sorted())
        // Row 3, the last one, has no title view.
        assertNull(row(campaigns, R.id.rv_campaign, 3).findViewById<View>(R.id.tv_service_title)) // last: the "etc" row
        row(campaigns, R.id.rv_campaign, badges.indexOf("적립 내역")).performClick()
        assertTrue(campaigns.isFinishing)
        // Robolectric does not pass results between activities, so the picker's code and intent
        // are handed to the service screen by hand.
        shadowOf(service).receiveResult(pick, shadowOf(campaigns).resultCode, shadowOf(campaigns).resultIntent)
        assertEquals("쇼핑몰 기획전 방문하기", service.text(R.id.tv_inquiry_campaign))

        fill(service, "홍길동", "hong@example.com", "010-1234-5678", "적립이 안 됐어요")
        // Tapping the container toggles the consent checkbox, which the send requires.
        service.findViewById<View>(R.id.cl_checkbox_container)!!.performClick()
        attach(service, "photo.png")
        service.findViewById<View>(R.id.tv_inquiry_send)!!.performClick()
        TestSupport.waitUntil { service.isFinishing }
        assertEquals("문의가 접수되었습니다.", ShadowToast.getTextOfLatestToast())
        // The server's record of the last inquiry received, with its form fields and image names.
        val inquiry = server.lastInquiry()!!
        assertEquals("쇼핑몰 기획전 방문하기", inquiry.fields["title"])
        // The chosen reward row carries campaign 401, which is sent as campaign_id.
        assertEquals("401", inquiry.fields["campaign_id"])
        assertEquals(listOf("010-1234-5678", "hong@example.com"), listOf(inquiry.fields["mdn"], inquiry.fields["email"]))
        assertEquals(1, inquiry.imageNames.size)
    }

    @Test
    fun eachInquiryCheckShowsItsErrorInTurn() {
        val server = TestSupport.freshServer()
        TestSupport.openOfferWall(consent = false)
        val service = openInquiry()
        // Advances the clock, taps send and waits for the given error view; the message is
        // compared only when one is passed.
        fun send(shown: Int, message: String? = null) {
            later()
            service.findViewById<View>(R.id.tv_inquiry_send)!!.performClick()
            TestSupport.waitUntil { service.findViewById<View>(shown)!!.visibility == View.VISIBLE }
            if (message != null) assertEquals(message, service.text(shown))
        }
        // The checks run in order: campaign, name, email, phone, content, then consent; each send
        // stops at the first that fails.
        send(R.id.tv_regsiter_campaign)
        // Sets the campaign field's text directly instead of going through the picker.
        service.findViewById<TextView>(R.id.tv_inquiry_campaign)!!.text = "기타"
        send(R.id.tv_input_name)
        // Fills the name; empty strings clear the other fields.
        fill(service, "홍길동", "", "", "")
        // The name error is hidden once a name is present.
        assertTrue(service.gone(R.id.tv_input_name))
        send(R.id.tv_input_email, "이메일을 입력해 주세요.")
        // An address without a top-level part fails the format check.
        fill(service, email = "hong@example")
        send(R.id.tv_input_email, "이메일 형식이 올바르지 않습니다.")
        fill(service, email = "hong@example.com")
        send(R.id.tv_input_phone, "휴대폰 번호를 입력해 주세요.")
        // A number that does not match the mobile format is refused; the digits-only mobile number
        // after it passes.
        fill(service, phone = "02-123-4567")
        send(R.id.tv_input_phone, "휴대폰 번호 형식이 올바르지 않습니다.")
        fill(service, phone = "01012345678")
        send(R.id.tv_input_content)
        fill(service, content = "문의")
        later()
        service.findViewById<View>(R.id.tv_inquiry_send)!!.performClick()
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "개인정보 수집 및 이용에 동의해 주세요." }
        // Every check failed before sending, so the server received nothing.
        assertNull(server.lastInquiry())
    }

    @Test
    fun failedSendsShowToastsAndKeepTheScreen() {
        val server = TestSupport.freshServer()
        TestSupport.openOfferWall(consent = false)
        val service = openInquiry()
        service.findViewById<TextView>(R.id.tv_inquiry_campaign)!!.text = "기타"
        fill(service, "홍길동", "hong@example.com", "010-1234-5678", "문의")
        service.findViewById<View>(R.id.cl_checkbox_container)!!.performClick()
        // Each entry queues a failure of the next send request and names the toast it should
        // produce: code 650 shows the server's message, while a 500 and a dropped connection both
        // show the network message.
        val answers = listOf(
            { server.failNext("cs/v2/s", 650) } to "stand-in failure (650)",
            { server.failNext("cs/v2/s", 500) } to "네트워크 상태를 확인한 뒤 다시 시도해 주세요.",
            { server.failNextWith("cs/v2/s", MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)) } to "네트워크 상태를 확인한 뒤 다시 시도해 주세요.",
        )
        for ((failure, toast) in answers) {
            failure()
            // Clears the last toast, so a repeated message, as for the 500 and the dropped
            // connection, is not taken from the previous round.
            ShadowToast.reset()
            later()
            service.findViewById<View>(R.id.tv_inquiry_send)!!.performClick()
            TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == toast }
        }
        // Over 10 MB after resizing: refused before anything is sent.
        attach(service, "large.png", PNG + ByteArray(10_100_000))
        ShadowToast.reset()
        later()
        service.findViewById<View>(R.id.tv_inquiry_send)!!.performClick()
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "File size limit exceeded" }
        // The loading view is never shown, or is hidden again, and the screen stays open with
        // nothing sent.
        assertTrue(service.gone(R.id.layout_offerwall_loading))
        assertTrue(!service.isFinishing && server.lastInquiry() == null)
    }

    @Test
    fun attachmentSlotsTakeImagesOnlyAndStayPacked() {
        TestSupport.freshServer()
        TestSupport.openOfferWall(consent = false)
        val service = openInquiry()
        attach(service, "notes.pdf")
        assertEquals("지원하지 않는 파일 형식입니다.", ShadowToast.getTextOfLatestToast())
        // A file that is not an image is refused, and the add box stays visible.
        assertTrue(service.findViewById<View>(R.id.cl_attach_register_container)!!.isShown)

        listOf("a.png", "b.JPG", "c.webp").forEach { attach(service, it) }
        // Three images fill every slot, so the add box is hidden.
        assertTrue(service.gone(R.id.cl_attach_register_container))
        var slots = rows(service, R.id.rv_attach_file, 3)
        assertTrue(slots.all { it.id == R.id.cl_attach_container })
        val files = slots.map { thumbnailUri(service, it) }
        // The extensions are lowercased before comparing, so the upper-case JPG name is accepted
        // either way.
        assertEquals(listOf("png", "jpg", "webp"), files.map { it.substringAfterLast('.').lowercase() })

        // Opens the thumbnail screen with the first file's URI; its back button finishes it.
        val thumbnail = TestSupport.launch<Activity>(Intent(service, AttachFileThumbnailActivity::class.java).putExtra("image_uri", files[0])).get()
        thumbnail.findViewById<View>(R.id.iv_attach_file_thumbnail_back)!!.performClick()
        assertTrue(thumbnail.isFinishing)

        // Removing the first image moves the other two up, and the third slot becomes the empty
        // add slot.
        slots[0].findViewById<View>(R.id.iv_remove_attach_file)!!.performClick()
        slots = rows(service, R.id.rv_attach_file, 3)
        assertEquals(files.drop(1), slots.take(2).map { thumbnailUri(service, it) })
        assertEquals(R.id.cl_default_attach_container, slots[2].id)
        // Rows are fetched again before each removal because removing an image rebinds the list.
        repeat(2) { rows(service, R.id.rv_attach_file, 3)[0].findViewById<View>(R.id.iv_remove_attach_file)!!.performClick() }
        // With every image removed, the add box returns and the list is hidden.
        TestSupport.waitUntil { service.findViewById<View>(R.id.cl_attach_register_container)!!.isShown }
        assertTrue(service.gone(R.id.rv_attach_file))
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    private fun Activity.gone(id: Int) = findViewById<View>(id)!!.visibility == View.GONE
    private fun View.gone(id: Int) = findViewById<View>(id)!!.visibility == View.GONE

    /** Lets a second after the last tap pass, as the send and campaign fields take one tap a second. */
    private fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))

    /** The view of one row, scrolled into sight; read it before showing another. */
    private fun row(activity: Activity, listId: Int, position: Int): View {
        var holder: RecyclerView.ViewHolder? = null
        TestSupport.waitUntil {
            val list = activity.findViewById<RecyclerView>(listId)
            // Scrolls only to positions that exist, then waits until the row is bound.
            if (position < (list?.adapter?.itemCount ?: 0)) list!!.scrollToPosition(position)
            holder = list?.findViewHolderForAdapterPosition(position)
            holder != null
        }
        // The row's view can be reused for another position after a later scroll, so callers read
        // it before asking for another row.
        return holder!!.itemView
    }

    /** The rows of a short list that shows [count] rows at once. */
    private fun rows(activity: Activity, listId: Int, count: Int): List<View> {
        // Waits until the list holds exactly count items before reading each row.
        TestSupport.waitUntil { activity.findViewById<RecyclerView>(listId)?.adapter?.itemCount == count }
        return (0 until count).map { row(activity, listId, it) }
    }

    /** The image a filled slot shows, read from the thumbnail screen it opens. */
    private fun thumbnailUri(activity: Activity, slot: View): String {
        // Tapping a thumbnail opens the thumbnail screen; the image's URI is read from that
        // intent's "image_uri" extra.
        slot.findViewById<View>(R.id.iv_attach_file_thumbnail)!!.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(AttachFileThumbnailActivity::class.java.name, intent.component!!.className)
        return intent.getStringExtra("image_uri")!!
    }

    /**
     * A null argument leaves its field as it is, while an empty string clears it.
     */
    private fun fill(activity: Activity, name: String? = null, email: String? = null, phone: String? = null, content: String? = null) {
        listOf(R.id.et_inquiry_name to name, R.id.et_inquiry_email to email, R.id.et_inquiry_phone to phone, R.id.et_inquiry_content to content)
            .forEach { (id, value) -> if (value != null) activity.findViewById<EditText>(id)!!.setText(value) }
    }

    /** Picks [name] in the gallery through the inquiry's add box or add slot. */
    private fun attach(activity: Activity, name: String, bytes: ByteArray = PNG) {
        later() // the copy is named after the clock
        // Each name gets its own content URI, whose stream serves the given bytes.
        val uri = Uri.parse("content://gallery.test/images/$name")
        shadowOf(activity.contentResolver).registerInputStream(uri, ByteArrayInputStream(bytes))
        val box = activity.findViewById<View>(R.id.cl_attach_register_container)!!
        // Uses the add box while it is shown, otherwise the empty add slot among the list's three
        // rows.
        if (box.isShown) box.performClick()
        else rows(activity, R.id.rv_attach_file, 3).first { it.id == R.id.cl_default_attach_container }.performClick()
        val pick = TestSupport.nextStartedIntent()
        assertEquals(Intent.ACTION_PICK, pick.action)
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(uri))
        // Runs the main looper until idle, so the picked file is processed before the caller reads
        // the slots.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A rewarded visit (401) and a news article (202) begun and not finished. */
    private fun makeHistory() = runBlocking {
        // Starts and ends the visit (qc401), then starts the news join (qn202) without ending it.
        CampaignRepository().run { startJoin("qc401"); endJoin("qc401"); startJoin("qn202") }
    }

    private fun openService() =
        TestSupport.launch<Activity>(Intent(RuntimeEnvironment.getApplication(), ServiceActivity::class.java)).get()

    private fun openInquiry(): Activity {
        val service = openService()
        // Waits for all three tabs before selecting the inquiry tab at index 2.
        TestSupport.waitUntil { service.findViewById<TabLayout>(R.id.tl_service_tab)!!.tabCount == 3 }
        service.findViewById<TabLayout>(R.id.tl_service_tab)!!.getTabAt(2)!!.select()
        TestSupport.waitUntil { service.findViewById<View>(R.id.tv_inquiry_send)?.isShown == true }
        return service
    }

    /** The next history answer is the stand-in's own, sent late. */
    private fun slowHistory(server: WelmeToStubServer) {
        // Fetches the server's real history answer directly, with the test user's id as u_id.
        val request = Request.Builder().url("${server.url}cs/v2/r?u_id=${TestSupport.USER_ID}").post(ByteArray(0).toRequestBody()).build()
        val body = OkHttpClient().newCall(request).execute().use { it.body!!.string() }
        // Queues that same body as the next history answer, with its headers held back for 1.5 s.
        server.failNextWith("cs/v2/r", MockResponse().setHeader("Content-Type", "application/json").setBody(body).setHeadersDelay(1500, TimeUnit.MILLISECONDS))
    }

    private companion object {
        /**
         * The image bytes given to every attachment unless another array is passed.
         */
        val PNG: ByteArray = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="
        )
    }
}
