package kr.welmeto.sdk.data.remote.model.campaign

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 유저 캠페인 참여정보(ofw/v2/el)의 한 항목. WelmeTo.getParticipation이 이 목록을 JSON 배열로 게임에 넘긴다.
 * @property status 참여 상태: 1 참여 중, 2 참여 완료 (CampaignParticipation의 ordinal)
 */
@Serializable
data class ParticipationItem(
    @SerialName("campaign_id") val campaignId: Long = -1,
    @SerialName("tx_id") val txId: Long = -1,
    val title: String = "",
    @SerialName("u_price") val uPrice: Double = 0.0,
    val status: Int = 0,
    @SerialName("created_at") val createdAt: String = ""
)
