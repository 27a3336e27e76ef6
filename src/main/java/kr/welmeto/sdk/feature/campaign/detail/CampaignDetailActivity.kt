/*
 * Shows one campaign's detail screen from intent extras and carries the user through joining it,
 * with the view model doing the data work and this activity reacting to the states it emits.
 * onCreate first copies the extras into the view model, then collects its state flow, styles the
 * fixed views, wires the CTA and close buttons, and picks a list or card layout. A CTA tap calls
 * readCampaign. The emitted states open the campaign link in a browser, start or end the join,
 * change the CTA text, or show a dialog. Results for OfferWallActivity are set with codes that
 * depend on detailScreenType and on isJoin, so the caller can tell a started join from a finished
 * one.
 */
package kr.welmeto.sdk.feature.campaign.detail

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.R
import kr.welmeto.sdk.core.base.BaseActivity
import kr.welmeto.sdk.core.common.extension.dpToPx
import kr.welmeto.sdk.core.common.extension.getFirstDecimalPlace
import kr.welmeto.sdk.core.common.extension.loadThumbnail
import kr.welmeto.sdk.core.common.extension.loadThumbnailWithoutRadius
import kr.welmeto.sdk.core.common.extension.showFailureDialog
import kr.welmeto.sdk.core.common.extension.toColor
import kr.welmeto.sdk.core.common.extension.toKoreanMoneyFormat
import kr.welmeto.sdk.core.common.extension.ThumbnailType
import kr.welmeto.sdk.core.common.extension.withAlphaInt
import kr.welmeto.sdk.core.common.util.LogUtil
import kr.welmeto.sdk.data.local.db.Campaign
import kr.welmeto.sdk.data.local.db.CampaignDatabase
import kr.welmeto.sdk.data.local.db.CampaignType
import kr.welmeto.sdk.data.local.db.InstallType
import kr.welmeto.sdk.data.local.repository.CampaignDBRepository
import kr.welmeto.sdk.data.local.repository.ParticipationRepository
import kr.welmeto.sdk.data.remote.model.campaign.CampaignData
import kr.welmeto.sdk.databinding.ActivityCampaignDetailBinding
import kr.welmeto.sdk.feature.campaign.CampaignFragment.Companion.START_JOIN_SUCCESS
import kr.welmeto.sdk.feature.campaign.CampaignType as RemoteCampaignType
import kr.welmeto.sdk.feature.campaign.DetailScreenType
import kr.welmeto.sdk.feature.campaign.UIType
import kr.welmeto.sdk.feature.offerwall.OfferWallActivity
import kr.welmeto.sdk.feature.offerwall.OfferWallActivity.Companion.BOARD_END_SUCCESS
import kr.welmeto.sdk.feature.offerwall.OfferWallActivity.Companion.BOARD_JOIN_SUCCESS

/**
 * 캠페인 상세 페이지
 * - [kr.welmeto.sdk.data.remote.model.campaign.CampaignData] [UIType] [DetailScreenType]를 intent로 넘겨 받아서 보여준다
 */
internal class CampaignDetailActivity : BaseActivity<ActivityCampaignDetailBinding>() {

    /**
     * Callers must put the campaign, UI type and screen type under these keys, since
     * setViewModelData reads them back by the same constants. DETAIL_SCREEN_TYPE's string value
     * differs from its name, so callers should pass the constant and not a literal.
     */
    companion object {
        /**
         * Tag for the LogUtil call made when opening the campaign link fails.
         */
        private const val TAG = "CampaignDetailActivity"

        /**CampaignData 데이터 전달을 위한 KEY 값*/
        const val EXTRA_CAMPAIGN = "extra_campaign"

        /**UI Type*/
        const val UI_TYPE = "ui_type"

        /**상세 화면 종류 (default, board)*/
        const val DETAIL_SCREEN_TYPE = "campaign_type"
    }

