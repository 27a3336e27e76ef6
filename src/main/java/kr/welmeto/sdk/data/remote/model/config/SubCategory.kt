package kr.welmeto.sdk.data.remote.model.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 카테고리의 하위 분류. Bundle에 목록째 담기므로 java.io.Serializable이기도 하다.
 * isSelected는 화면의 선택 상태로, 서버는 보내지 않는다.
 */
@Serializable
data class SubCategory(
    val code: Int = -1,
    val name: String = "",
    @SerialName("is_selected") var isSelected: Boolean = false
) : java.io.Serializable
