/*
 * Hands the given CampaignDBRepository to each CampaignDetailViewModel it builds, since that view
 * model has no constructor without it.
 */
package kr.welmeto.sdk.feature.campaign.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kr.welmeto.sdk.data.local.repository.CampaignDBRepository

/**
 * Builds the CampaignDetailViewModel over the screen's table of joined campaigns.
 */
class CampaignDetailViewModelProvider(
    private val campaignDBRepository: CampaignDBRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes for CampaignDetailViewModel or any supertype of it, such as ViewModel itself; any
        // other class throws below.
        if (modelClass.isAssignableFrom(CampaignDetailViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return CampaignDetailViewModel(campaignDBRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
