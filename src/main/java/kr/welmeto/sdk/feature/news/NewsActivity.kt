/*
 * Shows a news page in a WebView and awards a reward once the user has both read for long enough
 * and scrolled far enough. A progress bar animates to 50% over half of the view model's remaining
 * time, while a scroll listener watches for the scroll target. Two flags on NewsViewModel,
 * isFirstFinish and isScrollFinish, record which of the two finished first, so the second one to
 * finish starts the final animation to 100%. That final animation calls endJoin. The reward result
 * comes back through the view model's newsState flow, and the activity turns it into status text
 * and an activity result for OfferWallActivity.
 */
package kr.welmeto.sdk.feature.news

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.animation.LinearInterpolator
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.R
import kr.welmeto.sdk.core.base.BaseActivity
import kr.welmeto.sdk.core.common.extension.showFailureDialog
import kr.welmeto.sdk.core.common.extension.showToast
import kr.welmeto.sdk.core.common.extension.toColor
import kr.welmeto.sdk.core.common.util.LogUtil
import kr.welmeto.sdk.core.ui.webview.CustomWebView
import kr.welmeto.sdk.databinding.ActivityNewsDetailBinding
import kr.welmeto.sdk.feature.offerwall.OfferWallActivity

class NewsActivity : BaseActivity<ActivityNewsDetailBinding>() {
	companion object {
		private val TAG = NewsActivity::class.java.simpleName
		internal const val EXTRA_JOIN_DATA = "extra_join_data"
		internal const val EXTRA_NEWS_URL = "news_url"
	}

	private val newsViewModel: NewsViewModel by viewModels()
	private var isTablet = false
	private var newsCountDownTimer: CountDownTimer? = null
	/**
	 * A display density below this value is treated as a tablet, and on a tablet the scroll
	 * offsets are scaled up by densityRatio before they are compared with the scroll target.
	 */
	private val TARGET_DENSITY = 1.5f
	private var densityRatio = 1.0f

	override fun bindingFactory(): ActivityNewsDetailBinding {
		return ActivityNewsDetailBinding.inflate(layoutInflater)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(binding.root)

		initialize()
	}

	private fun initialize() {
		binding.pgPointReceiveState.setIndicatorColor(WelmeTo.uikitConfig.titleTabColor.toColor())

		// This runs before firstCheck, which reads remainingTime from the same view model to set
		// its animation length.
		newsViewModel.setRewardRequirements(
			scrollCount = WelmeTo.uiConfig.newsScroll,
			durationTime = WelmeTo.uiConfig.newsView,
			newsTimeout = WelmeTo.uiConfig.newsTimeout
		)

		// -- Config --
		LogUtil.d(TAG, "config : ${WelmeTo.uiConfig}")

		// For example, a density of 1.0 makes isTablet true and densityRatio 1.5, so a scrollY of
		// 400 counts as 600. A density of exactly 1.5 is not treated as a tablet, and densityRatio
		// stays 1.0.
		isTablet = resources.displayMetrics.density < TARGET_DENSITY
		if (isTablet) {
			densityRatio = TARGET_DENSITY / resources.displayMetrics.density
		}

		LogUtil.d(TAG, "density : ${resources.displayMetrics.density}")
		LogUtil.d(TAG, "isTablet $isTablet")

		// 진행률 애니메이션 시작
		firstCheck(binding.pgPointReceiveState)

		binding.ivDetailClose.setOnClickListener {
			finish()
		}

		observeNewsUiState()

		// Remote debugging of WebView content is switched on only when the app is built with the
		// debuggable flag.
		WebView.setWebContentsDebuggingEnabled(
			(applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
		)

		loadUrl()

		setupWebView(binding.wvDetail)
	}

	private fun loadUrl() {
		val url = intent.getStringExtra(EXTRA_NEWS_URL)
		// url null 체크하고, null이면 닫기
		if (url != null) {
			// The URL is stored so that onReceivedError can tell a failure of the main page apart
			// from a failure of a subresource.
			newsViewModel.currentUrl = url
			binding.wvDetail.loadUrl(url)
		} else {
			val message = getString(R.string.news_invalid_url)
			showToast(message)
			finish()
		}
	}

	/** WebView Setting.
	 *  */
	@SuppressLint("SetJavaScriptEnabled")
	private fun setupWebView(webView: CustomWebView) {
		webView.settings.run {
			javaScriptEnabled = true
			domStorageEnabled = true
			loadWithOverviewMode = true
			useWideViewPort = true
			// With no cache, each load fetches the page from the network again.
			cacheMode = WebSettings.LOAD_NO_CACHE
		}

		webView.webViewClient = object : WebViewClient() {
			override fun onPageFinished(view: WebView, url: String) {
				super.onPageFinished(view, url)
				LogUtil.d(TAG, "onPageFinished")
			}

			override fun onReceivedError(
				view: WebView,
				request: WebResourceRequest,
				error: WebResourceError
			) {
				// The newer error callback forwards to the older overload, so both callback paths
				// share the same main-page check.
				onReceivedError(
					view,
					error.errorCode,
					error.description.toString(),
					request.url.toString()
				)
			}

			override fun onReceivedError(
				view: WebView, errorCode: Int,
				description: String?, failingUrl: String?
			) {
				// Only a failure of the page stored by loadUrl opens the failure dialog, and
				// closing that dialog ends the activity. Errors from any other URL are ignored.
				if (failingUrl != null && newsViewModel.currentUrl == failingUrl) {
					this@NewsActivity.showFailureDialog(getString(R.string.webview_failure_message)) {
						finish()
					}

					binding.pgPointReceiveState.isGone = true
				}
			}
		}
		scrollChangeCallback(webView)
	}

	private fun scrollChangeCallback(webView: CustomWebView) {
		// The target is contentHeight multiplied by scrollCount. For example, with a contentHeight
		// of 2000 and a scrollCount of 1, a scrollY of at least 2000 (or 2000 after tablet
		// scaling) calls checkRewardScroll.
		webView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
			Log.d(TAG, "WebView Total Height : ${webView.contentHeight * newsViewModel.scrollCount}")

			if (isTablet) {
				val adjustedScrollY = scrollY * densityRatio
				Log.d(TAG, "tablet scrollY $adjustedScrollY")
				if (adjustedScrollY >= (webView.contentHeight * newsViewModel.scrollCount).toInt()) {
					checkRewardScroll(webView)
				}
			} else {
				Log.d(TAG, "scrollY $scrollY")
				if (scrollY >= (webView.contentHeight * newsViewModel.scrollCount).toInt()) {
					checkRewardScroll(webView)
				}
			}
		}
	}

