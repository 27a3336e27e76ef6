package kr.welmeto.sdk.core.common.util

import android.util.Log

/**
 * SDK logs, off until logEnable is set. Messages below logLevel are dropped.
 */
object LogUtil {
    var logEnable = false
    var logLevel = Log.DEBUG

    fun d(tag: String, message: String) {
        if (logEnable && logLevel <= Log.DEBUG) Log.d(tag, message)
    }

    /**
     * Prints whole responses and objects, which only a VERBOSE level shows.
     */
    fun p(tag: String, message: String) {
        if (logEnable && logLevel <= Log.VERBOSE) Log.v(tag, message)
    }
}
