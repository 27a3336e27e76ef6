package kr.welmeto.sdk.core.ui.dialog.failure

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
import kr.welmeto.sdk.core.common.extension.toColor
import kr.welmeto.sdk.core.ui.dialog.DialogEvent
import kr.welmeto.sdk.databinding.FailureAlertBinding

/**
 * The defaults let the system rebuild the dialog with no arguments.
 */
class FailureDialog(
    private val dialogEvent: DialogEvent = object : DialogEvent {},
    private val reason: String = "",
) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system after a rotation or a restored process, it has lost its caller's
        // event and reason, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FailureAlertBinding.inflate(inflater, container, false)

        with(dialog) {
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            this?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // requestFeature has to run before the dialog content is set, and onCreateView runs
            // before that.
            this?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }

        binding.tvDialogReason.text = reason

        // The button tint follows the SDK-wide configured tab color.
        binding.tvFailurePositive.backgroundTintList =
            ColorStateList.valueOf(WelmeTo.uikitConfig.titleTabColor.toColor())
        binding.tvFailurePositive.setOnClickListener {
            // The callback runs before the dialog is dismissed.
            dialogEvent.positive()
            dismiss()
        }
        return binding.root
    }
}
