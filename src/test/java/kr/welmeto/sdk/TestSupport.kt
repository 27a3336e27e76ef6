package kr.welmeto.sdk

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.synelin.InfiniteStaircase.UnityPlayerActivity
import kr.welmeto.sdk.data.local.WelmeToSharedPreference
import kr.welmeto.sdk.data.local.db.CampaignDatabase
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import welmeto.stub.WelmeToStubServer

/**
 * What the SDK's tests share: the server stand-in, the game opening the offerwall, the Room table's reset, and
 * waiting for work that ends on the main thread.
 */
object TestSupport {
    /** WelmeTo keeps the first user id for the whole process, so every test speaks as this user. */
    const val USER_ID = "tester"

    /** The server stand-in with no user state left from an earlier test; welmeto.base.url points at it. */
    fun freshServer(): WelmeToStubServer = WelmeToStubServer.start().also { it.reset() }

    /** Runs the main looper until [condition] holds; network calls answer on other threads. */
    fun waitUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in ${timeoutMillis}ms")
            Thread.sleep(20)
        }
    }

    /** Waits for the next activity started from the app and returns its intent. */
    fun nextStartedIntent(): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        waitUntil { intent = app.nextStartedActivity; intent != null }
        return intent!!
    }

    /** Creates, starts and resumes the activity that [intent] names, as the system would. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> launch(intent: Intent): ActivityController<T> {
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup()
    }

    /**
     * The game opens the offerwall: its ids, [consent] as already given or not, then startOfferWall from the
     * game's activity. Returns the offerwall's intent, started once the configuration (ofw/v2/c) is in.
     * Call freshServer() first, and set up the stand-in's answers before this.
     */
    fun openOfferWall(consent: Boolean = true): Intent {
        val game = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup().get()
        WelmeToSharedPreference(game).isPrivacyAgreed = consent
        WelmeTo.setAppId("test-app")
        WelmeTo.setUserId(USER_ID)
        WelmeTo.startOfferWall(game)
        return nextStartedIntent()
    }

    /**
     * Closes and forgets the Room table: CampaignDatabase is a process-wide singleton over the application,
     * which Robolectric renews per test, and the offerwall and the detail screen make it.
     */
    fun dropDatabase() {
        val field = CampaignDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as CampaignDatabase?)?.close()
        field.set(null, null)
    }
}
