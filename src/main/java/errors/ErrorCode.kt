package errors

/**
 * An error reported to the Flutter side (app.platform.ErrorReporting): its string form is the error code sent,
 * [message] the text that goes with it.
 */
interface ErrorCode {
    fun message(): String
}
