package sessionmodel

/** The session's state at a point in time. */
data class SessionState(val status: SessionStatus)
