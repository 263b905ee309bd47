package j50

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
