/*
 * Shows a privacy agreement dialog that cannot be cancelled and reports the user's choice through
 * the DialogEvent passed in. onCreateView inflates the layout, tints the positive button from
 * WelmeTo.uikitConfig and sets up the window. It then wires the two buttons, and each one calls
 * its event method before it dismisses the dialog.
 */
package kr.welmeto.sdk.core.ui.dialog.privacy

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment

import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.core.ui.dialog.DialogEvent
import kr.welmeto.sdk.databinding.PrivacyAgreementAlertBinding

/**
 * The default event lets the system rebuild the dialog with no arguments.
 */
class PrivacyAgreementDialog(private val dialogEvent: DialogEvent = object : DialogEvent {}) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system after a rotation or a restored process, it has lost its caller's
        // event, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = PrivacyAgreementAlertBinding.inflate(inflater, container, false)

        with(binding) {
            this.tvPositive.backgroundTintList = ColorStateList.valueOf(
                Color.parseColor(
                    WelmeTo.uikitConfig.titleTabColor
                )
            )
            this.tvPositive.setTextColor(Color.parseColor(WelmeTo.uikitConfig.titleFontColor))
        }

        // requestFeature has to run before the dialog's content is set, which DialogFragment does
        // only after onCreateView returns. Setting the dialog itself as not cancelable makes it
        // ignore back presses and taps outside it, so the two buttons are the way out.
        dialog?.apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            this.setCancelable(false)
        }

        // The event runs before dismiss, so the caller gets its callback while the fragment is
        // still attached.
        binding.tvPositive.setOnClickListener {
            dialogEvent.positive()
            dismiss()
        }
        binding.tvNegative.setOnClickListener {
            dialogEvent.negative()
            dismiss()
        }

        return binding.root
    }
}
