/*
 * Holds one product record decoded from JSON, mapping snake_case keys such as tx_id and u_price to
 * properties.
 */
package kr.welmeto.sdk.data.remote.model.service

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys decode to defaults, such as -1 for ids; java.io.Serializable also permits Java
 * serialization.
 */
@Serializable
data class Product(
        @SerialName("created_at") val createdAt: String = "",
        @SerialName("event_id") val eventId: Long = -1,
        @SerialName("campaign_id") val campaignId: Long = -1,

        @SerialName("tx_id") val txId: Long = -1,
        @SerialName("u_price") val uPrice: Double = 0.0,

        val title: String = "기타",
        val type: Int = -1,
        val status: Int = -1,

        val description: String = ""
): java.io.Serializable