    /**백버튼 콜백 설정*/
    private val onBackPressedCallback: OnBackPressedCallback by lazy {
        // The callback is created enabled, so it replaces the default back behaviour for as long
        // as it is registered, which is why it calls finish() itself.
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The result is set before finish() so the caller receives it: DEFAULT and BOARD
                // screens only report a result when the view model says a join happened, and any
                // other screen type finishes with no result set here.
                when (viewModel.detailScreenType) {
                    DetailScreenType.DEFAULT -> setResultDefaultType()
                    DetailScreenType.BOARD -> setResultBoardType()
                    else -> {}
                }
                finish()
            }
        }
    }

    /**
     * The repository wraps the campaign DAO and is built lazily, the first time the view model is
     * requested.
     */
    private val campaignDBRepository: CampaignDBRepository by lazy {
        ParticipationRepository(CampaignDatabase.getDatabase(this).campaignDao())
    }

    /**
     * The factory hands the repository to the view model. ViewModelProvider keeps one instance per
     * activity across configuration changes, so the fields written in setViewModelData are simply
     * overwritten when the activity is recreated.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            CampaignDetailViewModelProvider(campaignDBRepository = campaignDBRepository)
        ).get(CampaignDetailViewModel::class.java)
    }

    /** viewBinding (view를 제어하기 위한 객체) */
    override fun bindingFactory(): ActivityCampaignDetailBinding {
        return ActivityCampaignDetailBinding.inflate(layoutInflater)
    }

    /**
     * 액티비티가 생성될 때 호출되는 함수
     * */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setViewModelData must run first: the later steps read uiType, detailScreenType and the
        // campaign fields from the view model.
        setViewModelData()
        observeCampaignState()
        setDefaultView()
        setClickListener()
        initialize()
    }

    /**
     * onCreate 직후, 혹은 onPause 이후 화면이 다시 나타날 때 호출이 되는 함수
     * */
    override fun onResume() {
        super.onResume()
        // Runs on the first resume and again whenever the user comes back, for example from the
        // browser opened by moveBrowserScreen.
        viewModel.updateCpiCampaign()
    }

    /**Intent로 받은 데이터를 ViewModel에 넣어 준다.*/
    private fun setViewModelData() {
        // On API 33 and above the typed getSerializableExtra overload is used, and older versions
        // cast the untyped result. A missing extra falls back to an empty CampaignData.
        viewModel.campaignDetailVO =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(EXTRA_CAMPAIGN, CampaignData::class.java)
            } else {
                intent.getSerializableExtra(EXTRA_CAMPAIGN) as CampaignData?
            } ?: CampaignData()

        // A missing UI type falls back to LIST, so the list layout is shown.
        viewModel.uiType =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(UI_TYPE, UIType::class.java)
            } else {
                intent.getSerializableExtra(UI_TYPE) as UIType?
            } ?: UIType.LIST

        // A missing screen type falls back to DEFAULT, which decides the result codes used on back
        // press and when the join ends.
        viewModel.detailScreenType =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(DETAIL_SCREEN_TYPE, DetailScreenType::class.java)
            } else {
                intent.getSerializableExtra(DETAIL_SCREEN_TYPE) as DetailScreenType?
            } ?: DetailScreenType.DEFAULT
    }

    /**Activity에서 필요한 데이터를 설정한다.*/
    private fun initialize() = with(binding) {
        // CARD and ICON both use the card layout only when the campaign has a non-empty image;
        // with an empty image every type falls back to the list layout.
        when (viewModel.uiType) {
            UIType.LIST -> {
                setListType()
            }

            UIType.CARD -> {
                if (viewModel.campaign.image != "") {
                    setCardType()
                } else {
                    setListType()
                }
            }

            UIType.ICON -> {
                if (viewModel.campaign.image != "") {
                    setCardType()
                } else {
                    setListType()
                }
            }
        }
        // The callback is tied to this activity's lifecycle, so it stops handling back presses
        // once the activity is destroyed.
        onBackPressedDispatcher.addCallback(this@CampaignDetailActivity, onBackPressedCallback)
    }

    /**Activity에서 필요한 click listener를 설정한다.*/
    private fun setClickListener() = with(binding) {
        // Unlike the back callback, the close button finishes without setting any result.
        ivSimpleDetailClose.setOnClickListener {
            finish()
        }
    }

    /**
     * ViewModel의 데이터 변경에 따라 콜백함수를 생성
     * */
    private fun observeCampaignState() {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED and is restarted on each
            // start, so states emitted while the screen is stopped are not handled until it starts
            // again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.campaignDetailState.collect { state ->
                    handleCampaignState(state)
                }
            }
        }
    }

    /**상태값에 따라 화면 처리를 한다.*/
    private fun handleCampaignState(campaignDetailState: CampaignDetailState) {
        when (campaignDetailState) {
            is CampaignDetailState.Loading -> {
                // showProgress blocks touches on the window; only the Finish state calls
                // hideProgress to release them.
                showProgress()
            }

            is CampaignDetailState.StartJoin -> {
                /**캠페인 상태 값이 없거나 설치 상태가 NONE인 경우 바로 연결 */
                if (viewModel.dbCampaign == null || viewModel.dbCampaign?.installState == InstallType.NONE) {
                    // dbCampaign holds the row stored by the last checkCampaign or updateCtaForCPI
                    // call. With no row, or a row whose install state is NONE, the link is opened
                    // directly; a CPI row ends the join instead, and any other row does nothing.
                    moveBrowserScreen()
                } else if (viewModel.dbCampaign?.campaignType == CampaignType.CPI) {
                    viewModel.endJoin()
                }
            }

            is CampaignDetailState.EndJoin -> {
                campaignEndJoinSuccess()
            }

            is CampaignDetailState.Failed -> {
                when (campaignDetailState.code) {
                    // Only these response codes mark the result RESULT_OK before the failure
                    // dialog; every failure, whatever its code, finishes the screen from the
                    // dialog callback.
                    601, 605, 606, 607 -> {
                        setResult(RESULT_OK, Intent(this, OfferWallActivity::class.java))
                    }

                    else -> {
                    }
                }
                showFailureDialog(this, campaignDetailState.message) {
                    finish()
                }
            }

            is CampaignDetailState.Exception -> {
                showFailureDialog(
                    this,
                    getString(R.string.check_network_state)
                ) {
                    finish()
                }
            }

            is CampaignDetailState.ConnectionError -> {
                showFailureDialog(this, getString(R.string.check_internet)) {
                    finish()
                }
            }

            is CampaignDetailState.ReadCampaign -> {
                checkCampaign(campaignDetailState.campaign)
            }

            is CampaignDetailState.UpdateCtaForCPI -> {
                updateCtaForCPI(campaignDetailState.campaign)
            }

            is CampaignDetailState.Finish -> {
                hideProgress()
            }

            is CampaignDetailState.MoveUrlPage -> {
                moveBrowserScreen()
            }
        }
    }

    /**
     * DB에 캠페인이 저장 안된 경우 참여를 시작하고, 저장 된 경우 설치 완료된 CPI 캠페인이면 참여를 종료하고 아니면 웹 브라우저 스크린으로 이동하는 함수
     *
     * @param campaign 캠페인 데이터 테이블
     * */
    private fun checkCampaign(campaign: Campaign?) {
        // The stored row is kept on the view model so that the later StartJoin state can inspect
        // it.
        viewModel.dbCampaign = campaign
        if (viewModel.dbCampaign == null) {
            viewModel.startJoin()
        } else {
            viewModel.dbCampaign?.let { savedCampaign ->
                if (viewModel.campaign.txId == savedCampaign.txId) {
                    // The row counts only when its txId matches the current campaign. For example,
                    // a matching INSTALLED CPI row ends the join, a matching row in any other
                    // state just reopens the link, and a row with a different txId starts a fresh
                    // join, as if there were no row.
                    if (savedCampaign.installState == InstallType.INSTALLED && savedCampaign.campaignType == CampaignType.CPI) {
                        viewModel.endJoin()
                    } else {
                        moveBrowserScreen()
                    }
                } else {
                    viewModel.startJoin()
                }
            }
        }
    }

    private fun updateCtaForCPI(campaign: Campaign?) {
        // Unlike checkCampaign, this path never starts or ends a join; it only changes the CTA
        // label.
        viewModel.dbCampaign = campaign
        if (viewModel.dbCampaign == null) {
            return
        } else {
            viewModel.dbCampaign?.let { savedCampaign ->
                if (viewModel.campaign.txId == savedCampaign.txId) {
                    if (savedCampaign.installState == InstallType.INSTALLED && savedCampaign.campaignType == CampaignType.CPI) {
                        // The label switches to ctaConfirm only for a matching installed CPI row.
                        // Nothing in this activity switches it back to cta.
                        binding.tvCta.text = viewModel.campaign.ctaConfirm
                    }
                }
            }
        }
    }

    /**CampaignData를 text.value 값에 할당하고, 리스트용 컴포넌트를 보이는 함수*/
    private fun setListType() = with(binding.layoutCampaignDetailList) {
        this.root.visibility = View.VISIBLE
        this.tvDetailListTitle.run {
            text = viewModel.campaign.title
            setTextColor(WelmeTo.uiConfig.uiKit.itemFontColor.toColor())
        }
        this.tvDetailListTypeMesage.run {
            text = viewModel.campaign.typeMessage
            setTextColor(WelmeTo.uiConfig.uiKit.itemFontColor.toColor())
        }
        this.tvDetailListDescription.run {
            text = viewModel.campaign.description
            setTextColor(WelmeTo.uiConfig.uiKit.itemFontColor.toColor().withAlphaInt(0.6f))
        }
        this.ivDetailListThumbnail.loadThumbnail(
            url = viewModel.campaign.icon,
            radius = 10.dpToPx(),
            viewType = ThumbnailType.ICON
        )

        this.tvDetailListPointAndPntUnit.apply {
            setTextColor(WelmeTo.uikitConfig.pointBgColor.toColor())
            // The point text compares the last character of getFirstDecimalPlace()'s string form
            // with "0". For instance, a form of "12.0" shows uPrice truncated to an Int, while
            // "12.5" formats the getFirstDecimalPlace() value itself. Both are prefixed with a
            // space and followed by pntUnit.
            text = if (viewModel.campaign.uPrice.getFirstDecimalPlace()
                    .toString()
                    .substring(startIndex = viewModel.campaign.uPrice.getFirstDecimalPlace()
                        .toString().length - 1) == "0"
            ) {
                " ${viewModel.campaign.uPrice.toInt().toKoreanMoneyFormat()} ${WelmeTo.uiConfig.pntUnit}"
            } else {
                " ${
                    viewModel.campaign.uPrice.getFirstDecimalPlace()
                        .toKoreanMoneyFormat()
                } ${WelmeTo.uiConfig.pntUnit}"
            }
        }
    }

    /**CampaignData를 text.value 값에 할당하고, 카드 디자인용 컴포넌트를 보여주는 함수*/
    private fun setCardType() = with(binding.layoutCampaignDetailCard) {
        this.root.visibility = View.VISIBLE
        this.tvDetailCardTitle.run {
            text = viewModel.campaign.title
            setTextColor(WelmeTo.uiConfig.uiKit.itemFontColor.toColor())
        }

        this.tvDetailCardTypeMessage.run {
            text = viewModel.campaign.typeMessage
            setTextColor(WelmeTo.uiConfig.uiKit.itemFontColor.toColor())
        }

        this.tvDetailCardDescription.run {
            text = viewModel.campaign.description
            setTextColor(WelmeTo.uiConfig.uiKit.itemFontColor.toColor().withAlphaInt(0.6f))
        }

        this.tvDetailCardPointAndPntUnit.run {
            setTextColor(WelmeTo.uikitConfig.pointBgColor.toColor())
            // Same price rule as the list layout, so any change to one should be made in both.
            text = if (viewModel.campaign.uPrice.getFirstDecimalPlace()
                    .toString()
                    .substring(startIndex = viewModel.campaign.uPrice.getFirstDecimalPlace()
                        .toString().length - 1) == "0"
            ) {
                " ${viewModel.campaign.uPrice.toInt().toKoreanMoneyFormat()} ${WelmeTo.uiConfig.pntUnit}"
            } else {
                " ${
                    viewModel.campaign.uPrice.getFirstDecimalPlace()
                        .toKoreanMoneyFormat()
                } ${WelmeTo.uiConfig.pntUnit}"
            }
        }

        // The card layout loads the campaign image without corner radius, while the list layout
        // loads the icon with a 10 dp radius.
        this.ivDetailCardThumbnail.loadThumbnailWithoutRadius(
            url = viewModel.campaign.image,
            viewType = ThumbnailType.CARD
        )
    }

    /**캠페인 상세 Default 상태를 설정할 때 설정할 데이터를 모아두는 곳*/
    private fun setDefaultView() = with(binding) {
        // The loading spinner is tinted with the title tab color from the UI kit config.
        this.layoutOfferwallLoading.pgLoading.indeterminateTintList =
            ColorStateList.valueOf(WelmeTo.uikitConfig.titleTabColor.toColor())  // 프로그래스 바 색상

        /**메인 배경 색상*/
        this.clDetailCampaignContainer.setBackgroundColor(WelmeTo.uikitConfig.mainBgColor.toColor())

        /**타이틀 배경 버튼 색상*/
        this.clDetailTitle.setBackgroundColor(WelmeTo.uikitConfig.titleBgColor.toColor())

        /**타이틀 텍스트*/
        this.tvDetailTitle.run {
            text = WelmeTo.uiConfig.main_title
            setTextColor(WelmeTo.uikitConfig.titleFontColor.toColor())
        }

        /**타이틀 종료 버튼*/
        this.ivSimpleDetailClose.imageTintList =
            ColorStateList.valueOf(WelmeTo.uikitConfig.titleFontColor.toColor())

        /**적립 가이드*/
        this.tvPointGuide.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())

        /**blur bar의 배경 색상*/
        this.vBottomBlur.setBackgroundColor(WelmeTo.uikitConfig.mainBgColor.toColor())

        /** CTA 설정*/
        this.tvCta.run {
            text = viewModel.campaign.cta

            val bgColor = WelmeTo.uikitConfig.pointBgColor.toColor()
            backgroundTintList = ColorStateList.valueOf(bgColor)

            setOnClickListener {
                // Each tap calls readCampaign on the view model. Repeat taps while loading are
                // blocked by the not-touchable window flag set in showProgress.
                viewModel.readCampaign()
            }
        }

        /**"자세히 보러가기" 상세 설명 텍스트 opacity = 60% > 0.6*255 정도의 투명 값 > 약 153) */
        this.tvDescriptionDetail.apply {
            text = viewModel.campaign.descriptionDetail
            setTextColor(
                ColorUtils.setAlphaComponent(
                    WelmeTo.uiConfig.uiKit.itemFontColor.toColor(),
                    153
                )
            )
        }
    }

    /**browser screen을 보여주는 함수*/
    private fun moveBrowserScreen() {
        try {
            // The link comes from the view model. If no app can handle the resulting view intent,
            // startActivity throws and the catch block below shows the invalid URL dialog.
            val webpage = Uri.parse(viewModel.link)
            val intent = Intent(Intent.ACTION_VIEW, webpage)
            startActivity(intent)
            // The click tracker is sent only after startActivity returns without throwing.
            viewModel.sendClickTracker()

            // Only a CPC campaign closes the screen right after the link opens, with result code
            // START_JOIN_SUCCESS.
            if (viewModel.campaign.type == RemoteCampaignType.CPC.code) {
                setResult(START_JOIN_SUCCESS, Intent(this, OfferWallActivity::class.java))
                finish()
            }

        } catch (e: Exception) {
            // Any exception in this block, including one thrown after the browser opened, logs its
            // message and closes the screen through the invalid URL dialog.
            LogUtil.d(TAG, "moveBrowserScreen : ${e.message}")

            showFailureDialog(
                this,
                getString(R.string.invalid_url)
            ) {
                finish()
            }
        }
    }

    /**캠페인 참여가 종료된 경우 실행되는 함수*/
    private fun campaignEndJoinSuccess() {
        // A DEFAULT screen reports RESULT_OK and a BOARD screen reports BOARD_END_SUCCESS; any
        // other type sets no result before the dialog.
        when (viewModel.detailScreenType) {
            DetailScreenType.DEFAULT -> {
                setResult(RESULT_OK, Intent(this, OfferWallActivity::class.java))
            }

            DetailScreenType.BOARD -> {
                setResult(BOARD_END_SUCCESS, Intent(this, OfferWallActivity::class.java))
            }

            else -> {}
        }

        showFailureDialog(
            this,
            getString(R.string.success_campaign)
        ) {
            finish()
        }
    }

    /**캠페인 상태가 loading 일때 프로그레스바를 보여주는 함수*/
    private fun showProgress() {
        binding.layoutOfferwallLoading.clBaseLoading.visibility = View.VISIBLE
        // Passing the same flag as both value and mask turns on only FLAG_NOT_TOUCHABLE, so the
        // whole window ignores touches while loading.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }

    /**캠페인 상태가 loading 일때 프로그래스바를 숨기는 함수*/
    private fun hideProgress() {
        binding.layoutOfferwallLoading.clBaseLoading.visibility = View.GONE
        // Clears only the flag set in showProgress, so touches work again.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    internal fun setResultDefaultType() {
        // A result is set only when isJoin returns true. Otherwise any result set earlier stays in
        // place, or the activity finishes with Android's default RESULT_CANCELED.
        when (viewModel.isJoin()) {
            true -> {
                setResult(START_JOIN_SUCCESS, Intent(this, OfferWallActivity::class.java))
            }

            else -> {}
        }
    }

    internal fun setResultBoardType() {
        // This is the same rule as setResultDefaultType, with code BOARD_JOIN_SUCCESS.
        when (viewModel.isJoin()) {
            true -> {
                setResult(BOARD_JOIN_SUCCESS, Intent(this, OfferWallActivity::class.java))
            }

            else -> {}
        }
    }
}
