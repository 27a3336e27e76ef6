package kr.welmeto.sdk.feature.service

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kr.welmeto.sdk.core.common.util.LogUtil
import kr.welmeto.sdk.data.remote.model.service.Product
import kr.welmeto.sdk.data.remote.repository.service.ServiceRepository

/**
 * The service centre's data, shared by its tabs: the user's history (cs/v2/r), loaded once when the
 * service screen first asks for it.
 */
class ServiceViewModel(
    private val serviceRepository: ServiceRepository = ServiceRepository()
) : ViewModel() {

    /**
     * False until the history request has ended, in success or failure.
     */
    private val _isLoaded = MutableStateFlow(false)
    val isLoaded: StateFlow<Boolean> get() = _isLoaded.asStateFlow()

    /**
     * True when the history could not be loaded; the lists then stay empty.
     */
    var isLoadFailed = false
        private set

    /**
     * The server's text about the user's access, shown above each list.
     */
    var information = ""
        private set

    /**
     * Campaigns joined and not yet rewarded.
     */
    var participations: List<Product> = emptyList()
        private set

    /**
     * Campaigns rewarded.
     */
    var accumulations: List<Product> = emptyList()
        private set

    /**
     * Every campaign an inquiry can be about, and last the "etc" entry for an inquiry about none.
     */
    var allList: List<Product> = listOf(Product())
        private set

    init {
        loadHistory()
    }

    private fun loadHistory() {
        viewModelScope.launch(Dispatchers.Main) {
            runCatching {
                serviceRepository.getAllHistory()
            }.onSuccess { response ->
                LogUtil.p(TAG, "[getAllHistory] response : $response")
                if (response.result == 0) {
                    val campaigns = response.data.campaigns
                    information = response.data.information
                    participations = campaigns.filter { it.status != ACCUMULATION }
                    accumulations = campaigns.filter { it.status == ACCUMULATION }
                    allList = campaigns + Product()
                } else {
                    LogUtil.d(TAG, response.message)
                    isLoadFailed = true
                }
            }.onFailure { throwable ->
                LogUtil.d(TAG, "[getAllHistory] throwable : ${throwable.message}")
                isLoadFailed = true
            }
            _isLoaded.value = true
        }
    }

    companion object {
        private const val TAG = "ServiceViewModel"

        /**
         * Product.status of a rewarded campaign.
         */
        private const val ACCUMULATION = 0
    }
}