	/**
	 * If the first half of the animation has already reached 50%, this starts the second half.
	 * Otherwise it records the scroll goal as met, so firstCheck's listener starts the second half
	 * when it reaches 50%.
	 */
	internal fun checkRewardScroll(webview: CustomWebView) {
		if (newsViewModel.isFirstFinish) {
			newsViewModel.isFirstFinish = false
			secondCheck(binding.pgPointReceiveState)
			webview.onScrollChangedCallback = null
		} else {
			newsViewModel.isScrollFinish = true
			webview.onScrollChangedCallback = null
		}
	}

	private fun observeNewsUiState() {
		// The collection runs in lifecycleScope, so state updates are handled only while the
		// activity exists.
		lifecycleScope.launch {
			newsViewModel.newsState.collect { handleNewsUiState(it) }
		}
	}

	internal fun handleNewsUiState(newsUiState: NewsUiState) {
		when (newsUiState) {
			is NewsUiState.EndJoin -> {
				rewardSuccess()
			}

			is NewsUiState.Failed -> {
				// Failed carries a server code, and showFailedType uses that code to pick the
				// status text and the activity result.
				showFailedType(newsUiState.code, newsUiState.message)
			}

			is NewsUiState.Exception -> {
				// A network exception and a connection error both show the failed text, and
				// neither sets an activity result.
				showToast(getString(R.string.check_network_state))
				updateRewardExpiryView(getString(R.string.reward_failed))
			}

			is NewsUiState.ConnectionError -> {
				showToast(getString(R.string.check_internet))
				updateRewardExpiryView(getString(R.string.reward_failed))
			}

			is NewsUiState.Init -> {}
		}
	}

	private fun showFailedType(code: Int, message: String) {
		when(code) {
			// Codes 601, 602 and 605 are handled like a reward that was already given: they return
			// RESULT_OK, just as rewardSuccess does. Code 603 only shows the time-exceeded text
			// and sets no result. Every other code returns RESULT_CANCELED.
			601, 602, 605 -> {
				updateRewardExpiryView(getString(R.string.already_rewarded))
				showToast(message)
				// 오퍼월에게 보상받았음을 알림
				setResult(Activity.RESULT_OK, Intent(this, OfferWallActivity::class.java))
			}
			603 -> {
				updateRewardExpiryView(getString(R.string.reward_time_exceeded))
			}
			else -> {
				setResult(Activity.RESULT_CANCELED, Intent(this, OfferWallActivity::class.java))
				updateRewardExpiryView(getString(R.string.reward_failed))
				showToast(message)
			}
		}
	}

