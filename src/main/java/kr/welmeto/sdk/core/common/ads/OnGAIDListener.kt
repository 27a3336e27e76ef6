package kr.welmeto.sdk.core.common.ads

/**
 * A saved id is reported on the caller's thread, a fresh lookup on a background thread.
 */
interface OnGAIDListener {
    fun onCompleted(id: String?, isDoNotTracking: Boolean)

    fun onFailed()
}
