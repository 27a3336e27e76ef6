/*
 * Runs the offer wall screen. It checks the device and app metadata, registers a package
 * add/remove receiver and gates everything on privacy consent, then builds the header, the
 * category tabs and a top banner pager. Banner data and positions, the pending polled list and the
 * auto-scroll job all live in the view model. The activity collects its uiState flow and answers
 * by rebuilding the pager, opening detail, news or browser screens, or showing dialogs. A polled
 * banner list replaces the shown one only while the banner is out of sight: when the app bar
 * collapses fully, or when the activity stops without finishing. Results from the detail and news
 * screens and from the consent screen come back through two launchers that match the companion's
 * result codes.
 */
package kr.welmeto.sdk.feature.offerwall

import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.R
import kr.welmeto.sdk.core.base.BaseActivity
import kr.welmeto.sdk.core.common.extension.loadThumbnailWithoutRadius
import kr.welmeto.sdk.core.common.extension.showFailureDialog
import kr.welmeto.sdk.core.common.extension.toColor
import kr.welmeto.sdk.core.common.util.DeviceUtil
import kr.welmeto.sdk.core.common.util.WelmeToConfigManager
import kr.welmeto.sdk.data.local.db.CampaignDatabase
import kr.welmeto.sdk.data.local.repository.CampaignDBRepository
import kr.welmeto.sdk.data.local.repository.ParticipationRepository
import kr.welmeto.sdk.data.remote.model.config.Category
import kr.welmeto.sdk.databinding.ActivityOfferWallBinding
import kr.welmeto.sdk.feature.campaign.CampaignPagerAdapter
import kr.welmeto.sdk.feature.campaign.CampaignParticipation
import kr.welmeto.sdk.feature.campaign.CampaignType
import kr.welmeto.sdk.feature.campaign.DetailScreenType
import kr.welmeto.sdk.feature.campaign.MoveScreen
import kr.welmeto.sdk.feature.campaign.UIType
import kr.welmeto.sdk.feature.campaign.detail.CampaignDetailActivity
import kr.welmeto.sdk.feature.news.NewsActivity
import kr.welmeto.sdk.feature.offerwall.broadcast.AppInstalledReceiverApi26
import kr.welmeto.sdk.feature.privacy.PrivacyPolicyConsentActivity
import kr.welmeto.sdk.feature.service.ServiceActivity

internal class OfferWallActivity : BaseActivity<ActivityOfferWallBinding>() {

    /**
     * Shared screen state, scoped by viewModels() to this activity, so it outlives
     * configuration-change recreation.
     */
    internal val viewModel: OfferWallViewModel by viewModels()

    /**
     * Built on first use over the view model's own bannerCampaigns list. The clear/addAll swaps
     * elsewhere therefore change this adapter's data in place, with no new adapter.
     */
    private val adapter: TopCampaignAdapter by lazy {
        setAdapter()
    }

    /**
     * The app bar listener that observeBannerExpanded added last.
     */
    private var bannerOffsetListener: AppBarLayout.OnOffsetChangedListener? = null

    /**
     * Created on first use from the campaign database's DAO. Here only the package receiver
     * receives it.
     */
    private val campaignDBRepository: CampaignDBRepository by lazy {
        val database = CampaignDatabase.getDatabase(this)
        ParticipationRepository(database.campaignDao())
    }

    /**
     * The same instance must be passed to registerReceiver and unregisterReceiver, which the lazy
     * property guarantees.
     */
    private val appInstalledReceiver: AppInstalledReceiverApi26 by lazy {
        AppInstalledReceiverApi26(campaignDBRepository)
    }

