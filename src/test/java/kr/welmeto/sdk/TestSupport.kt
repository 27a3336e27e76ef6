package kr.welmeto.sdk

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import welmeto.stub.WelmeToStubServer

/** What the SDK's job tests share: the server stand-in, and waiting for work that ends on the main thread. */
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
}
