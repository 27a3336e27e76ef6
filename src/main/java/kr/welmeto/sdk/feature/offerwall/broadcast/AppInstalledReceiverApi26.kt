package kr.welmeto.sdk.feature.offerwall.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kr.welmeto.sdk.core.common.util.LogUtil
import kr.welmeto.sdk.data.local.db.InstallType
import kr.welmeto.sdk.data.local.repository.CampaignDBRepository

/**
 * Package broadcasts reach only receivers registered at run time from API 26 on, so the offerwall
 * registers this one while it is open. An installed package marks the stored joins of that bundle
 * INSTALLED, which lets a CPI join end; a package removed (not replaced) undoes it.
 */
class AppInstalledReceiverApi26(
    private val campaignDBRepository: CampaignDBRepository
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val bundle = intent.data?.schemeSpecificPart ?: return
        val installType = when (intent.action) {
            Intent.ACTION_PACKAGE_ADDED -> InstallType.INSTALLED
            Intent.ACTION_PACKAGE_REMOVED -> {
                if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) return
                InstallType.NONE
            }
            else -> return
        }
        LogUtil.d(TAG, "${intent.action} : $bundle")

        // Null when onReceive is called directly rather than by a broadcast.
        val pendingResult: PendingResult? = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                campaignDBRepository.updateInstallState(bundle, installType)
            } catch (e: Exception) {
                LogUtil.d(TAG, "updateInstallState : ${e.message}")
            } finally {
                pendingResult?.finish()
            }
        }
    }

    companion object {
        private const val TAG = "AppInstalledReceiver"
    }
}
