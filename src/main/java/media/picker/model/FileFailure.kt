package media.picker.model

/**
 * Why a file request failed: a permission the user did not give, or anything else that went wrong.
 */
sealed class FileFailure {
    data class PermissionFailure(val result: PermissionResult) : FileFailure()

    data class Unknown(val throwable: Throwable) : FileFailure()
}
