package kr.welmeto.sdk.data.remote.model.point

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 서버에서 유저의 가상포인트를 조회했을때 받는 response
 * @property pointName 포인트 이름
 * @property point 유저의 가상포인트 잔액
 */
@Serializable
data class VirtualPointResponse(
    @SerialName("point_name") val pointName: String,
    val point: Long,
)
