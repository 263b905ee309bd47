package app.flutter.pigeon

/**
 * Error class for passing custom error details to Flutter.
 * @property code The error code.
 * @property message The error message.
 * @property details The error details.
 */
class FlutterError (
  val code: String,
  override val message: String?,
  val details: Any?
) : Throwable()

/** The error a call gets when its channel answered with no reply envelope (nothing handles it). */
fun createChannelError(channelName: String): FlutterError {
    return FlutterError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")
}

/** The error envelope of a failed host call: code, message and details. */
fun wrapError(exception: Throwable): List<Any?> {
    return if (exception is FlutterError) {
        listOf(exception.code, exception.message, exception.details)
    } else {
        listOf(exception.javaClass.simpleName, exception.toString(), "Cause: " + exception.cause + ", Stacktrace: " + android.util.Log.getStackTraceString(exception))
    }
}
