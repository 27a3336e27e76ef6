/*
 * Passes each CampaignDBRepository call straight to CampaignDao. A call to getCampaign without a
 * userId still gets the interface's default, WelmeTo.config.uid, because an override inherits the
 * default.
 */
package kr.welmeto.sdk.data.local.repository

import kr.welmeto.sdk.data.local.db.Campaign
import kr.welmeto.sdk.data.local.db.CampaignDao
import kr.welmeto.sdk.data.local.db.InstallType

class ParticipationRepository(
    private val campaignDao: CampaignDao
) : CampaignDBRepository {
    override suspend fun getCampaign(campaignId: Long, userId: String): Campaign? {
        return campaignDao.getCampaign(campaignId, userId)
    }

    override suspend fun insertCampaign(campaign: Campaign) {
        campaignDao.insertCampaign(campaign)
    }

    override suspend fun updateInstallState(bundle: String, installState: InstallType) {
        campaignDao.updateInstallState(bundle, installState)
    }
}
