/*
 * Hosts the three history tabs in a ViewPager, with a header and tab bar colored from the UI kit
 * config. onCreate first shows a blocking loading overlay and waits for the view model to report
 * that it has loaded. It then removes the overlay, builds the pager and its tab titles, and
 * finally styles the tab bar. showProgress and hideProgress switch the overlay together with the
 * window's touch flag, so they must be called in pairs.
 */
package kr.welmeto.sdk.feature.service

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.R
import kr.welmeto.sdk.core.base.BaseActivity
import kr.welmeto.sdk.core.common.extension.toColor
import kr.welmeto.sdk.databinding.ActivityServiceBinding

internal class ServiceActivity : BaseActivity<ActivityServiceBinding>() {
    private val serviceViewModel: ServiceViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The tabs read the history once, when their views are made, so they are set up only once
        // it has loaded; the loading overlay covers the wait.
        showProgress()
        // lifecycleScope cancels this wait if the activity is destroyed before loading finishes;
        // first { it } suspends until isLoaded emits true and skips any earlier false values.
        lifecycleScope.launch {
            serviceViewModel.isLoaded.first { it }
            hideProgress()
            initialize()
            setTabConfig()
        }
    }

    override fun bindingFactory(): ActivityServiceBinding = ActivityServiceBinding.inflate(layoutInflater)

    private fun initialize() {
        binding.ivServiceBack.setOnClickListener { finish() }

        binding.ivServiceBack.imageTintList = ColorStateList.valueOf(toColor(WelmeTo.uikitConfig.titleFontColor))
        binding.tvServiceName.setTextColor(toColor(WelmeTo.uikitConfig.titleFontColor))

        binding.vpService.adapter = ServicePagerAdapter(this)
        // Titles follow the fragment order in ServicePagerAdapter; a position above 2 would get no
        // text.
        TabLayoutMediator(binding.tlServiceTab, binding.vpService) { tab, position ->
            when(position) {
                0 -> {
                    tab.text = getString(R.string.participation_history)
                }
                1 -> {
                    tab.text = getString(R.string.accumulation_history)
                }
                2 -> {
                    tab.text = getString(R.string.inquiry)
                }
            }
        }.attach()

        binding.clServiceHeader.setBackgroundColor(toColor(WelmeTo.uikitConfig.titleBgColor))
        binding.layoutOfferwallLoading.pgLoading.indeterminateTintList = ColorStateList.valueOf(toColor(WelmeTo.uikitConfig.titleTabColor))
    }

    fun showProgress() {
        binding.layoutOfferwallLoading.clBaseLoading.visibility = View.VISIBLE
        // FLAG_NOT_TOUCHABLE makes the whole window ignore touches while the overlay is up, so
        // nothing behind it can be tapped during loading.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    fun hideProgress() {
        binding.layoutOfferwallLoading.clBaseLoading.visibility = View.GONE
        // Clearing the flag restores touch input; without this the screen stays unresponsive after
        // loading.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    private fun setTabConfig(): TabLayout = with (binding) {
        // setTabTextColors takes the unselected color first and the selected color second, so the
        // selected tab's text matches its indicator.
        tlServiceTab.apply {
            setBackgroundColor(toColor(WelmeTo.uikitConfig.titleBgColor))

            //텍스트 색상
            setTabTextColors(
                toColor(WelmeTo.uikitConfig.titleFontColor),
                toColor(WelmeTo.uikitConfig.titleTabColor)
            )

            // 선택된 탭 밑줄 색상 설정
            setSelectedTabIndicatorColor(toColor(WelmeTo.uikitConfig.titleTabColor))
        }
    }

    companion object {
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_EVENT_ID = "extra_event_id"
        const val EXTRA_PRODUCT_ID = "extra_product_id"
        const val EXTRA_TX_ID = "extra_tx_id"
    }
}
