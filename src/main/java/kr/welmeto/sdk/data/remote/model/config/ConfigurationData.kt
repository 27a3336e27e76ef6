package kr.welmeto.sdk.data.remote.model.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// 설정 정보 Model
@Serializable
data class ConfigurationData(
    @SerialName("brand_color") val brandColor: String = "#3396ff" ,
    val main_title: String = "리워드허브",
    @SerialName("pnt_unit") val pntUnit: String = "P",
    @SerialName("ui_style") val uiStyle: Int = 0,
    @SerialName("board_refresh") val boardRefresh: Long = 600L,
    @SerialName("board_auto_scroll") val boardAutoScroll: Long = 600L,
    @SerialName("swipe_refresh") val swipeRefresh: Long = 600L,
    @SerialName("news_scroll") val newsScroll: Double = 1.0,
    @SerialName("news_view") val newsView: Int = 15,
    @SerialName("is_debug") val isDebug: Int = 0,
    @SerialName("news_timeout") val newsTimeout: Int = 5,

    @SerialName("available_point") val availablePoint: Long = 0,
    @SerialName("board_active_rate") val boardActiveRate: Long = 70,
    @SerialName("a_board_image") val aBoardImage: String = "",
    @SerialName("a_board_link") val aBoardLink: String = "",
    @SerialName("board_bg_keeptime") val boardBgKeepTime: Long = 0,

    @SerialName("ui_kit") val uiKit: UiKit = UiKit(),
    val category: ArrayList<Category> = ArrayList(),
    val notice: String = ""
)