	/**
	 * 포인트 지급 성공
	 *
	 */
	private fun rewardSuccess() {
		binding.tvNewsWriting.text = getString(R.string.news_reward_success)
		binding.pgPointReceiveState.setProgress(100)

		// 오퍼월에게 보상받았음을 알림
		setResult(Activity.RESULT_OK, Intent(this, OfferWallActivity::class.java))
	}

	private fun updateRewardExpiryView(message: String) {
		binding.tvNewsWriting.text = message
	}

	/**
	 * LifeCycle
	 */
	override fun onStop() {
		super.onStop()
		// screenState is kept in the view model: onPause and onStop set it to BACKGROUND, while
		// onResume and onRestart set it to FOREGROUND.
		newsViewModel.screenState = CurrentScreenState.BACKGROUND
		newsCountDownTimer?.cancel()
	}

	override fun onRestart() {
		super.onRestart()
		newsViewModel.screenState = CurrentScreenState.FOREGROUND
	}

	override fun onDestroy() {
		super.onDestroy()
		newsCountDownTimer?.cancel()
		newsCountDownTimer = null
	}

	override fun onResume() {
		super.onResume()
		newsViewModel.screenState = CurrentScreenState.FOREGROUND
		binding.wvDetail.onResume()
	}

	override fun onPause() {
		// The WebView is paused before super.onPause, which mirrors onResume, where it is resumed
		// after super.onResume.
		binding.wvDetail.onPause()
		newsViewModel.screenState = CurrentScreenState.BACKGROUND
		super.onPause()
	}

	// 1차 체크: 진행률을 50%까지 올림
	private fun firstCheck(progressBar: ProgressBar) {
		val helper = ProgressAnimationHelper(this@NewsActivity)
		lifecycle.addObserver(helper)

		// The end value is 51 rather than 50 because animation frames can step past a single
		// value. Both 50 and 51 trigger the check, and progress is then held at 50.
		val animator = ObjectAnimator.ofInt(
			progressBar,
			"progress",
			progressBar.progress,
			51
		).apply {
			// The two halves each last half of remainingTime. For example, a remainingTime of
			// 30000 gives 15000 ms per half.
			duration = newsViewModel.remainingTime/2
			interpolator = LinearInterpolator()
			addUpdateListener {
				binding.tvProgressPercent.text = "${progressBar.progress}%"
				if (progressBar.progress == 50 || progressBar.progress == 51) {
					progressBar.setProgress(50) // 퍼센트 유지
					binding.tvProgressPercent.text = "${progressBar.progress}%"
					// Whichever finishes second starts the second half. If the scroll goal was
					// already met, continue now; otherwise set firstFinish so that
					// checkRewardScroll starts secondCheck when the scroll goal is reached.
					if (newsViewModel.isScrollFinish) {
						secondCheck(binding.pgPointReceiveState)
						removeAllUpdateListeners()
					} else {
						newsViewModel.isFirstFinish = true
						removeAllUpdateListeners()
					}
				}
			}
		}
		helper.setAnimator(animator)
		animator.start()
	}

	// 2차 체크
	fun secondCheck(progressBar: ProgressBar) {
		val helper = ProgressAnimationHelper(this@NewsActivity)
		lifecycle.addObserver(helper)

		// A ProgressBar clamps progress to its max, so with a max of 100 the end value 101 reads
		// back as 100, and the check below is reached even if a frame overshoots.
		val animator = ObjectAnimator.ofInt(
			progressBar,
			"progress",
			progressBar.progress,
			101
		).apply {
			duration = newsViewModel.remainingTime/2
			interpolator = LinearInterpolator()

			addUpdateListener {
				binding.tvProgressPercent.text = "${progressBar.progress}%"
				if (progressBar.progress == 100) {
					binding.tvProgressPercent.text = "${progressBar.progress}%"

					// endJoin is sent only when isWithinRewardTime() is true, and then only once,
					// because the listeners are removed. If the join-data extra is missing, an
					// empty string is sent.
					if (newsViewModel.isWithinRewardTime()) {
						newsViewModel.endJoin(intent.getStringExtra(EXTRA_JOIN_DATA) ?: "")
						// isRewarded is set right after endJoin is requested, before any result
						// arrives on newsState.
						newsViewModel.isRewarded = true
					} else {
						updateRewardExpiryView(getString(R.string.reward_time_exceeded))
					}
					removeAllUpdateListeners()
				}
			}
		}
		helper.setAnimator(animator)
		animator.start()
	}
}
