/*
 * Declares a callback that receives a numeric code with string data.
 */
package kr.welmeto.sdk.external

interface ApiInterface {
    fun onResponse(code: Int, data: String)
}
