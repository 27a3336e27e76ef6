package kr.welmeto.sdk.data.remote.model.campaign

import kotlinx.serialization.Serializable

/**
 * 유저 캠페인 참여정보 조회(ofw/v2/el)의 response. result가 0일 때만 data를 쓴다.
 */
@Serializable
data class ParticipationResponse(
    val result: Int = -1,
    val data: ArrayList<ParticipationItem> = ArrayList(),
    val message: String = ""
)
