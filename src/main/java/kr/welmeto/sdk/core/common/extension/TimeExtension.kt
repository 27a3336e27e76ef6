package kr.welmeto.sdk.core.common.extension

/**
 * Seconds since 1970-01-01 UTC.
 */
fun getCurrentUnixTimestamp(): Long = System.currentTimeMillis() / 1000

/**
 * Seconds as milliseconds: second(12) gives 12000.
 */
fun second(seconds: Int): Long = seconds * 1000L
