/*
 * Serializable response wrapper; message has no default, so decoding fails without it.
 */
package kr.welmeto.sdk.data.remote.model.config

import kotlinx.serialization.Serializable

@Serializable
data class OfferWallConfiguration(
    val data: ConfigurationData = ConfigurationData(),
    val message: String,
    val result: Int = -1
)
