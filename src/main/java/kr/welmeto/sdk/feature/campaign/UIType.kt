package kr.welmeto.sdk.feature.campaign

import kotlinx.serialization.Serializable

/**
 * Row style of a campaign list. Saved per category as JSON in preferences, and indexed by ordinal
 * from the filter sheet, so the order must stay.
 */
@Serializable
enum class UIType {
    LIST,
    CARD,
    ICON,
}
