/*
 * Serializable category of subcategories, code, name and mutable UI type; absent JSON keys fall
 * back to defaults such as code -1 and LIST.
 */
package kr.welmeto.sdk.data.remote.model.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kr.welmeto.sdk.feature.campaign.UIType

@Serializable
data class Category(
    @SerialName("sub_category")
    val subCategory: ArrayList<SubCategory> = ArrayList(),
    val code: Int = -1,
    val name: String = "",
    var uiType: UIType = UIType.LIST
)
