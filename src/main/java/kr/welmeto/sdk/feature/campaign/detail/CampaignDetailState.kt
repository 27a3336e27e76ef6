/*
 * Lists the states a campaign detail screen can be in, from loading and failures to join progress
 * and navigation. Failed carries a message and code; ReadCampaign and UpdateCtaForCPI carry a
 * Campaign that may be null.
 */
package kr.welmeto.sdk.feature.campaign.detail

import kr.welmeto.sdk.data.local.db.Campaign

sealed class CampaignDetailState {
    object Loading : CampaignDetailState()
    data class Failed(val message: String, val code: Int) : CampaignDetailState()
    data class ReadCampaign(val campaign: Campaign?) : CampaignDetailState()
    data class UpdateCtaForCPI(val campaign: Campaign?) : CampaignDetailState()
    object MoveUrlPage : CampaignDetailState()
    object Exception : CampaignDetailState()
    object StartJoin : CampaignDetailState()
    object EndJoin : CampaignDetailState()
    object Finish : CampaignDetailState()
    object ConnectionError : CampaignDetailState()
}
