package permission

/**
 * Whether the app holds a permission it needs, or must still ask for it.
 */
enum class PermissionState {
    Granted,
    Required
}
