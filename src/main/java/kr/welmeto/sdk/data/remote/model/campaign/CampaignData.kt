package kr.welmeto.sdk.data.remote.model.campaign

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kr.welmeto.sdk.feature.campaign.UIType

// ====================================================================================================
// region - Data Classes
// ====================================================================================================

@Serializable
data class CampaignData(
    @SerialName("ui_style")
    val uiStyle:            Int = 0,
    @SerialName("description_detail")
    val descriptionDetail:  String = "",
    @SerialName("type_message")
    val typeMessage:        String = "",
    @SerialName("u_price")
    val uPrice:             Double = 0.0,
    @SerialName("move_to")
    val moveTo:             Int = 0,
    @SerialName("cta_confirm")
    val ctaConfirm:         String = "",
    @SerialName("tx_id")
    val txId:               Long = 0L,
    @SerialName("imp_trackers")
    val impTrackers:        ArrayList<String> = ArrayList(),
    @SerialName("clk_trackers")
    val clkTrackers:        ArrayList<String> = ArrayList(),
    val description:        String = "",
    val id:                 Long = 0L,
    val image:              String = "",
    val icon:               String = "",
    val q:                  String = "",
    val title:              String = "",
    val category:           Int = 0,
    val type:               Int = -1,
    val cta:                String = "",
    val bundle:             String = "",
    var isJoinEnded:        ArrayList<Boolean> = arrayListOf(false),
    val uiType:             UIType = UIType.ICON,
): java.io.Serializable
// endregion
