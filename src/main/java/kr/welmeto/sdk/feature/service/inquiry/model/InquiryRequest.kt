/*
 * Holds an inquiry's title, contents and contact details for serialization, sending the mobile
 * number under the key "mdn".
 */
package kr.welmeto.sdk.feature.service.inquiry.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The event, campaign and transaction ids are mutable and default to null, so they can be filled
 * in after construction.
 */
@Serializable
data class InquiryRequest(
    val title: String,
    val contents: String,
    val name: String,
    val email: String,
    @SerialName("mdn") val mobileDirectNumber: String,

    @SerialName("event_id")
    var eventId: Long? = null,

    @SerialName("campaign_id")
    var campaignId: Long? = null,

    @SerialName("tx_id")
    var txId: Long? = null,

    )