    /**
     * Registered in a field initializer, so the launcher exists before the activity starts, which
     * registerForActivityResult requires. The detail and news screens report back through it.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                BOARD_JOIN_SUCCESS -> {
                    // Clears the clicked campaign's click tracker list in place.
                    viewModel.clickedCampaign.clkTrackers.clear()
                }
                BOARD_END_SUCCESS -> {
                    try {
                        // The campaign is marked participated only if the banner at the saved
                        // click index still has the clicked campaign's id, since polling may have
                        // replaced the list meanwhile. If a shorter new list makes the index go
                        // out of range, the catch swallows the exception.
                        val item = viewModel.bannerCampaigns[viewModel.clickedBannerPosition]
                        if (viewModel.clickedCampaign.id == item.id) {
                            viewModel.updateParticipate()
                            adapter.updateItem()
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }

    /**
     * Result codes other than PRIVACY_POSITIVE and PRIVACY_NEGATIVE (for example a plain back
     * press) match no branch, so the activity stays open with nothing set up.
     */
    private val privacyResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                PRIVACY_POSITIVE -> {
                    prefs.isPrivacyAgreed = true
                    setupOfferWallWithGaid()
                }
                PRIVACY_NEGATIVE -> {
                    finish()
                }
            }
        }

    override fun bindingFactory(): ActivityOfferWallBinding {
        return ActivityOfferWallBinding.inflate(layoutInflater)
    }

    /**
     * startOfferWall runs before bindView. The close, service and default-banner listeners are
     * therefore attached even when the device check failed and a finishing dialog is showing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startOfferWall()
        bindView()
    }

    private fun bindView() {
        binding.apply {
            setCategoryUIType()
            // The default banner shows uiConfig.aBoardImage, and a tap opens aBoardLink with
            // ACTION_VIEW. A link that no app can handle throws, and the user sees the invalid-URL
            // dialog.
            ivDefaultBanner.loadThumbnailWithoutRadius(WelmeTo.uiConfig.aBoardImage)
            ivDefaultBanner.setOnClickListener {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(WelmeTo.uiConfig.aBoardLink)
                    startActivity(intent)
                } catch (e: Exception) {
                    showFailedMessage(getString(R.string.invalid_url))
                }
            }
            ivClose.setOnClickListener {
                finish()
            }
            ivService.setOnClickListener {
                val intent = Intent(this@OfferWallActivity, ServiceActivity::class.java)
                startActivity(intent)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.pollingManager?.resumePolling()
        // Auto-scroll is pointless with fewer than two banners, so it is only restarted from two
        // up.
        if (viewModel.bannerCampaigns.size >= 2) startAutoScroll()

        // CPC 캠페인이고 클릭한 배너와 같은 캠페인이면 참여 상태 갱신
        if (viewModel.clickedCampaign.type == CampaignType.CPC.code) {
            // Same id match as the BOARD_END_SUCCESS result path, applied here on return when the
            // clicked campaign is of type CPC.
            try {
                val item = viewModel.bannerCampaigns[viewModel.clickedBannerPosition]
                if (viewModel.clickedCampaign.id == item.id) {
                    viewModel.updateParticipate()
                    adapter.updateItem()
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The job is cancelled directly (no null check), so the view model must always hold a job
        // here. startAutoScroll replaces it with a fresh one.
        viewModel.campaignAutoScrollJob.cancel()
    }

    override fun onStop() {
        super.onStop()
        // Polling pauses while the screen is not visible; onResume resumes it.
        viewModel.pollingManager?.stopPolling()

        // 화면이 종료 중이 아닐 때만 폴링 값 반영
        if (!isFinishing) {
            // The pending polled list is copied into the shown list and then cleared, so it is
            // applied once. The pager is rebuilt while the user cannot see the switch.
            if (viewModel.pollingCampaigns.isNotEmpty()) {
                viewModel.bannerCampaigns.clear()
                viewModel.bannerCampaigns.addAll(viewModel.pollingCampaigns.toList())
                viewModel.pollingCampaigns.clear()
                setTopCampaignViewPager()
            }
        }
    }

    /**
     * 오퍼월 시작하기
     */
    private fun startOfferWall() {
        // Both Error and Exception end in the same init-error dialog, whose action finishes the
        // activity.
        try {
            // When a check fails, isValidDevice has already shown its own finishing dialog, so
            // nothing more happens here.
            if (isValidDevice()) {
                // The receiver is registered before the consent check, so it is active even while
                // the consent screen is open.
                registerBroadcastReceiver()

                // 개인정보 동의 확인
                if (!prefs.isPrivacyAgreed) {
                    // 개인정보 동의 화면으로 이동
                    val intent = Intent(this, PrivacyPolicyConsentActivity::class.java)
                    privacyResultLauncher.launch(intent)
                } else {
                    // 이미 동의했으면 바로 OfferWall 설정
                    setupOfferWallWithGaid()
                }
            }
        } catch (e: Error) {
            e.printStackTrace()
            showFailureDialog(this, resources.getString(R.string.popup_sdk_init_error)) { finish() }
        } catch (e: Exception) {
            e.printStackTrace()
            showFailureDialog(this, resources.getString(R.string.popup_sdk_init_error)) { finish() }
        }
    }

    /**
     * 개인정보 동의 후 OfferWall 설정
     */
    private fun setupOfferWallWithGaid() {
        // onOpened fires each time setup runs, on the direct path as well as after consent, before
        // the gaid check.
        WelmeTo.offerWallListener?.onOpened()
        // If the configured gaid equals this fixed value, the dialog's action opens system
        // settings and finishes the activity; none of the offer wall is built.
        if (WelmeTo.config.gaid == "00000000-0000-0000-0000-000000000000") {
            // 설정 화면으로 이동
            val message =
                getString(R.string.request_settings_no_ad_id)

            showFailureDialog(this, message) {
                val intent = Intent(Settings.ACTION_SETTINGS)
                startActivity(intent)
                finish()
            }
        } else {
            // Order: category types are stored first, then the uiState collector starts, then the
            // header and tabs are built. Banner polling starts last.
            setCategoryUIType()
            observeUiState()
            setConfigurationView()

            viewModel.startBannerPolling()
        }
    }

    /**
     * Stores a map from category code to UIType as JSON under CATEGORY_UI_TYPE. If the stored JSON
     * decodes, each category now in the config keeps its saved type and gets the default only if
     * it has none. Codes no longer in the config are dropped. If decoding fails, every category
     * gets the default. Example: with uiStyle 1, categories 1, 2, 3, 5 and saved {5: ICON}, the
     * result is {1: CARD, 2: LIST, 3: LIST, 5: ICON}.
     */
    private fun setCategoryUIType() {
        val categoryStyleMap: HashMap<Int, UIType>? =
            try {
                Json.decodeFromString<HashMap<Int, UIType>>(prefs.getStringData(CATEGORY_UI_TYPE))
            } catch (e: Exception) {
                null
            }

        if (categoryStyleMap != null) {
            val savedCategoryTypes: HashMap<Int, UIType> =
                try {
                    Json.decodeFromString<HashMap<Int, UIType>>(prefs.getStringData(CATEGORY_UI_TYPE))
                } catch (e: Exception) {
                    hashMapOf()
                }

            val categoryTypes: HashMap<Int, UIType> = hashMapOf()
            WelmeTo.uiConfig.category.forEach { category ->
                if (savedCategoryTypes[category.code] != null) {
                    // 저장된 카테고리별 UI 타입 유지
                    savedCategoryTypes[category.code]?.let { categoryTypes[category.code] = it }
                } else {
                    // 카테고리별 기본 ui_style
                    categoryTypes[category.code] =
                        when (WelmeTo.uiConfig.uiStyle) {
                            // uiStyle 0 makes every category LIST, 2 makes every category ICON,
                            // and any value other than 0, 1 or 2 falls back to LIST.
                            0 -> UIType.LIST
                            1 -> {
                                // 카테고리 2, 3은 LIST, 나머지는 CARD
                                if (category.code in 2..3) {
                                    UIType.LIST
                                } else {
                                    UIType.CARD
                                }
                            }
                            2 -> UIType.ICON
                            else -> UIType.LIST
                        }
                }
            }

            // If encoding fails, an empty string is stored. On the next call it fails to decode,
            // so the else branch rebuilds all defaults.
            prefs.setStringData(
                CATEGORY_UI_TYPE,
                try {
                    Json.encodeToString(categoryTypes)
                } catch (e: Exception) {
                    ""
                }
            )
        } else {
            // No usable saved map: every configured category gets the default type derived from
            // uiStyle, as above.
            val categoryTypes: HashMap<Int, UIType> = hashMapOf()
            WelmeTo.uiConfig.category.forEach { category ->
                categoryTypes[category.code] =
                    // 카테고리별 기본 ui_style
                    when (WelmeTo.uiConfig.uiStyle) {
                        0 -> UIType.LIST
                        1 -> {
                            // 카테고리 2, 3은 LIST, 나머지는 CARD
                            if (category.code in 2..3) {
                                UIType.LIST
                            } else {
                                UIType.CARD
                            }
                        }
                        2 -> UIType.ICON
                        else -> UIType.LIST
                    }
            }
            prefs.setStringData(
                CATEGORY_UI_TYPE,
                try {
                    Json.encodeToString(categoryTypes)
                } catch (e: Exception) {
                    ""
                }
            )
        }
    }

    /**
     * Observe Offerwall UI 상태
     */
    private fun observeUiState() {
        // Collection runs only while the activity is at least STARTED. It is cancelled on stop and
        // relaunched on start. Setup calls this once, so there is a single collector.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { uiState -> handleUiState(uiState) }
            }
        }
    }

    /**
     * Loading and Finish do nothing. Failed, ConnectionError and Exception share one network
     * dialog with no action. AlreadyParticipated and UnableParticipate update the clicked item's
     * flags, then redraw the banner adapter.
     */
    private fun handleUiState(uiState: OfferWallUiState) {
        uiState.run {
            when {
                this is OfferWallUiState.LoadCampaignTopBanner -> {
                    setTopCampaignViewPager()
                }
                this is OfferWallUiState.CheckCampaign -> {
                    moveDetailScreen()
                }
                this is OfferWallUiState.Loading -> {
                }
                this is OfferWallUiState.Finish -> {
                }
                this is OfferWallUiState.StartJoin -> {
                    navigateScreen()
                }
                this is OfferWallUiState.StartJoinLinkEmpty -> {
                    showFailedMessage(getString(R.string.invalid_url))
                }
                this is OfferWallUiState.BannerEmpty -> {
                    setDefaultBanner()
                }
                this is OfferWallUiState.Failed ||
                    this == OfferWallUiState.ConnectionError ||
                        this == OfferWallUiState.Exception -> {
                    // 네트워크 확인하기 안내
                    showFailureDialog(
                        this@OfferWallActivity,
                        getString(R.string.check_internet),
                    ) { }
                }
                this is OfferWallUiState.AlreadyParticipated -> {
                    viewModel.updateParticipate()
                    adapter.updateItem()
                }
                this is OfferWallUiState.UnableParticipate -> {
                    viewModel.updateUnableParticipate()
                    adapter.updateItem()
                }
            }
        }
    }

    /**
     * Shows the default banner and hides the pager and page counter. setTopCampaignViewPager sets
     * the same four views the other way round.
     */
    private fun setDefaultBanner() {
        with(binding) {
            clDefaultBannerContainer.visibility = View.VISIBLE
            vpTopCampaigns.visibility = View.GONE
            tvCampaginPage.visibility = View.GONE
            ivDefaultBanner.visibility = View.VISIBLE
        }
    }

    private fun setConfigurationView(): Unit =
        with(binding) {
            // 타이틀
            tvOfferwallTitle.text = WelmeTo.uiConfig.main_title
            // The title font color also serves as the unselected tab text color and the tint of
            // the close and service icons. titleTabColor colors the selected tab text and the
            // indicator.
            tvOfferwallTitle.setTextColor(WelmeTo.uikitConfig.titleFontColor.toColor())
            clHeader.setBackgroundColor(WelmeTo.uikitConfig.titleBgColor.toColor())

            // 탭 레이아웃
            with(binding.tlTabs) {
                setBackgroundColor(WelmeTo.uikitConfig.titleBgColor.toColor())
                setTabTextColors(WelmeTo.uikitConfig.titleFontColor.toColor(), WelmeTo.uikitConfig.titleTabColor.toColor())
                setSelectedTabIndicatorColor(WelmeTo.uikitConfig.titleTabColor.toColor())
            }

            // 닫기
            ivClose.imageTintList = ColorStateList.valueOf(WelmeTo.uikitConfig.titleFontColor.toColor())
            ivService.imageTintList = ColorStateList.valueOf(WelmeTo.uikitConfig.titleFontColor.toColor())

            // 뷰페이저 밑에 들어가는 영역 색깔
            binding
                .clTopCampaignsContainer
                .setBackgroundColor(WelmeTo.uikitConfig.titleBgColor.toColor())

            // 프레그먼트 설정, 탭레이아웃 설정 (코드 4 카테고리 제외)
            setFragment(WelmeTo.uiConfig.category.filterNot { it.code == 4 })
        }

    /**
     * 상단 광고 위치 설정
     */
    private fun setTopCampaignViewPager(): ViewPager2 =
        with(binding) {
            with(viewModel) {
                // Switches from the default banner to the pager, undoing setDefaultBanner.
                clDefaultBannerContainer.visibility = View.GONE
                vpTopCampaigns.visibility = View.VISIBLE
                tvCampaginPage.visibility = View.VISIBLE
                ivDefaultBanner.visibility = View.GONE

                viewModel.let {
                    binding.vpTopCampaigns.isUserInputEnabled = true
                    // The counter restarts at the first page, e.g. "1/3" for three banners. Later
                    // page changes rewrite it in onPageSelected.
                    tvCampaginPage.text = "1/${bannerCampaigns.size}"
                    calculateBannerPosition()

                    // With exactly one banner, swiping is turned off.
                    if (bannerCampaigns.size == ONLY_ONE) binding.vpTopCampaigns.isUserInputEnabled = false

                    // 앱 바 오프셋 변경 리스너 등록
                    observeBannerExpanded()

                    /** 최초 한 번 임프레션 호출 */
                    try {
                        // One impression for the current banner position per rebuild, sent only if
                        // that banner has trackers. An out-of-range position is swallowed by the
                        // catch.
                        if (bannerCampaigns[bannerPosition].impTrackers.isNotEmpty()) {
                            viewModel.sendImpressionTracker(bannerPosition)
                        }
                    } catch (e: Exception) {
                    }

                    vpTopCampaigns.apply {
                        // Keeps three pages on each side of the current banner alive while it is
                        // out of view.
                        offscreenPageLimit = 3
                        with(this@OfferWallActivity) {
                            // Unregistering before registering keeps this callback registered at
                            // most once across rebuilds.
                            unregisterOnPageChangeCallback(onPageChangeCallback)
                        }
                        // The same adapter instance is assigned again, so the pager reloads the
                        // list that was just replaced in place.
                        adapter = this@OfferWallActivity.adapter

                        // Jumps to the saved position without animation. The callback is not
                        // registered yet, so this jump does not run its page-selected logic.
                        setCurrentItem(it.currentBannerPosition, false)
                        registerOnPageChangeCallback(onPageChangeCallback)
                    }
                }
            }
        }

    /**
     * 캠페인 분류 영역 설정
     */
    private fun setFragment(categories: List<Category>): Unit =
        with(binding) {
            // 카테고리가 하나면 탭 숨김
            if (categories.size == ONLY_ONE) tlTabs.visibility = View.GONE

            // 프래그먼트 설정
            vpCampaignContainer.apply {
                // The adapter gets the same category list as the tab mediator below, so page index
                // and tab index refer to the same category.
                adapter =
                    with(this@OfferWallActivity) {
                        CampaignPagerAdapter(this, categories)
                    }
                // Every page selection, from a swipe or a tab tap, notifies the page's fragment
                // through callOnTabClick.
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        callOnTabClick()
                    }
                })
                // Keeps only one category page alive on each side of the current one.
                offscreenPageLimit = 1
            }

            // 해당하는 프래그먼트 매칭
            with(binding) {
                // More than four categories scroll. Four or fewer share the width equally.
                tlTabs.tabMode = if (categories.size > 4) TabLayout.MODE_SCROLLABLE else TabLayout.MODE_FIXED
                // 어댑터 설정 후 탭과 뷰페이저 연결
                TabLayoutMediator(tlTabs, vpCampaignContainer) { tab, position ->
                    tab.text = categories[position].name
                }.attach()
            }
        }

    /**
     * 페이지가 바뀔 때 현재 프래그먼트에 탭 클릭을 알림
     */
    private fun callOnTabClick() {
        // Fragment Tag 값 참조
        val fragment =
            supportFragmentManager.findFragmentByTag("f${binding.vpCampaignContainer.currentItem}")

        // 탭 클릭 이벤트 전달
        if (fragment == null) return
        (fragment as? TabClickListener)?.onTabClicked()
    }

    /**
     * 루팅 앱 설치 여부 체크, 메타 데이터 체크
     * @return true 정상 데이터 false 비정상 데이터
     */
    private fun isValidDevice(): Boolean =
        when {
            // 루팅 체크
            DeviceUtil.isRootingDevice() -> {
                // Checks run in order. The first failing one shows its own dialog, whose action
                // finishes the activity, and returns false, so later checks are skipped.
                showFailureDialog(this, resources.getString(R.string.popup_rooting)) { finish() }
                false
            }
            // 미디어 아이디 확인 (중요)
            WelmeToConfigManager.getAppId(this).isEmpty() -> {
                showFailureDialog(this, getString(R.string.popup_media_id)) { finish() }
                false
            }
            // 액티비티 확인
            !WelmeToConfigManager.checkActivityExists(this) -> {
                showFailureDialog(this, getString(R.string.popup_meta_activity)) { finish() }
                false
            }
            else -> true
        }

    override fun onDestroy() {
        super.onDestroy()
        // onClosed fires on every destroy, including when setup never got past the checks or
        // consent.
        WelmeTo.offerWallListener?.onClosed()
        try {
            // If the receiver was never registered because a device check failed,
            // unregisterReceiver throws, and the catch absorbs it.
            this.unregisterReceiver(appInstalledReceiver)
            viewModel.pollingManager?.destroy()
        } catch (e: Exception) {
        }
    }

    private fun registerBroadcastReceiver() {
        // BroadcastReceiver 등록
        val filter = IntentFilter().apply {
            // Matches app install and removal broadcasts. Their intent data is a package: URI, so
            // the filter must also declare the "package" scheme to match.
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            addDataScheme("package") //mandatory
        }
        this.registerReceiver(appInstalledReceiver, filter)
    }

    private fun startAutoScroll() {
        binding.apply {
            // The previous job is cancelled first, so at most one pending scroll exists. Every
            // call restarts the full delay.
            viewModel.campaignAutoScrollJob.cancel()
            // launchWhenResumed suspends the job while the activity is not resumed. It waits
            // boardAutoScroll milliseconds, then animates to nextBannerPosition. That is a single
            // step: the next one starts when the pager settles to IDLE and
            // onPageScrollStateChanged calls this method again.
            viewModel.campaignAutoScrollJob = lifecycleScope.launchWhenResumed {
                delay(WelmeTo.uiConfig.boardAutoScroll)
                vpTopCampaigns.setCurrentItem(viewModel.nextBannerPosition, true)
            }
        }
    }

    /**
     * 참여 받은 링크타입에 따라 각 경로로 이동합니다.
     */
    private fun navigateScreen() =
        when (viewModel.moveToScreen) {
            // Only the BROWSER and NEWS targets are handled. Any other value does nothing.
            MoveScreen.BROWSER -> moveBrowserScreen()
            MoveScreen.NEWS -> moveNewsScreen()
            else -> {
            }
        }

    private fun moveNewsScreen() {
        val intent = Intent(this, NewsActivity::class.java).apply {
            // Sends the campaign URL and the view model's q value. Launching through
            // resultLauncher lets the news screen report BOARD_JOIN_SUCCESS or BOARD_END_SUCCESS.
            putExtra("news_url", viewModel.campaignUrl)
            putExtra("extra_join_data", viewModel.q)
        }
        resultLauncher.launch(intent)
    }

    private fun moveBrowserScreen() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(viewModel.campaignUrl)
        // As with the default banner, a link that no app can open is shown as an invalid URL.
        try {
            startActivity(intent)
        } catch (e: Exception) {
            showFailedMessage(getString(R.string.invalid_url))
        }
    }

    /**
     * 캠페인 점유성 체크 후 통과되면 상세 화면으로 이동합니다.
     */
    private fun moveDetailScreen() =
        with(viewModel) {
            // NONE and IN_PROGRESS open the detail screen. COMPLETED shows the
            // already-participated dialog. Any other state does nothing.
            when (campaignParticipationState) {
                CampaignParticipation.NONE,
                CampaignParticipation.IN_PROGRESS,
                -> {
                    val intent = Intent(
                        this@OfferWallActivity,
                        CampaignDetailActivity::class.java
                    ).apply {
                        putExtra("extra_campaign", viewModel.clickedCampaign)
                        putExtra("ui_type",
                            // 이미지가 있으면 CARD, 없으면 ICON
                            if (viewModel.clickedCampaign.image != "") UIType.CARD else UIType.ICON)
                        putExtra("campaign_type", DetailScreenType.BOARD)
                    }
                    resultLauncher.launch(intent)
                }
                CampaignParticipation.COMPLETED -> {
                    showFailedMessage(getString(R.string.already_participated))
                }
                else -> {
                }
            }
        }

    /**
     * 실패 메시지 팝업 띄우기
     */
    private fun showFailedMessage(reason: String) {
        showFailureDialog(this, reason) { }
    }

    companion object {
        val TAG: String = "OfferWallActivity"
        /**
         * Preferences key under which setCategoryUIType stores the category-to-UIType JSON.
         */
        const val CATEGORY_UI_TYPE = "category_ui_type"
        private const val ONLY_ONE = 1
        /**
         * Result codes that resultLauncher matches when the detail and news screens finish.
         */
        const val BOARD_JOIN_SUCCESS = 2000
        const val BOARD_END_SUCCESS = 2001
        /**
         * Result codes that privacyResultLauncher matches when the consent screen finishes.
         */
        const val PRIVACY_POSITIVE = 1000
        const val PRIVACY_NEGATIVE = 1001
    }

    private fun setAdapter(): TopCampaignAdapter {
        return TopCampaignAdapter(viewModel.bannerCampaigns) { position, campaign ->
            try {
                // The callback's position is reduced modulo the list size before indexing, e.g.
                // position 7 with 3 banners means index 1. The click goes on only if isJoinEnded
                // is non-empty and its first value is false. An empty list makes the modulo throw,
                // and the catch swallows it.
                if (viewModel.bannerCampaigns[position % viewModel.bannerCampaigns.size].isJoinEnded.isNotEmpty() &&
                    !viewModel.bannerCampaigns[position % viewModel.bannerCampaigns.size]
                        .isJoinEnded[0]
                ) {
                    // setClickCampaignPosition receives the raw position. clickedBannerPosition
                    // stores the reduced index, and that index is what the result and onResume
                    // checks read.
                    viewModel.setClickCampaignPosition(position)
                    if (viewModel.bannerCampaigns[position % this.viewModel.bannerCampaigns.size].clkTrackers.isNotEmpty()) {
                        viewModel.sendClickTracker(position % viewModel.bannerCampaigns.size)
                    }
                    viewModel.clickedBannerPosition = (position % viewModel.bannerCampaigns.size)
                    viewModel.handleCampaign(campaign)
                }
            } catch (e: Exception) {
            }
        }
    }

    private val onPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int): Unit =
                with(binding) {
                    super.onPageSelected(position)
                    // The view model derives bannerPosition from the raw page. The counter shows
                    // bannerPosition plus one, so index 0 of 3 banners reads "1/3".
                    viewModel.setBannerPosition(position)

                    tvCampaginPage.text =
                        (viewModel.bannerPosition + 1).toString() + "/" + viewModel.bannerCampaigns.size.toString()

                    try {
                        // An impression goes out on every page selection whose banner has
                        // trackers, so revisiting a banner sends another.
                        if (viewModel.bannerCampaigns[viewModel.bannerPosition].impTrackers.isNotEmpty()) viewModel.sendImpressionTracker(
                            viewModel.bannerPosition)
                    } catch (e: Exception) {
                    }
                }

            /**
             * SCROLL_STATE_IDLE 이면 자동 스크롤 재시작,
             * SCROLL_STATE_DRAGGING 이면 자동 스크롤 중지
             */
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                when (state) {
                    // Settling after a swipe or an auto-scroll animation ends in IDLE, which
                    // schedules the next step. Dragging cancels the pending step. SETTLING changes
                    // nothing.
                    ViewPager2.SCROLL_STATE_IDLE -> {
                        startAutoScroll()
                    }
                    ViewPager2.SCROLL_STATE_DRAGGING -> {
                        viewModel.campaignAutoScrollJob.cancel()
                    }
                }
            }
        }

    fun expandBanner(): Unit =
        with(binding) {
            // Expands the banner app bar with the default animation.
            abContainerBanner.setExpanded(true)
        }

    /**
     * Current height of the default banner image, 0 until it has been laid out.
     */
    fun getDefaultImageViewHeight(): Int = binding.ivDefaultBanner.height

    private fun observeBannerExpanded() =
        with(binding) {
            with(viewModel) {
                // Each pager rebuild calls this again, so the listener it added before goes first.
                abContainerBanner.removeOnOffsetChangedListener(bannerOffsetListener)
                bannerOffsetListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                        val isCollapsed = verticalOffset == -appBarLayout.totalScrollRange

                        // Percentage of the app bar still visible. With a range of 400 and an
                        // offset of -100: (−100 + 400) / 400 × 100 = 75.
                        val offset: Float = ((verticalOffset + appBarLayout.totalScrollRange).toFloat() / appBarLayout.totalScrollRange) * 100f

                        // This runs on every offset change. Each call restarts the auto-scroll
                        // delay while at least boardActiveRate percent is visible and there are
                        // two or more banners.
                        if (offset.coerceIn(0f, 100f)
                                .toInt() >= WelmeTo.uiConfig.boardActiveRate &&
                            bannerCampaigns.size >= 2
                        ) {
                            startAutoScroll()
                        }

                        // isHideBanner is set once per collapse, so the polled-list swap and pager
                        // rebuild happen once per collapse.
                        if (isCollapsed && !viewModel.isHideBanner) { // 배너가 화면에서 가려짐
                            viewModel.isHideBanner = true

                            // 폴링 값이 있으면 기존 들어 있던 값은 날리고 재삽입 후 페이지 조정
                            if (pollingCampaigns.isNotEmpty()) {
                                bannerCampaigns.clear()
                                bannerCampaigns.addAll(pollingCampaigns.toList())
                                pollingCampaigns.clear()
                                setTopCampaignViewPager()
                            }
                        } else if (!isCollapsed && viewModel.isHideBanner) {
                            // 배너가 다시 화면에 보임
                            viewModel.isHideBanner = false
                        }
                    }
                // The listener just built is stored in bannerOffsetListener before being added, so
                // the next rebuild can remove exactly this one.
                abContainerBanner.addOnOffsetChangedListener(bannerOffsetListener)
            }
        }
}
