package app.state

/**
 * Holds an optional state, cause and message plus a code; all private.
 */
class StateError(
    private val state: State?,
    private val cause: Throwable?,
    private val message: String?,
    private val code: Int
)
