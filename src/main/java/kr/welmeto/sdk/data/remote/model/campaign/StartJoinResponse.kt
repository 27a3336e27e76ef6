package kr.welmeto.sdk.data.remote.model.campaign

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 캠페인 참여 시작(ofw/v2/s)의 response
 * @property link 참여할 페이지 URL (브라우저, 뉴스, 상세의 CTA가 연다). 비어 있으면 열 곳이 없다.
 * @property txId 서버가 이 유저의 참여에 붙인 거래 ID
 */
@Serializable
data class StartJoinResponse(
    val result: Int = -1,
    val message: String = "",
    val link: String = "",
    @SerialName("tx_id") val txId: Long = 0L
)
