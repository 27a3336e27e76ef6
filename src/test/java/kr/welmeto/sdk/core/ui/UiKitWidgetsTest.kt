/*
 * Checks two UI pieces on their own: PrivacyAgreementDialog's buttons and colours, plus what
 * happens to it and to the failure dialog after a rotation, and StatusBarCustomView's height and
 * fill. The dialog test first calls startOfferWall so that the UI kit colours from the server
 * configuration are loaded before any dialog is built. The status bar test uses native graphics so
 * the drawn pixels can be read back.
 */
package kr.welmeto.sdk.core.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.synelin.InfiniteStaircase.UnityPlayerActivity
import kr.welmeto.sdk.R
import kr.welmeto.sdk.TestSupport
import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.core.common.extension.showFailureDialog
import kr.welmeto.sdk.core.ui.dialog.DialogEvent
import kr.welmeto.sdk.core.ui.dialog.privacy.PrivacyAgreementDialog
import kr.welmeto.sdk.core.ui.view.StatusBarCustomView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The privacy dialog and the status-bar view that the SDK offers to its callers. */
@RunWith(RobolectricTestRunner::class)
class UiKitWidgetsTest {

    /**
     * Each button gets its own dialog instance, so each click must call exactly its own event and
     * remove the dialog.
     */
    @Test
    fun privacyDialogButtonsCallTheirEventAndDismiss() {
        TestSupport.freshServer()
        val game = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup().get()
        WelmeTo.setAppId("test-app")
        WelmeTo.setUserId(TestSupport.USER_ID)
        // The offerwall itself is never launched; the call only matters for the configuration it
        // loads.
        WelmeTo.startOfferWall(game)
        TestSupport.nextStartedIntent() // the configuration, with its UI kit, has arrived
        // A plain FragmentActivity hosts the dialogs, kept apart from the game and the offerwall.
        val hostController = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val host = hostController.get()
        val calls = mutableListOf<String>()
        val event = object : DialogEvent {
            override fun positive() { calls += "positive" }
            override fun negative() { calls += "negative" }
        }
        for ((button, call) in listOf(R.id.tv_positive to "positive", R.id.tv_negative to "negative")) {
            val dialog = PrivacyAgreementDialog(event)
            dialog.show(host.supportFragmentManager, "privacy")
            // idle lets the show transaction commit, so requireView finds the dialog's view.
            shadowOf(Looper.getMainLooper()).idle()
            val positive = dialog.requireView().findViewById<TextView>(R.id.tv_positive)!!
            assertEquals(Color.parseColor("#222222"), positive.currentTextColor)
            // The positive button's text colour and background tint come from the UI kit colours.
            assertEquals(Color.parseColor("#ff9754"), positive.backgroundTintList!!.defaultColor)
            dialog.requireView().findViewById<View>(button)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // removeAt(0) takes the one expected call and leaves the list empty for the next
            // round.
            assertEquals(call, calls.removeAt(0))
            assertFalse(dialog.isAdded)
        }
        assertEquals(emptyList<String>(), calls)

        // A rotation rebuilds the dialogs with no arguments; without their callers' events they close.
        PrivacyAgreementDialog(event).show(host.supportFragmentManager, "privacy")
        // The failure callback would add "failure" if it ran; the check after recreate shows that
        // neither dialog survives.
        host.showFailureDialog("failure") { calls += "failure" }
        shadowOf(Looper.getMainLooper()).idle()
        // recreate destroys and rebuilds the host, which restores its fragments from saved state.
        hostController.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Fragment>(), hostController.get().supportFragmentManager.fragments)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun statusBarViewIsAsTallAsTheInsetAndPaintsItsColour() {
        val view = StatusBarCustomView(RuntimeEnvironment.getApplication())
        // A status-bar inset of 63 pixels at the top, which the view should take as its height.
        val insets = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 63, 0, 0)).build()
        ViewCompat.dispatchApplyWindowInsets(view, insets)
        // AT_MOST 500 leaves room for more, so a measured height of 63 shows the height comes from
        // the inset.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST))
        assertEquals(63, view.measuredHeight)
        view.layout(0, 0, 100, 63)
        fun drawn() = Bitmap.createBitmap(100, 63, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }.getPixel(50, 30)
        // 0x80000000 is half-transparent black, the fill before setBgColor is called.
        assertEquals(0x80000000.toInt(), drawn())
        view.setBgColor(Color.RED)
        assertEquals(Color.RED, drawn())
    }
}
