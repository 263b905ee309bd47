/*
 * Contract for reporting a success flag with an optional message, or a dismissal.
 */
package app.contentcards2

interface ResultCallback {
    fun onResult(isSuccess: Boolean, message: String?)
    fun onDismiss()
}
