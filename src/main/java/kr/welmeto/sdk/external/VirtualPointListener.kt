/*
 * Reports either a failure reason or a point name with its remaining points.
 */
package kr.welmeto.sdk.external

interface VirtualPointListener {
    fun onFailure(reason: String)

    fun onSuccess(pointName: String, remainingPoint: Long)
}
