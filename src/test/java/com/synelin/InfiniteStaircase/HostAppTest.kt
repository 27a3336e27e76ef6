/*
 * Robolectric tests of the host game's Android hooks. The alarm receiver either posts a reminder
 * or clears notifications, depending on whether the game activity is in front. The push service
 * turns a message into notification 0, whose tap opens the game with a Play Store action. The
 * promo receiver logs a line, analytics logs only once active, and the real-time manager is one
 * shared instance. The tests share the system notification manager and the static
 * isRunningActivity flag, so setUp resets that flag and the captured log first.
 */
package com.synelin.InfiniteStaircase

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import org.robolectric.RuntimeEnvironment
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class HostAppTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Before
    fun setUp() {
        ShadowLog.clear()
        // The flag is static and follows the game activity's lifecycle, so a test that resumed the
        // game could leave it true for the next test.
        UnityPlayerActivity.isRunningActivity = false
    }

    @Test
    fun alarmPostsNotificationOneOpeningTheGameWhileItIsNotInFront() {
        // Notification 7 is posted first, so the later size of 1 shows that the alarm removed it
        // before posting its own notification 1.
        manager.notify(7, android.app.Notification())
        AlarmReceive().onReceive(context, Intent())

        val shadow = shadowOf(manager)
        assertEquals(1, shadow.size())
        val notification = shadow.getNotification(1)
        val text = shadowOf(notification).contentText.toString()
        // Either of two reminder texts is accepted, so only their opening words are compared.
        assertTrue(text, text.startsWith("계단 오를 준비 완료") || text.startsWith("손가락은 다 풀리셨나요"))
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(UnityPlayerActivity::class.java.name, opened.component!!.className)
        // Immutable content intents are required from Android 12 on, so the test checks for that
        // flag.
        assertTrue(shadowOf(notification.contentIntent).isImmutable) // Android 12+ refuses one without a mutability flag
    }

    @Test
    fun alarmOnlyClearsWhileTheGameIsInFront() {
        // setup() creates, starts and resumes the activity, which is what sets isRunningActivity
        // to true.
        val game = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        assertTrue(UnityPlayerActivity.isRunningActivity)
        manager.notify(7, android.app.Notification())

        AlarmReceive().onReceive(context, Intent())

        // With the game in front, the alarm posts nothing and leaves no notification, not even 7.
        assertEquals(0, shadowOf(manager).size())
        game.pause()
        assertEquals(false, UnityPlayerActivity.isRunningActivity)
    }

    @Test
    fun pushMessageBecomesNotificationZeroOpeningThePlayStoreAction() {
        val service = Robolectric.buildService(FirebaseMessagingServices::class.java).get()
        val data = Bundle().apply {
            // The gcm.notification keys carry the title and body. The url key is a data field that
            // the service copies into the tap intent as an extra.
            putString("gcm.n.e", "1")
            putString("gcm.notification.title", "새 시즌")
            putString("gcm.notification.body", "지금 도전하세요")
            putString("url", "market://details?id=game")
        }

        service.onMessageReceived(RemoteMessage(data))

        val notification = shadowOf(manager).getNotification(0)
        assertEquals("default_channel_id", notification.channelId)
        assertEquals("새 시즌", shadowOf(notification).contentTitle.toString())
        assertEquals("지금 도전하세요", shadowOf(notification).contentText.toString())
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals("OPEN_PLAY_STORE", opened.action)
        assertEquals("market://details?id=game", opened.getStringExtra("url"))
        assertEquals(UnityPlayerActivity::class.java.name, opened.component!!.className)

        // A second, data-only message before the first was tapped: its own url, no title or text.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("url", "market://details?id=next") }))
        // The second message reuses id 0, so it replaces the first notification instead of adding
        // another.
        val next = shadowOf(manager).getNotification(0)
        assertEquals(null, shadowOf(next).contentTitle)
        assertEquals("market://details?id=next", shadowOf(next.contentIntent).savedIntent.getStringExtra("url"))
    }

    @Test
    fun promoCodeReceiverLogsItsLine() {
        PromocodeReceive().onReceive(context, Intent())
        assertTrue(ShadowLog.getLogs().any { it.type == Log.DEBUG && it.msg == "PROMO CODE ON RECEIVE" })
    }

    @Test
    fun analyticsSendsNothingUntilActiveThenLogsEachEvent() {
        val analytics = FirebaseAnalyticsEventManager.getInstance(context)
        analytics.isActiveFirebaseAnalytics = false
        analytics.sendFirebaseNavigationAnalytics("shop")
        // While analytics is inactive, nothing appears under the analytics log tag.
        assertTrue(analyticsLines().isEmpty())

        analytics.isActiveFirebaseAnalytics = true
        analytics.sendFirebaseNavigationAnalytics("shop")
        analytics.earnVirtualCurrencyData("coin", "shop", "top", "reward", 30)
        analytics.sendFirebaseAnalyticsEvent("stage", "floor", 12)

        val lines = analyticsLines()
        assertEquals("navi_shop", lines[0])
        // This line is checked only by its event name and its value=30, not in full.
        assertTrue(lines[1], lines[1].startsWith("earn_virtual_currency") && lines[1].contains("value=30"))
        assertEquals("stage floor=12", lines[2])
    }

    @Test
    fun realTimePlayManagerIsOneSharedInstance() {
        assertNotNull(RealTimePlayManager.getInstance())
        assertSame(RealTimePlayManager.getInstance(), RealTimePlayManager.getInstance())
    }

    /**
     * Returns the messages logged under Firebase Analytics' tag, in the order they were logged.
     */
    private fun analyticsLines() =
        ShadowLog.getLogsForTag(com.google.firebase.analytics.FirebaseAnalytics.TAG).map { it.msg }
}
