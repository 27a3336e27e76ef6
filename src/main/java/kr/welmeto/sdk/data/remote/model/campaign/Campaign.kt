package kr.welmeto.sdk.data.remote.model.campaign

import kotlinx.serialization.Serializable

/**
 * 캠페인 목록(ofw/v2/r)과 상단 배너(ofw/v2/b) 요청의 response
 * @property result 0이면 성공, 그 밖의 값은 서버 오류 코드
 * @property message 서버 메시지
 * @property data 캠페인 목록
 */
@Serializable
data class Campaign(
    val result: Int = -1,
    val message: String = "",
    val data: ArrayList<CampaignData> = ArrayList()
)
