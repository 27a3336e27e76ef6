/*
 * Decoded reply holding a Data payload, message and result code, all required.
 */
package kr.welmeto.sdk.data.remote.model.service

import kotlinx.serialization.Serializable

@Serializable
data class ServiceResponse (
        val data: Data,
        val message: String,
        val result: Int
)
