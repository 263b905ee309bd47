package media.picker.model

/**
 * The answer to a runtime permission request.
 */
enum class PermissionResult {
    Granted,
    Denied,
    ShouldShowRationale
}
