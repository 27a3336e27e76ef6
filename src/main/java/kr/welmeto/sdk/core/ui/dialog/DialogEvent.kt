/*
 * Dialog button callbacks; each does nothing unless overridden.
 */
package kr.welmeto.sdk.core.ui.dialog

interface DialogEvent {
    fun positive() {}
    fun negative() {}
}
