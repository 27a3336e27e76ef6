/*
 * Tracks one news-reading reward session and reports how ending the join turned out. The screen
 * passes in the reward conditions through setRewardRequirements and updates the public flags and
 * screen state itself. It asks isWithinRewardTime whether the reward window is still open, then
 * calls endJoin, whose outcome reaches observers only as a new newsState value. The window counts
 * from startJoinTime, taken when the view model is created.
 */
package kr.welmeto.sdk.feature.news

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kr.welmeto.sdk.core.common.Constants
import kr.welmeto.sdk.core.common.extension.getCurrentUnixTimestamp
import kr.welmeto.sdk.core.common.extension.second
import kr.welmeto.sdk.core.common.util.LogUtil
import kr.welmeto.sdk.data.remote.repository.campaign.CampaignRepository

class NewsViewModel(
    private val campaignRepository: CampaignRepository = CampaignRepository()
) : ViewModel() {

    /**
     * Starts at Init, and each endJoin run emits one new state; emitting the same object twice in
     * a row, such as Exception, does not notify collectors again.
     */
    private val _newsState = MutableStateFlow<NewsUiState>(NewsUiState.Init)
    val newsState: StateFlow<NewsUiState> get() = _newsState.asStateFlow()

    /**
     * Holds 5 until setRewardRequirements replaces it with the given minutes times 60, so 3
     * becomes 180.
     */
    private var newsTimeout: Long = 5L // 리워드 지급 가능 시간 (초)
    private var startJoinTime: Long = getCurrentUnixTimestamp()

    var isFirstFinish = false
    var isRewarded = false

    /**
     * 뉴스 리워드 조건 변수 목록
     */
    var isScrollFinish = false
    var scrollCount = 1.0
        private set

    var remainingTime = second(12) // 앱 리워드 조건 시간. default 12초
        private set

    var currentUrl = ""

    var screenState = CurrentScreenState.FOREGROUND

    /**
     * Does nothing once isRewarded is true. Otherwise it maps the response: result 0 gives
     * EndJoin, a code in Constants.ERROR_CODE_RANGE_600_TO_699 gives Failed with that code and
     * message, any other code gives Exception, and a thrown error gives ConnectionError or
     * Exception.
     */
    fun endJoin(journeyId: String) {
        if (!isRewarded) {
            viewModelScope.launch(Dispatchers.Main) {
                runCatching {
                    campaignRepository.endJoin(journeyId)
                }.onSuccess { endJoinResponse ->
                    if (endJoinResponse.result == 0) {
                        _newsState.emit(NewsUiState.EndJoin)
                    } else if (endJoinResponse.result in Constants.ERROR_CODE_RANGE_600_TO_699) {
                        _newsState.emit(
                            NewsUiState.Failed(
                                endJoinResponse.result,
                                endJoinResponse.message
                            )
                        )
                    } else {
                        LogUtil.d(TAG, endJoinResponse.message)
                        _newsState.emit(NewsUiState.Exception)
                    }

                    LogUtil.p(TAG, "[endJoin] response : $endJoinResponse")
                }.onFailure { throwable ->
                    LogUtil.d(TAG, "[endJoin] throwable : ${throwable.message}")
                    if (throwable is UnknownHostException) {
                        _newsState.emit(NewsUiState.ConnectionError)
                    } else {
                        _newsState.emit(NewsUiState.Exception)
                    }
                }
            }
        }
    }

    /**
     * 뉴스 리워드 만료 시간 체크.
     *
     */
    fun isWithinRewardTime(): Boolean {
        // Strict comparison: with the default of 5, a difference of exactly 5 already returns
        // false.
        return getCurrentUnixTimestamp() - startJoinTime < newsTimeout
    }

    /**
     * 뉴스 리워드 조건에 해당하는 변수 데이터 셋팅.
     *
     * @param scrollCount 뉴스 스크롤 개수
     * @param durationTime 뉴스 진입 후 리워드 조건 시간 (second)
     * @param newsTimeout 뉴스 리워드 만료 시간 (minute)
     */
    fun setRewardRequirements(scrollCount: Double, durationTime: Int, newsTimeout: Int) {
        this.scrollCount = scrollCount
        // Stored in milliseconds although durationTime arrives in seconds, so 12 becomes 12000.
        this.remainingTime = durationTime * 1000L
        this.newsTimeout = minutesToSeconds(newsTimeout)
    }

    private fun minutesToSeconds(minutes: Int) = minutes * 60L // 1분 -> 60초

    companion object {
        private const val TAG = "NewsViewModel"
    }
}
