package kr.welmeto.sdk.core.common.extension

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import kotlin.math.roundToInt

/**
 * Parses a colour string such as "#ff9754" or "#80000000"; throws IllegalArgumentException for
 * anything else.
 */
fun String.toColor(): Int = Color.parseColor(this)

/**
 * The same as [String.toColor], for callers that pass the string as an argument.
 */
@JvmName("toColorOf")
fun toColor(color: String): Int = color.toColor()

/**
 * The colour with its alpha replaced: alpha 0.6f gives 153 (0.6 * 255).
 */
fun Int.withAlphaInt(alpha: Float): Int = ColorUtils.setAlphaComponent(this, (alpha * 255).roundToInt())
