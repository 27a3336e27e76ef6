package kr.welmeto.sdk.core.common.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs [doInBackground] off the main thread. Results go back from doInBackground itself, so the
 * caller must switch threads for UI work.
 */
abstract class AsyncTaskUtil {

    abstract fun doInBackground()

    fun execute() {
        executor.execute { doInBackground() }
    }

    companion object {
        /**
         * Threads are reused across tasks and die after a minute without work.
         */
        private val executor: ExecutorService = Executors.newCachedThreadPool()
    }
}
