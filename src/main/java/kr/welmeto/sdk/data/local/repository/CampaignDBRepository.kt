package kr.welmeto.sdk.data.local.repository

import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.data.local.db.Campaign
import kr.welmeto.sdk.data.local.db.InstallType

/**
 * The local table of joined campaigns.
 */
interface CampaignDBRepository {
    /**
     * The stored join of the campaign for the user, or null when the user has not joined it.
     */
    suspend fun getCampaign(campaignId: Long, userId: String = WelmeTo.config.uid): Campaign?

    /**
     * Stores a join, replacing an earlier join of the same campaign by the same user.
     */
    suspend fun insertCampaign(campaign: Campaign)

    /**
     * Sets the install state of every stored join whose bundle is the given package name.
     */
    suspend fun updateInstallState(bundle: String, installState: InstallType)
}
