package kr.welmeto.sdk.data.remote.model.common

import kotlinx.serialization.Serializable

/**
 * result, message, data 형태의 공통 response. data는 성공일 때만 오며, 없으면 null이다.
 */
@Serializable
data class CommonResponse<T>(
    val result: Int = -1,
    val message: String = "",
    val data: T? = null
)
