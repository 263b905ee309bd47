package media.picker.model

import android.net.Uri

/**
 * The outcome of a file request: the file's (or directory's) Uri, or why there is none.
 */
sealed class FileStatus {
    data class Success(val uri: Uri?) : FileStatus()

    data class Error(val failure: FileFailure) : FileStatus()
}
