package kr.welmeto.sdk.data.remote.model.service

import kotlinx.serialization.Serializable

/**
 * 서버에 offerWall을 요청했을때 받는 response
 * @property information 유저의 offerWall 접속 가능 형태(로그인, ...)
 * @property campaigns offerWall에서 확인 필요한 상품들
 */
@Serializable
data class Data(
    val information: String,
    val campaigns: List<Product>,
)
