/*
 * Exposes three suspend entry points that each forward to one shared ReadWriteFileManagerImpl,
 * calling its FragmentActivity extension functions through with(delegate) and returning their
 * FileStatus unchanged.
 */
package media.picker

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import media.picker.model.FileLocation
import media.picker.model.FileRequest
import media.picker.model.FileStatus

object MediaPicker {
    /**
     * One instance is shared by every call and is created when MediaPicker is first used.
     */
    private val delegate = ReadWriteFileManagerImpl()

    suspend fun pickMedia(
        activity: FragmentActivity,
        pickRequest: FileLocation,
        request: FileRequest?
    ): FileStatus {
        return with(delegate) { activity.getUriForWriteStorage(pickRequest, request) }
    }

    suspend fun pickUri(
        activity: FragmentActivity,
        request: FileRequest,
        contentUri: Uri
    ): FileStatus {
        return with(delegate) { activity.captureMedia(request, contentUri) }
    }

    suspend fun pickIntents(
        activity: FragmentActivity,
        request: FileRequest,
        intents: Array<Intent>?
    ): FileStatus {
        // Forwards to the delegate's pickMedia, not to this object's pickMedia, and passes intents
        // through even when null.
        return with(delegate) { activity.pickMedia(request, intents) }
    }
}
