/*
 * Forwards every campaign call unchanged to a CampaignRepositoryImpl and adds no logic of its own.
 * Callers can depend on this class while the implementation is supplied through the constructor.
 */
package kr.welmeto.sdk.data.remote.repository.campaign

import kr.welmeto.sdk.data.remote.model.campaign.Campaign
import kr.welmeto.sdk.data.remote.model.campaign.StartJoinResponse
import kr.welmeto.sdk.data.remote.model.common.CommonResponse

/**
 * By default this builds its own CampaignRepositoryImpl, but a different instance can be passed in
 * instead.
 */
class CampaignRepository(
    private val campaignRepositoryImpl: CampaignRepositoryImpl = CampaignRepositoryImpl()
) {
    suspend fun startJoin(q: String): StartJoinResponse {
        return campaignRepositoryImpl.startJoin(q)
    }

    suspend fun endJoin(q: String): CommonResponse<String> {
        return campaignRepositoryImpl.endJoin(q)
    }

    suspend fun loadCampaign(category: Int): Campaign {
        return campaignRepositoryImpl.loadCampaign(category)
    }

    suspend fun loadCampaignTopBanner(): Campaign {
        return campaignRepositoryImpl.loadCampaignTopBanner()
    }

    suspend fun checkCampaign(campaignId: Long): CommonResponse<Int> {
        return campaignRepositoryImpl.checkCampaign(campaignId)
    }
}
