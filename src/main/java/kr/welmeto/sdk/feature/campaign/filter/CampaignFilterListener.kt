/*
 * Callback that passes back the UI type and sort order chosen in a filter.
 */
package kr.welmeto.sdk.feature.campaign.filter

import kr.welmeto.sdk.feature.campaign.SortedType
import kr.welmeto.sdk.feature.campaign.UIType

interface CampaignFilterListener {
    fun selectedFilter(uiType: UIType, sortedType: SortedType)
}
