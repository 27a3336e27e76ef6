package kr.welmeto.sdk.core.common.extension

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Cut, not rounded, to one decimal place: 12.57 gives 12.5 and 1500.0 stays 1500.0.
 */
fun Double.getFirstDecimalPlace(): Double = toBigDecimal().setScale(1, RoundingMode.DOWN).toDouble()

/**
 * The same as [Double.getFirstDecimalPlace], for callers that pass the value as an argument.
 */
@JvmName("firstDecimalPlaceOf")
fun getFirstDecimalPlace(value: Double): Double = value.getFirstDecimalPlace()

/**
 * Groups thousands with commas and keeps at most one decimal place: 1500 gives "1,500", 1500.0
 * gives "1,500" and 12.5 gives "12.5".
 */
fun Number.toKoreanMoneyFormat(): String =
    DecimalFormat("#,##0.#", DecimalFormatSymbols(Locale.KOREA)).format(this)
