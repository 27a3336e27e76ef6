package kr.welmeto.sdk.core.common.util

import android.content.Context
import android.os.Process
import kr.welmeto.sdk.data.local.WelmeToSharedPreference

object ProcessChecker {
    private const val CURRENT_PID = "current_pid"

    /**
     * Records the id of the process that started the offerwall.
     */
    fun saveCurrentPid(context: Context) {
        WelmeToSharedPreference(context).setStringData(CURRENT_PID, Process.myPid().toString())
    }
}
