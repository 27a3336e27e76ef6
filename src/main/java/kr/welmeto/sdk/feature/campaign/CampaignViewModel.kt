package kr.welmeto.sdk.feature.campaign

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kr.welmeto.sdk.core.common.Constants
import kr.welmeto.sdk.core.common.util.LogUtil
import kr.welmeto.sdk.data.remote.model.campaign.CampaignData
import kr.welmeto.sdk.data.remote.repository.campaign.CampaignRepository

/**
 * The campaign list of one category tab: loading (ofw/v2/r), sorting, the sub-category filter,
 * trackers and the first step of a join (ofw/v2/s for browser and news campaigns, ofw/v2/ck for
 * detail campaigns).
 */
class CampaignViewModel(
    private val campaignRepository: CampaignRepository = CampaignRepository()
) : ViewModel() {

    /**
     * Each state is delivered once, and states sent while the screen is stopped wait for it, so a
     * repeated state (two clicks in a row) is not merged away and none is replayed.
     */
    private val _campaignUiState = Channel<CampaignUiState>(Channel.BUFFERED)
    val campaignUiState: Flow<CampaignUiState> = _campaignUiState.receiveAsFlow()

    /**
     * All campaigns of the category in server order; the screen removes joined ones from it.
     */
    val campaigns: ArrayList<CampaignData> = ArrayList()

    private var currentCategoryCode = 0
    private var sortedType = SortedType.DEFAULT

    var currentUIType = UIType.LIST
        private set
    var currentSubCategory = CampaignFragment.SUB_CATEGORY_ALL
        private set
    var hasSubCategories = false
    var hasTrackerOnFirstScreen = false

    var onClickCampaignData = CampaignData()
        private set
    var moveToScreen = MoveScreen.BROWSER
        private set
    var campaignParticipationState = CampaignParticipation.NONE
        private set
    var campaignUrl = ""
        private set
    var q = ""
        private set

    /**
     * The campaigns as the list shows them: only the selected sub-category (when the category has
     * sub-categories), ordered by the sort type. A new list, so campaigns keeps its own order.
     */
    val currentSortedCampaigns: List<CampaignData>
        get() {
            val filtered =
                if (hasSubCategories && currentSubCategory != CampaignFragment.SUB_CATEGORY_ALL) {
                    campaigns.filter { it.category == currentSubCategory }
                } else {
                    campaigns.toList()
                }
            return when (sortedType) {
                SortedType.PRICE_HIGH -> filtered.sortedByDescending { it.uPrice }
                SortedType.PRICE_LOW -> filtered.sortedBy { it.uPrice }
                SortedType.DEFAULT -> filtered
            }
        }

    fun getCurrentCategoryCode(): Int = currentCategoryCode

    fun setCurrentCategoryCode(categoryCode: Int) {
        currentCategoryCode = categoryCode
    }

    fun getSortedType(): SortedType = sortedType

    fun setSortedType(sortedType: SortedType) {
        this.sortedType = sortedType
    }

    fun setCurrentUIType(uiType: UIType) {
        currentUIType = uiType
    }

    fun setCurrentSubCategory(subCategory: Int) {
        currentSubCategory = subCategory
    }

    fun setCampaignData(campaign: CampaignData) {
        onClickCampaignData = campaign
    }

    fun setMoveScreen(moveScreen: MoveScreen) {
        moveToScreen = moveScreen
    }

    /**
     * Hides the loading indicator.
     */
    fun progressFinish() {
        _campaignUiState.trySend(CampaignUiState.Finish)
    }

    /**
     * Loads the category's campaigns. A server refusal or a transport failure shows the reload view.
     */
    fun loadCampaign(category: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            _campaignUiState.send(CampaignUiState.Loading)
            runCatching {
                campaignRepository.loadCampaign(category)
            }.onSuccess { response ->
                LogUtil.p(TAG, "[loadCampaign] response : $response")
                if (response.result == 0) {
                    campaigns.clear()
                    campaigns.addAll(response.data)
                    if (campaigns.isEmpty()) {
                        _campaignUiState.send(CampaignUiState.Empty)
                    } else {
                        // The screen finishes the loading state once the list is committed.
                        _campaignUiState.send(CampaignUiState.LoadCampaign(currentSortedCampaigns))
                    }
                } else {
                    _campaignUiState.send(CampaignUiState.ReLoadServerException(response.message))
                    _campaignUiState.send(CampaignUiState.Finish)
                }
            }.onFailure { throwable ->
                LogUtil.d(TAG, "[loadCampaign] throwable : ${throwable.message}")
                _campaignUiState.send(CampaignUiState.ReLoadNetworkException)
                _campaignUiState.send(CampaignUiState.Finish)
            }
        }
    }

    /**
     * Starts the join of a browser or news campaign; on success campaignUrl and q hold what the
     * next screen opens with.
     */
    fun startJoin(q: String) {
        viewModelScope.launch(Dispatchers.Main) {
            _campaignUiState.send(CampaignUiState.Loading)
            runCatching {
                campaignRepository.startJoin(q)
            }.onSuccess { response ->
                LogUtil.p(TAG, "[startJoin] response : $response")
                if (response.result == 0) {
                    campaignUrl = response.link
                    this@CampaignViewModel.q = q
                    _campaignUiState.send(CampaignUiState.StartJoin)
                } else {
                    // The campaign cannot be joined; the screen drops it after the message.
                    _campaignUiState.send(CampaignUiState.StartJoinFailed(response.message))
                }
            }.onFailure { throwable ->
                sendFailure("startJoin", throwable)
            }
            _campaignUiState.send(CampaignUiState.Finish)
        }
    }

    /**
     * Asks whether the user may open a detail campaign; campaignParticipationState holds the answer.
     */
    fun checkCampaign(campaignId: Long) {
        viewModelScope.launch(Dispatchers.Main) {
            _campaignUiState.send(CampaignUiState.Loading)
            runCatching {
                campaignRepository.checkCampaign(campaignId)
            }.onSuccess { response ->
                LogUtil.p(TAG, "[checkCampaign] response : $response")
                val state = CampaignParticipation.values().getOrNull(response.data ?: -1)
                if (response.result == 0 && state != null) {
                    campaignParticipationState = state
                    _campaignUiState.send(CampaignUiState.CheckCampaign)
                } else if (response.result in Constants.ERROR_CODE_RANGE_600_TO_699) {
                    _campaignUiState.send(CampaignUiState.Failed(response.message))
                } else {
                    LogUtil.d(TAG, response.message)
                    _campaignUiState.send(CampaignUiState.Exception)
                }
            }.onFailure { throwable ->
                sendFailure("checkCampaign", throwable)
            }
            _campaignUiState.send(CampaignUiState.Finish)
        }
    }

    private suspend fun sendFailure(request: String, throwable: Throwable) {
        LogUtil.d(TAG, "[$request] throwable : ${throwable.message}")
        if (throwable is UnknownHostException) {
            _campaignUiState.send(CampaignUiState.ConnectionError)
        } else {
            _campaignUiState.send(CampaignUiState.Exception)
        }
    }

    /**
     * Sends the click trackers of the clicked campaign. They stay until a join succeeds, when the
     * screen clears them.
     */
    fun sendClickTracker() {
        sendTrackers(onClickCampaignData.clkTrackers.toList(), TAG)
    }

    /**
     * Sends the impression trackers of the row at position of the shown list, once per campaign.
     */
    fun checkImpressionTracker(position: Int) {
        val campaign = currentSortedCampaigns.getOrNull(position) ?: return
        if (campaign.impTrackers.isEmpty()) return
        val urls = campaign.impTrackers.toList()
        campaign.impTrackers.clear()
        sendTrackers(urls, TAG)
    }

    fun checkImpressionTracker(firstPosition: Int, lastPosition: Int) {
        if (firstPosition < 0 || lastPosition < firstPosition) return
        for (position in firstPosition..lastPosition) {
            checkImpressionTracker(position)
        }
    }

    companion object {
        private const val TAG = "CampaignViewModel"
    }
}
