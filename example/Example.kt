// The example: the host's and the game's part, run under Robolectric (the app's host here) against the
// SDK server stand-in. It asserts nothing; it prints what comes back. Run: mvn -q test -Pexample
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.RemoteMessage
import com.synelin.InfiniteStaircase.AlarmReceive
import com.synelin.InfiniteStaircase.FirebaseMessagingServices
import com.synelin.InfiniteStaircase.UnityPlayerActivity
import kr.welmeto.sdk.R
import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.external.ApiInterface
import kr.welmeto.sdk.external.OfferWallListener
import kr.welmeto.sdk.external.VirtualPointListener
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import welmeto.stub.WelmeToStubServer

/**
 * Under Robolectric, the SDK's Android code runs on the JVM. Work that the SDK queues for the main
 * thread runs only when idle() drains the main looper.
 */
@RunWith(RobolectricTestRunner::class)
class Example {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun run() {
        // The server starts before any SDK call so that their requests reach it. It is shut down
        // at the end of run.
        val server = WelmeToStubServer.start()
        println("server stand-in: ${server.url}")
        // setup() takes the activity through create, start and resume, so the SDK is handed a
        // resumed host activity.
        val game = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup().get()

        // The game's part: ids, then the offerwall.
        WelmeTo.setAppId("example-app")
        WelmeTo.setUserId("player-1")
        // The offerwall's start is only recorded, not run. nextStarted picks up its intent and
        // launch builds the screen from it.
        WelmeTo.startOfferWall(game, object : OfferWallListener {
            override fun onOpened() = println("listener: offerwall opened")
            override fun onClosed() = println("listener: offerwall closed")
        })
        val offerWallScreen = launch(nextStarted())
        val offerWall = offerWallScreen.get()
        // First open: the consent screen; the player taps agree.
        val consentIntent = waitFor { shadowOf(offerWall).nextStartedActivityForResult }
        val consent = launch(consentIntent.intent).get()
        consent.requireViewById<TextView>(R.id.tv_privacy_positive).performClick()
        // Hands the code set by the agree tap back to the offerwall, as a returning screen would,
        // with no result data.
        shadowOf(offerWall).receiveResult(consentIntent.intent, shadowOf(consent).resultCode, null)
        // Waits until the list has at least one row, so the campaign reply has arrived and been
        // bound.
        val rows = waitFor { offerWall.findViewById<RecyclerView>(R.id.rv_all)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        idle()
        println("title: " + offerWall.requireViewById<TextView>(R.id.tv_offerwall_title).text)
        val tabs = offerWall.requireViewById<TabLayout>(R.id.tl_tabs)
        println("tabs: " + (0 until tabs.tabCount).joinToString { tabs.getTabAt(it)!!.text.toString() })
        println("banners: page " + offerWall.requireViewById<TextView>(R.id.tv_campagin_page).text)
        // childCount counts only row views now attached, so at most three of those are read. A row
        // without a title view prints "?".
        println("first tab rows: " + (0 until minOf(3, rows.childCount)).joinToString {
            rows.getChildAt(it).findViewById<TextView>(R.id.tv_list_title)?.text ?: "?"
        })
        offerWall.finish()
        // Drives the offerwall's controller on to destroyed after finish, as a real close would.
        offerWallScreen.pause().stop().destroy()

        // Virtual points and participation, as the game asks for them.
        val answers = ArrayList<String>()
        val points = object : VirtualPointListener {
            override fun onSuccess(pointName: String, remainingPoint: Long) { answers += "$remainingPoint $pointName" }
            override fun onFailure(reason: String) { answers += "failed: $reason" }
        }
        WelmeTo.getVirtualPoint(game, points)
        println("balance: " + waitFor { answers.getOrNull(0) })
        WelmeTo.spendVirtualPoint(game, 300, points)
        println("after spending 300: " + waitFor { answers.getOrNull(1) })
        var participation: String? = null
        WelmeTo.getParticipation(game, object : ApiInterface {
            override fun onResponse(code: Int, data: String) { participation = "code $code: $data" }
        })
        println("participation: " + waitFor { participation })

        // The host's part: an alarm while the game is in the background, then a push message.
        Robolectric.buildActivity(UnityPlayerActivity::class.java).setup().pause()
        AlarmReceive().onReceive(app, Intent())
        val push = Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.notification.title", "무한의 계단")
            putString("gcm.notification.body", "새 업데이트가 나왔어요")
            putString("url", "market://details?id=com.synelin.InfiniteStaircase")
        }
        // get() gives the service without running its lifecycle, and onMessageReceived is called
        // on it directly.
        Robolectric.buildService(FirebaseMessagingServices::class.java).get().onMessageReceived(RemoteMessage(push))
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Prints each notification the manager holds, whichever call posted it.
        shadowOf(manager).allNotifications.forEach {
            println("notification: ${shadowOf(it).contentTitle} / ${shadowOf(it).contentText}")
        }
        server.shutdown()
    }

    private fun nextStarted(): Intent = waitFor { shadowOf(app).nextStartedActivity }

    /**
     * Needs an explicit component in the intent. The named class is loaded and brought to resumed
     * with that intent.
     */
    private fun launch(intent: Intent): ActivityController<out Activity> {
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, intent).setup()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Makes up to 500 tries, 20 ms apart, so it gives up after about 10 s plus the work done. Each
     * try drains the main looper first. For example, a value that appears on the third try is
     * returned after 40 ms of sleeping.
     */
    private fun <T> waitFor(get: () -> T?): T {
        repeat(500) {
            idle()
            get()?.let { return it }
            Thread.sleep(20)
        }
        error("timed out")
    }
}
