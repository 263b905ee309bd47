/*
 * Sends an ErrorCode to Flutter as a platform error, on either a method-call result or an event
 * sink. The code's string form becomes the error code, its message becomes the text, and no
 * details are attached.
 */
package app.platform

import errors.ErrorCode
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel

class ErrorReporting {
    companion object Reporter {
        fun reportError(result: MethodChannel.Result, errorCode: ErrorCode) {
            result.error(errorCode.toString(), errorCode.message(), null)
        }

        fun reportEventError(events: EventChannel.EventSink, errorCode: ErrorCode) {
            events.error(errorCode.toString(), errorCode.message(), null)
        }
    }
}
