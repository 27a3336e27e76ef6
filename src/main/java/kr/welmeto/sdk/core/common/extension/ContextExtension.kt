package kr.welmeto.sdk.core.common.extension

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import kr.welmeto.sdk.core.ui.dialog.DialogEvent
import kr.welmeto.sdk.core.ui.dialog.failure.FailureDialog

fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * Shows [message] in a FailureDialog; its button runs [action] and closes the dialog. The dialog
 * cannot be cancelled, so the button is the only way on.
 */
fun FragmentActivity.showFailureDialog(message: String, action: () -> Unit) {
    FailureDialog(
        object : DialogEvent {
            override fun positive() {
                action()
            }
        },
        message
    ).apply {
        isCancelable = false
    }.show(supportFragmentManager, FailureDialog::class.java.simpleName)
}

/**
 * The same as [FragmentActivity.showFailureDialog], for callers that pass the activity.
 */
@JvmName("showFailureDialogOn")
fun showFailureDialog(activity: FragmentActivity, message: String, action: () -> Unit) {
    activity.showFailureDialog(message, action)
}
