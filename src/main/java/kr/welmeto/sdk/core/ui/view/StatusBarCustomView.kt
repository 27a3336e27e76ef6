/*
 * Draws a translucent bar as tall as the status bar inset and as wide as the width spec allows.
 * The insets listener stores the top inset and requests layout, onMeasure applies that height, and
 * onDraw fills the view with the paint, which setBgColor replaces.
 */
package kr.welmeto.sdk.core.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class StatusBarCustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var statusBarHeight: Int = 0
    /**
     * Masking black with 0x80000000 keeps only an alpha of 0x80, so the starting color is
     * half-transparent black.
     */
    private val paint = Paint().apply { color = Color.BLACK and 0x80000000.toInt() }

    init {
        setWillNotDraw(false) // 사용자 정의 그리기를 위해 false 설정
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            statusBarHeight = statusBarInsets.top
            Log.d("StatusBarCustomView", "Status bar height: $statusBarHeight")
            requestLayout()
            insets
        }
        requestApplyInsets()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Before insets arrive the height is 0, so nothing shows.
        setMeasuredDimension(width, statusBarHeight)
    }

    override fun onDraw(canvas: Canvas) {
        Log.d("StatusBarCustomView", "Drawing CustomView: width=$width, height=$height")
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }

    fun setBgColor(color: Int) {
        paint.color = color
        invalidate()
    }
}
