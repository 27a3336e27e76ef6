package kr.welmeto.sdk.feature.offerwall

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.core.common.Constants
import kr.welmeto.sdk.core.common.util.LogUtil
import kr.welmeto.sdk.data.remote.model.campaign.CampaignData
import kr.welmeto.sdk.data.remote.repository.campaign.CampaignRepository
import kr.welmeto.sdk.feature.campaign.CampaignParticipation
import kr.welmeto.sdk.feature.campaign.MoveScreen
import kr.welmeto.sdk.feature.campaign.sendTrackers

/**
 * The offerwall's top banners (ofw/v2/b): the endless pager's position, auto-scroll, polling
 * refresh, trackers, and the first step of a join from a banner (ofw/v2/s or ofw/v2/ck).
 */
class OfferWallViewModel(
    private val campaignRepository: CampaignRepository = CampaignRepository()
) : ViewModel() {

    /**
     * Each state is delivered once, and states sent while the screen is stopped wait for it.
     */
    private val _uiState = Channel<OfferWallUiState>(Channel.BUFFERED)
    val uiState: Flow<OfferWallUiState> = _uiState.receiveAsFlow()

    /**
     * The banners the pager shows. The adapter holds this very list.
     */
    val bannerCampaigns: ArrayList<CampaignData> = ArrayList()

    /**
     * Banners from the last poll, waiting to be swapped in while the banner area is out of view.
     */
    val pollingCampaigns: ArrayList<CampaignData> = ArrayList()

    var pollingManager: PollingManager? = null
        private set

    var campaignAutoScrollJob: Job = Job()

    /**
     * True while the banner area is collapsed out of view.
     */
    var isHideBanner = false

    /**
     * The pager's own position, far inside its endless item range.
     */
    var currentBannerPosition = 0
        private set

    /**
     * The index into bannerCampaigns of the page shown.
     */
    var bannerPosition = 0
        private set

    /**
     * The pager position of the next page for auto-scroll.
     */
    val nextBannerPosition: Int
        get() = currentBannerPosition + 1

    var clickedCampaign = CampaignData()
        private set
    var clickedBannerPosition = 0
    var moveToScreen = MoveScreen.BROWSER
        private set
    var campaignParticipationState = CampaignParticipation.NONE
        private set
    var campaignUrl = ""
        private set
    var q = ""
        private set

    /**
     * Starts the pager in the middle of its endless range, on the first banner, so that it can be
     * swiped both ways.
     */
    fun calculateBannerPosition() {
        bannerPosition = 0
        currentBannerPosition = if (bannerCampaigns.isEmpty()) {
            0
        } else {
            val middle = Int.MAX_VALUE / 2
            middle - middle % bannerCampaigns.size
        }
    }

    fun setBannerPosition(position: Int) {
        currentBannerPosition = position
        bannerPosition = if (bannerCampaigns.isEmpty()) 0 else position % bannerCampaigns.size
    }

    /**
     * Takes the clicked pager position; the banner shown there becomes the clicked campaign.
     */
    fun setClickCampaignPosition(position: Int) {
        clickedCampaign = bannerCampaigns[position % bannerCampaigns.size]
    }

    /**
     * Loads the banners now and then polls them every WelmeTo.uiConfig.boardRefresh ms while the
     * screen is resumed.
     */
    fun startBannerPolling() {
        viewModelScope.launch(Dispatchers.Main) {
            _uiState.send(OfferWallUiState.Loading)
            runCatching {
                campaignRepository.loadCampaignTopBanner()
            }.onSuccess { response ->
                LogUtil.p(TAG, "[loadCampaignTopBanner] response : $response")
                if (response.result == 0) {
                    bannerCampaigns.clear()
                    bannerCampaigns.addAll(response.data)
                    if (bannerCampaigns.isEmpty()) {
                        _uiState.send(OfferWallUiState.BannerEmpty)
                    } else {
                        _uiState.send(OfferWallUiState.LoadCampaignTopBanner)
                    }
                } else {
                    _uiState.send(OfferWallUiState.Failed(response.message))
                }
            }.onFailure { throwable ->
                sendFailure("loadCampaignTopBanner", throwable)
            }
            _uiState.send(OfferWallUiState.Finish)
        }

        pollingManager?.destroy()
        pollingManager = PollingManager(viewModelScope, WelmeTo.uiConfig.boardRefresh) {
            pollBanners()
        }.apply { resumePolling() }
    }

    /**
     * A polled list replaces the shown one at once only while the banner area is out of view;
     * otherwise it waits in pollingCampaigns for the screen to swap it in.
     */
    private suspend fun pollBanners() {
        runCatching {
            campaignRepository.loadCampaignTopBanner()
        }.onSuccess { response ->
            LogUtil.p(TAG, "[pollBanners] response : $response")
            if (response.result != 0 || response.data.isEmpty()) return
            if (isHideBanner) {
                pollingCampaigns.clear()
                bannerCampaigns.clear()
                bannerCampaigns.addAll(response.data)
                _uiState.send(OfferWallUiState.LoadCampaignTopBanner)
            } else {
                pollingCampaigns.clear()
                pollingCampaigns.addAll(response.data)
            }
        }.onFailure { throwable ->
            LogUtil.d(TAG, "[pollBanners] throwable : ${throwable.message}")
        }
    }

    /**
     * Browser and news banners start the join; detail banners are checked first.
     */
    fun handleCampaign(campaign: CampaignData) {
        moveToScreen = MoveScreen.values()[campaign.moveTo]
        if (moveToScreen == MoveScreen.DETAIL) {
            checkCampaign(campaign.id)
        } else {
            startJoin(campaign.q)
        }
    }

    private fun startJoin(q: String) {
        viewModelScope.launch(Dispatchers.Main) {
            _uiState.send(OfferWallUiState.Loading)
            runCatching {
                campaignRepository.startJoin(q)
            }.onSuccess { response ->
                LogUtil.p(TAG, "[startJoin] response : $response")
                if (response.result == 0) {
                    if (response.link.isEmpty()) {
                        _uiState.send(OfferWallUiState.StartJoinLinkEmpty)
                    } else {
                        campaignUrl = response.link
                        this@OfferWallViewModel.q = q
                        _uiState.send(OfferWallUiState.StartJoin)
                    }
                } else {
                    sendRefusal(response.result, response.message)
                }
            }.onFailure { throwable ->
                sendFailure("startJoin", throwable)
            }
            _uiState.send(OfferWallUiState.Finish)
        }
    }

    private fun checkCampaign(campaignId: Long) {
        viewModelScope.launch(Dispatchers.Main) {
            _uiState.send(OfferWallUiState.Loading)
            runCatching {
                campaignRepository.checkCampaign(campaignId)
            }.onSuccess { response ->
                LogUtil.p(TAG, "[checkCampaign] response : $response")
                val state = CampaignParticipation.values().getOrNull(response.data ?: -1)
                if (response.result == 0 && state != null) {
                    campaignParticipationState = state
                    _uiState.send(OfferWallUiState.CheckCampaign)
                } else {
                    sendRefusal(response.result, response.message)
                }
            }.onFailure { throwable ->
                sendFailure("checkCampaign", throwable)
            }
            _uiState.send(OfferWallUiState.Finish)
        }
    }

    /**
     * The banner of a campaign already rewarded shows as participated; one refused for another
     * known reason shows as unable to participate.
     */
    private suspend fun sendRefusal(result: Int, message: String) {
        when (result) {
            in ALREADY_PARTICIPATED_CODES -> _uiState.send(OfferWallUiState.AlreadyParticipated)
            in Constants.ERROR_CODE_RANGE_600_TO_699 -> _uiState.send(OfferWallUiState.UnableParticipate)
            else -> _uiState.send(OfferWallUiState.Failed(message))
        }
    }

    private suspend fun sendFailure(request: String, throwable: Throwable) {
        LogUtil.d(TAG, "[$request] throwable : ${throwable.message}")
        if (throwable is UnknownHostException) {
            _uiState.send(OfferWallUiState.ConnectionError)
        } else {
            _uiState.send(OfferWallUiState.Exception)
        }
    }

    /**
     * Marks the clicked banner as participated.
     */
    fun updateParticipate() {
        bannerCampaigns.getOrNull(clickedBannerPosition)?.isJoinEnded = arrayListOf()
        clickedCampaign.isJoinEnded = arrayListOf()
    }

    /**
     * Marks the clicked banner as unable to participate.
     */
    fun updateUnableParticipate() {
        bannerCampaigns.getOrNull(clickedBannerPosition)?.isJoinEnded = arrayListOf(true)
        clickedCampaign.isJoinEnded = arrayListOf(true)
    }

    /**
     * Sends the click trackers of the banner at index position. They stay until a join succeeds,
     * when the screen clears them.
     */
    fun sendClickTracker(position: Int) {
        sendTrackers(bannerCampaigns[position].clkTrackers.toList(), TAG)
    }

    /**
     * Sends the impression trackers of the banner at index position, once per banner.
     */
    fun sendImpressionTracker(position: Int) {
        val campaign = bannerCampaigns[position]
        val urls = campaign.impTrackers.toList()
        campaign.impTrackers.clear()
        sendTrackers(urls, TAG)
    }

    override fun onCleared() {
        super.onCleared()
        pollingManager?.destroy()
    }

    companion object {
        private const val TAG = "OfferWallViewModel"

        /**
         * Refusals that mean the user has already been rewarded for the campaign.
         */
        private val ALREADY_PARTICIPATED_CODES = listOf(601, 602, 605)
    }
}
