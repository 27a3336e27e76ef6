/*
 * Shows the privacy consent screen and tints its positive button from the UI kit config. It closes
 * with a result code that depends on which of its two buttons was tapped. onCreate styles the view
 * and then wires the listeners, and both steps read binding right after super.onCreate, so it must
 * be ready by then.
 */
package kr.welmeto.sdk.feature.privacy

import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.TextView

import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.core.base.BaseActivity
import kr.welmeto.sdk.core.common.extension.toColor
import kr.welmeto.sdk.databinding.ActivityPrivacyPolicyConsentBinding
import kr.welmeto.sdk.feature.offerwall.OfferWallActivity.Companion.PRIVACY_NEGATIVE
import kr.welmeto.sdk.feature.offerwall.OfferWallActivity.Companion.PRIVACY_POSITIVE

/**
 * Reports the user's choice back to the caller through result codes:
 * PRIVACY_POSITIVE (1000) for the positive button, PRIVACY_NEGATIVE (1001) for the negative one.
 */
internal class PrivacyPolicyConsentActivity : BaseActivity<ActivityPrivacyPolicyConsentBinding>() {
    override fun bindingFactory(): ActivityPrivacyPolicyConsentBinding = ActivityPrivacyPolicyConsentBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindView()
        setOnClickListener()
    }

    /**
     * Only the positive button takes the configured colors; the negative one keeps its layout
     * styling. The TextView return type is just the value of the apply block.
     */
    private fun bindView(): TextView = with(binding) {
        tvPrivacyPositive.apply {
            backgroundTintList = ColorStateList.valueOf(toColor(WelmeTo.uikitConfig.titleTabColor))
            setTextColor(toColor(WelmeTo.uikitConfig.titleFontColor))
        }
    }

    private fun setOnClickListener() {
        // Each handler sets its code before finish(), so the caller receives that code when this
        // activity closes.
        binding.tvPrivacyPositive.setOnClickListener {
            setResult(PRIVACY_POSITIVE)
            finish()
        }
        binding.tvPrivacyNegative.setOnClickListener {
            setResult(PRIVACY_NEGATIVE)
            finish()
        }
    }

}
