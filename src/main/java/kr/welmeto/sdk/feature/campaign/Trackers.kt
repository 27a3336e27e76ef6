package kr.welmeto.sdk.feature.campaign

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kr.welmeto.sdk.core.common.util.LogUtil
import kr.welmeto.sdk.data.remote.Retrofit

/**
 * Calls each tracker URL off the main thread, in the view model's scope; a failure is only logged
 * under tag.
 */
internal fun ViewModel.sendTrackers(urls: List<String>, tag: String) {
    if (urls.isEmpty()) return
    viewModelScope.launch(Dispatchers.IO) {
        urls.forEach { url ->
            runCatching { Retrofit.apiService.sendTracker(url) }
                .onFailure { LogUtil.d(tag, "[sendTracker] $url : ${it.message}") }
        }
    }
}
