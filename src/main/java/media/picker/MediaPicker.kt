package media.picker

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import media.file.FileRequest
import media.file.FileStatus
import media.file.PickRequest

object MediaPicker {
    /**
     * One shared delegate serves every call, and each method below only forwards to it.
     */
    private val delegate = ReadWriteFileManager()

    /**
     * This routes to the delegate's getUriForWriteStorage; the delegate's pickMedia is reached
     * through pickIntents instead.
     */
    suspend fun pickMedia(
        activity: FragmentActivity,
        pickRequest: PickRequest,
        request: FileRequest
    ): FileStatus {
        return delegate.getUriForWriteStorage(activity, pickRequest, request)
    }

    suspend fun pickUri(
        activity: FragmentActivity,
        request: FileRequest,
        contentUri: Uri
    ): FileStatus {
        return delegate.captureMedia(activity, request, contentUri)
    }

    suspend fun pickIntents(
        activity: FragmentActivity,
        request: FileRequest,
        intents: Array<Intent>
    ): FileStatus {
        return delegate.pickMedia(activity, request, intents)
    }
}
