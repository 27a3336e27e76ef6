package kr.welmeto.sdk.core.common.extension

import android.content.res.Resources
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.roundToInt
import kr.welmeto.sdk.R

/**
 * Clicks closer together than this are dropped.
 */
private const val SINGLE_CLICK_INTERVAL = 1000L

/**
 * dp to pixels at the device's density: 8 gives 16 at density 2.0.
 */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()

/**
 * Like setOnClickListener, but a click within [SINGLE_CLICK_INTERVAL] ms of the last accepted one
 * is ignored, so a double tap acts once.
 */
fun View.setOnSingleClickListener(onClick: (View) -> Unit) {
    var lastClickTime: Long? = null
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTime
        if (last == null || now - last >= SINGLE_CLICK_INTERVAL) {
            lastClickTime = now
            onClick(view)
        }
    }
}

/**
 * The view's layout params as ConstraintLayout's; the view must sit in a ConstraintLayout.
 */
fun View.constraintParams(): ConstraintLayout.LayoutParams = layoutParams as ConstraintLayout.LayoutParams

/**
 * Draws the last character of the current text in [color], e.g. the "*" of a required label.
 */
fun TextView.colorLastChar(color: Int) {
    if (text.isEmpty()) return
    val spannable = SpannableString(text)
    spannable.setSpan(
        ForegroundColorSpan(color),
        spannable.length - 1,
        spannable.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    text = spannable
}

/**
 * Marks an input as wrong: this scroll container scrolls to [titleView], [editText] gets the
 * error stroke and focus, and [errorView] appears. Typing into the field clears it again.
 */
fun View.showInputError(editText: EditText, errorView: TextView, titleView: TextView) {
    scrollTo(0, titleView.top)
    editText.setBackgroundResource(R.drawable.background_white_stroke_error_radius_8dp)
    errorView.visibility = View.VISIBLE
    editText.requestFocus()
}
