package kr.welmeto.sdk.core.common.ads

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.Collections
import kr.welmeto.sdk.TestSupport.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GAIDTest {
    /** Each report makes WelmeTo go on (a second one would open the offerwall twice). */
    @Test
    fun theIdIsReportedOnceFromTheLookupThenAtOnceFromTheSavedCopy() {
        val app = RuntimeEnvironment.getApplication()
        val reports = Collections.synchronizedList(mutableListOf<String>())
        val listener = object : OnGAIDListener {
            override fun onCompleted(id: String?, isDoNotTracking: Boolean) { reports += "$id $isDoNotTracking" }
            override fun onFailed() { reports += "failed" }
        }
        val expected = "${AdvertisingIdClient.getAdvertisingIdInfo(app).id} false"

        GAID(app).getAdvertisingId(listener)
        waitUntil { reports.isNotEmpty() }
        // A later start (a new process in the app) reports the saved id on the caller's thread.
        GAID(app).getAdvertisingId(listener)
        assertEquals(listOf(expected, expected), reports.toList())
        // ... and its own lookup in the background does not report again.
        Thread.sleep(500)
        assertEquals(2, reports.size)
    }
}
