package app.state

/**
 * Holds an optional error type, throwable and message plus a code; all private.
 */
class StateError(
    private val errorType: State?,
    private val throwable: Throwable?,
    private val errorMessage: String?,
    private val errorCode: Int
)
