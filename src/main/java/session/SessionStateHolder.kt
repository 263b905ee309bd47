package session

import sessionmodel.SessionState
import sessionmodel.SessionStatus
import sessionmodel.UserProperties

/**
 * The current session's user and state for the rest of the process: the home screen records them
 * when it opens (the state as not yet known until the session is resolved).
 */
object SessionStateHolder {

    @Volatile
    private var currentUser: UserProperties? = null

    @Volatile
    private var currentState: SessionState = SessionState(SessionStatus.UNKNOWN_STATE)

    @JvmStatic
    fun setUserProperties(properties: UserProperties) {
        currentUser = properties
    }

    @JvmStatic
    fun getUserProperties(): UserProperties? = currentUser

    @JvmStatic
    fun setSessionState(state: SessionState) {
        currentState = state
    }

    @JvmStatic
    fun getSessionState(): SessionState = currentState
}
