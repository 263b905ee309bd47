package permissions

/**
 * The result of one runtime permission: granted, or refused with or without the system asking to
 * explain why it is needed.
 */
data class Permission(
    val name: String,
    val granted: Boolean,
    val shouldShowRationale: Boolean
)
