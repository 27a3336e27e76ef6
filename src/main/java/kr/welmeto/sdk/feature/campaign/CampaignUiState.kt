/*
 * Enumerates fixed UI states. The object states carry no data, while LoadCampaign holds the items
 * and the failure states hold a message.
 */
package kr.welmeto.sdk.feature.campaign

import kr.welmeto.sdk.data.remote.model.campaign.CampaignData

/**
 * Because the class is sealed, a when over it can cover every case without an else branch.
 */
sealed class CampaignUiState {
    object CheckCampaign: CampaignUiState()

    object Finish: CampaignUiState()

    data class LoadCampaign(val campaign: List<CampaignData>): CampaignUiState()

    object StartJoin: CampaignUiState()

    data class StartJoinFailed(val message: String): CampaignUiState()

    data class Failed(val message: String): CampaignUiState()

    object ConnectionError: CampaignUiState()

    object Exception: CampaignUiState()

    object ReLoadNetworkException: CampaignUiState()

    data class ReLoadServerException(val message: String): CampaignUiState()

    object Empty: CampaignUiState()

    object Loading: CampaignUiState()
}
