/*
 * Forwards campaign calls to ApiService one to one. Each suspend method passes its argument by
 * name and returns the parsed response as is, with no caching, no retry and no check of result.
 * Exceptions from the call reach the caller. The default apiService is the shared
 * Retrofit.apiService, and another can be passed to the constructor.
 */
package kr.welmeto.sdk.data.remote.repository.campaign

import kr.welmeto.sdk.data.remote.ApiService
import kr.welmeto.sdk.data.remote.Retrofit
import kr.welmeto.sdk.data.remote.model.campaign.Campaign
import kr.welmeto.sdk.data.remote.model.campaign.StartJoinResponse
import kr.welmeto.sdk.data.remote.model.common.CommonResponse

/**
 * Every request carries the app, user and device values of WelmeTo.config (ApiService's defaults).
 */
class CampaignRepositoryImpl(
    private val apiService: ApiService = Retrofit.apiService
) {
    suspend fun startJoin(q: String): StartJoinResponse {
        return apiService.startJoin(q = q)
    }

    suspend fun endJoin(q: String): CommonResponse<String> {
        return apiService.endJoin(q = q)
    }

    suspend fun loadCampaign(category: Int): Campaign {
        return apiService.loadCampaign(category = category)
    }

    suspend fun loadCampaignTopBanner(): Campaign {
        return apiService.loadCampaignTopBanner()
    }

    suspend fun checkCampaign(campaignId: Long): CommonResponse<Int> {
        return apiService.checkCampaign(campaignId = campaignId)
    }
}
