/*
 * Holds UI colour settings decoded with kotlinx.serialization from snake_case keys. Any key
 * missing from the input keeps its default, so a partial config still gives a full set of values.
 */
package kr.welmeto.sdk.data.remote.model.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UiKit(
  @SerialName("title_bg_color") val titleBgColor: String = "#ffffff",
  @SerialName("title_font_color") val titleFontColor: String = "#000000",
  @SerialName("title_tab_color") val titleTabColor: String = "#ff9754",
  @SerialName("main_bg_color") val mainBgColor: String = "#ffffff",
  @SerialName("main_bg_opacity") val mainBgOpacity: Int = 100,
  @SerialName("item_bg_color") val itemBgColor: String = "#ffffff",
  @SerialName("item_font_color") val itemFontColor: String = "#000000",
  @SerialName("point_bg_color") val pointBgColor: String = "#ffffff",
  @SerialName("point_font_color") val pointFontColor: String = "#000000",
)
