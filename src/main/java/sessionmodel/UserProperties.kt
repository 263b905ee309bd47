package sessionmodel

/** Who the session's user is, as the home screen records it when it opens. */
data class UserProperties(
    val userId: String?,
    val userType: String?,
    val userSegment: String?
)
