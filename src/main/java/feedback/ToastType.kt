/*
 * Distinguishes success toasts from error toasts for ToastHelper's background choice.
 */
package feedback

sealed class ToastType {
    object Success : ToastType()
    object Error : ToastType()
}
