package kr.welmeto.sdk.feature.campaign.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kr.welmeto.sdk.core.common.util.LogUtil
import kr.welmeto.sdk.data.local.db.Campaign
import kr.welmeto.sdk.data.local.db.CampaignType
import kr.welmeto.sdk.data.local.repository.CampaignDBRepository
import kr.welmeto.sdk.data.remote.model.campaign.CampaignData
import kr.welmeto.sdk.data.remote.repository.campaign.CampaignRepository
import kr.welmeto.sdk.feature.campaign.DetailScreenType
import kr.welmeto.sdk.feature.campaign.UIType
import kr.welmeto.sdk.feature.campaign.sendTrackers
import kr.welmeto.sdk.feature.campaign.CampaignType as RemoteCampaignType

/**
 * The detail screen of one campaign. Its CTA starts the join (ofw/v2/s), which is kept in the local
 * table of joined campaigns; once the advertised package of a CPI join is installed, the CTA ends
 * the join (ofw/v2/e).
 */
class CampaignDetailViewModel(
    private val campaignDBRepository: CampaignDBRepository,
    private val campaignRepository: CampaignRepository = CampaignRepository()
) : ViewModel() {

    /**
     * Each state is delivered once, and states sent while the screen is away (in the browser) wait
     * for its return.
     */
    private val _campaignDetailState = Channel<CampaignDetailState>(Channel.BUFFERED)
    val campaignDetailState: Flow<CampaignDetailState> = _campaignDetailState.receiveAsFlow()

    /**
     * The campaign the screen was opened with.
     */
    var campaignDetailVO = CampaignData()
    val campaign: CampaignData
        get() = campaignDetailVO

    var uiType = UIType.LIST
    var detailScreenType = DetailScreenType.DEFAULT

    /**
     * The stored join of this campaign, as last read from the table.
     */
    var dbCampaign: Campaign? = null

    /**
     * The page the CTA opens: from the join started here or from the stored join.
     */
    var link = ""
        private set

    private var joined = false

    /**
     * True once a join was started on this screen.
     */
    fun isJoin(): Boolean = joined

    /**
     * Reads the stored join of this campaign; the screen then starts a join, ends it, or opens the
     * stored link.
     */
    fun readCampaign() {
        viewModelScope.launch(Dispatchers.Main) {
            _campaignDetailState.send(CampaignDetailState.Loading)
            runCatching {
                campaignDBRepository.getCampaign(campaign.id)
            }.onSuccess { savedCampaign ->
                savedCampaign?.let { link = it.link }
                _campaignDetailState.send(CampaignDetailState.ReadCampaign(savedCampaign))
            }.onFailure { throwable ->
                LogUtil.d(TAG, "[readCampaign] throwable : ${throwable.message}")
                _campaignDetailState.send(CampaignDetailState.Exception)
            }
            _campaignDetailState.send(CampaignDetailState.Finish)
        }
    }

    /**
     * Re-reads the stored join when the screen comes back, so that an install made meanwhile turns
     * the CTA into its confirm text.
     */
    fun updateCpiCampaign() {
        viewModelScope.launch(Dispatchers.Main) {
            runCatching {
                campaignDBRepository.getCampaign(campaign.id)
            }.onSuccess { savedCampaign ->
                _campaignDetailState.send(CampaignDetailState.UpdateCtaForCPI(savedCampaign))
            }.onFailure { throwable ->
                LogUtil.d(TAG, "[updateCpiCampaign] throwable : ${throwable.message}")
            }
        }
    }

    /**
     * Starts the join and stores it, replacing an earlier join of this campaign.
     */
    fun startJoin() {
        viewModelScope.launch(Dispatchers.Main) {
            _campaignDetailState.send(CampaignDetailState.Loading)
            runCatching {
                val response = campaignRepository.startJoin(campaign.q)
                LogUtil.p(TAG, "[startJoin] response : $response")
                val savedCampaign = if (response.result == 0) {
                    joinedCampaign(response.link).also { campaignDBRepository.insertCampaign(it) }
                } else {
                    null
                }
                response to savedCampaign
            }.onSuccess { (response, savedCampaign) ->
                if (savedCampaign != null) {
                    dbCampaign = savedCampaign
                    link = savedCampaign.link
                    joined = true
                    _campaignDetailState.send(CampaignDetailState.StartJoin)
                } else {
                    _campaignDetailState.send(
                        CampaignDetailState.Failed(response.message, response.result)
                    )
                }
            }.onFailure { throwable ->
                sendFailure("startJoin", throwable)
            }
            _campaignDetailState.send(CampaignDetailState.Finish)
        }
    }

    /**
     * The row that keeps a join of this campaign: CPI joins wait in it for the install.
     */
    private fun joinedCampaign(link: String): Campaign {
        val now = System.currentTimeMillis()
        return Campaign(
            campaignId = campaign.id,
            createdAt = now,
            campaignType = if (campaign.type == RemoteCampaignType.CPI.code) {
                CampaignType.CPI
            } else {
                CampaignType.NONE
            },
            bundle = campaign.bundle,
            lastClickedAt = now,
            txId = campaign.txId,
            q = campaign.q,
            link = link,
        )
    }

    /**
     * Ends the join of an installed CPI campaign.
     */
    fun endJoin() {
        viewModelScope.launch(Dispatchers.Main) {
            _campaignDetailState.send(CampaignDetailState.Loading)
            runCatching {
                campaignRepository.endJoin(dbCampaign?.q ?: campaign.q)
            }.onSuccess { response ->
                LogUtil.p(TAG, "[endJoin] response : $response")
                if (response.result == 0) {
                    _campaignDetailState.send(CampaignDetailState.EndJoin)
                } else {
                    _campaignDetailState.send(
                        CampaignDetailState.Failed(response.message, response.result)
                    )
                }
            }.onFailure { throwable ->
                sendFailure("endJoin", throwable)
            }
            _campaignDetailState.send(CampaignDetailState.Finish)
        }
    }

    private suspend fun sendFailure(request: String, throwable: Throwable) {
        LogUtil.d(TAG, "[$request] throwable : ${throwable.message}")
        if (throwable is UnknownHostException) {
            _campaignDetailState.send(CampaignDetailState.ConnectionError)
        } else {
            _campaignDetailState.send(CampaignDetailState.Exception)
        }
    }

    /**
     * Sends the campaign's click trackers, once per screen.
     */
    fun sendClickTracker() {
        if (campaign.clkTrackers.isEmpty()) return
        val urls = campaign.clkTrackers.toList()
        campaign.clkTrackers.clear()
        sendTrackers(urls, TAG)
    }

    companion object {
        private const val TAG = "CampaignDetailViewModel"
    }
}
