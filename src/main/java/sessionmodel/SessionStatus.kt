package sessionmodel

/** Where the user's session stands: not yet known, signed in, or a guest's. */
enum class SessionStatus {
    UNKNOWN_STATE,
    LOGGED_IN,
    GUEST
}
