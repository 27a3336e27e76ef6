package kr.welmeto.sdk.feature.offerwall

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Runs poll every intervalMillis while resumed. The first poll comes one interval after
 * resumePolling; stopPolling pauses, and after destroy the manager never polls again.
 */
class PollingManager(
    private val scope: CoroutineScope,
    private val intervalMillis: Long,
    private val poll: suspend () -> Unit
) {
    private var pollingJob: Job? = null
    private var isDestroyed = false

    fun resumePolling() {
        if (isDestroyed || pollingJob?.isActive == true) return
        pollingJob = scope.launch {
            while (isActive) {
                delay(intervalMillis)
                poll()
            }
        }
    }

    fun stopPolling() {
        pollingJob?.cancel()
        pollingJob = null
    }

    fun destroy() {
        stopPolling()
        isDestroyed = true
    }
}
