/*
 * Suspending extensions on FragmentActivity pick, capture or locate files and report the outcome
 * as a FileStatus. getUriForWriteStorage, captureMedia and pickMedia choose a directory or intent
 * from the FileRequest type. When needed, they first ask for camera or write-storage permission.
 * Each callback-based step is wrapped in suspendCancellableCoroutine: permission requests go
 * through subscribeToPermissions, and activity launches go through launchIntentForUri, which
 * registers a one-off launcher in the activity's result registry and unregisters it when done.
 * Permission requests share one subscription guarded by lock, so starting a new request disposes
 * the previous one.
 */
package media.picker

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.cysanex.base.presentation.ViewStateListener
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import media.picker.model.FileFailure
import media.picker.model.FileLocation
import media.picker.model.FileRequest
import media.picker.model.FileStatus
import media.picker.model.PermissionResult
import permissions.Permission
import permissions.PermissionRequester
import java.io.File
import kotlin.coroutines.resume

internal class ReadWriteFileManagerImpl {
    lateinit var launcher: ActivityResultLauncher<Intent>
    /**
     * Current permission-request subscription. subscribeToPermissions disposes and replaces it
     * under lock, so only the newest request keeps delivering results.
     */
    private var subscription: Disposable? = null
    private var lock = Any()

    /**
     * Returns true only when both read and write external storage are granted. If either is
     * missing, getUriForWriteStorage asks for write permission alone.
     */
    private fun Context.hasStoragePermissions(): Boolean = (
        ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE,
        ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            ) == PackageManager.PERMISSION_GRANTED
        )

    private fun getPublicDirectoryUri(type: String) =
        Uri.fromFile(
            Environment.getExternalStoragePublicDirectory(type),
        )

    private suspend fun FragmentActivity.getWriteStoragePermission(): PermissionResult {
        return getPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Runs on the Main dispatcher and suspends until the listener fires. showContent resumes with
     * Granted, showLoading with ShouldShowRationale, and showError with Denied.
     */
    private suspend fun FragmentActivity.getPermission(permission: String): PermissionResult {
        return withContext(Dispatchers.Main) {
            suspendCancellableCoroutine { cont ->
                subscribeToPermissions(
                    object : ViewStateListener {
                        // showLoading is reused here as the rationale signal, not as a loading
                        // state.
                        override fun showLoading() {
                            cont.resume(PermissionResult.ShouldShowRationale)
                        }

                        override fun showContent() {
                            cont.resume(PermissionResult.Granted)
                        }

                        override fun showError() {
                            cont.resume(PermissionResult.Denied)
                        }
                    },
                    this@getPermission,
                    arrayOf(permission),
                )
            }
        }
    }

    /**
     * A null array, or one with no ACTION_IMAGE_CAPTURE intent, yields false.
     */
    private fun hasImageCaptureIntent(intents: Array<Intent>?): Boolean {
        return intents?.any { it.action == MediaStore.ACTION_IMAGE_CAPTURE } ?: false
    }

    /**
     * Registers a launcher keyed by the intent's hash code as a string, launches it and suspends
     * until the result arrives. RESULT_OK gives Success with the returned data URI, which may be
     * null. Any other code gives an Error wrapping the result's text.
     */
    private suspend fun FragmentActivity.launchIntentForUri(
        intent: Intent,
    ): FileStatus {
        var registered: ActivityResultLauncher<Intent>? = null
        return try {
            suspendCancellableCoroutine { cont ->
                val current = activityResultRegistry.register(
                    intent.hashCode().toString(),
                    ActivityResultContracts.StartActivityForResult(),
                    object : ActivityResultCallback<ActivityResult> {
                        override fun onActivityResult(result: ActivityResult) {
                            if (result.resultCode == Activity.RESULT_OK) {
                                cont.resume(FileStatus.Success(result.data?.data))
                            } else {
                                cont.resume(FileStatus.Error(FileFailure.Unknown(Throwable(result.toString()))))
                            }
                        }
                    },
                )
                // Kept so the finally block can unregister after a normal result or an exception.
                // invokeOnCancellation covers cancellation while the coroutine is suspended.
                registered = current
                current.launch(intent)
                cont.invokeOnCancellation { current.unregister() }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            FileStatus.Error(FileFailure.Unknown(e))
        } finally {
            // Unregisters whatever the outcome, so the registry drops this key and callback once
            // the coroutine finishes.
            registered?.unregister()
        }
    }

    private suspend fun FragmentActivity.openCamera(
        uri: Uri,
        intent: Intent,
    ): FileStatus {
        // The URI's path becomes a File exposed through FileProvider under the authority package
        // name plus ".fileprovider". A URI without a path leaves the intent without EXTRA_OUTPUT.
        val fileOfFileInUri = uri.path?.let { File(it) }
        if (fileOfFileInUri != null) {
            intent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(
                    this,
                    "$packageName.fileprovider",
                    fileOfFileInUri,
                ),
            )
        }
        // Camera permission is requested only if not already held. Any result other than Granted
        // is returned as a PermissionFailure carrying that result.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            val result = getPermission(Manifest.permission.CAMERA)
            if (result != PermissionResult.Granted) {
                return FileStatus.Error(FileFailure.PermissionFailure(result))
            }
        }
        return launchIntentForUri(intent)
    }

    // region media picker
    private suspend fun FragmentActivity.openMediaPicker(
        type: String,
        title: String,
        intents: Array<Intent>?,
    ): FileStatus {
        // Wrapped as EXTRA_INTENT, so the chooser offers GET_CONTENT for the given MIME type.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(type)
        // For example, an image pick on API 33+ with intents null or empty opens the system photo
        // picker. Passing a camera intent instead falls back to ACTION_CHOOSER.
        val pickerIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && intents.isNullOrEmpty()) {
                // system photo picker on Android 13+ when no extra intents are offered
                Intent(MediaStore.ACTION_PICK_IMAGES).setType(type)
            } else {
                Intent(Intent.ACTION_CHOOSER)
            }

        // Camera permission is asked for only when one of the extra intents is an image capture,
        // so that chooser entry can run.
        if (hasImageCaptureIntent(intents) &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            val result = getPermission(Manifest.permission.CAMERA)
            if (result != PermissionResult.Granted) {
                return FileStatus.Error(FileFailure.PermissionFailure(result))
            }
        }

        // These extras go on either picker intent. EXTRA_INITIAL_INTENTS may be null.
        pickerIntent.putExtra(Intent.EXTRA_INTENT, intent)
        pickerIntent.putExtra(Intent.EXTRA_TITLE, title)
        pickerIntent.putExtra(
            Intent.EXTRA_INITIAL_INTENTS,
            intents,
        )

        return launchIntentForUri(pickerIntent)
    }

    /**
     * Accepts any MIME type. The picked document's URI comes back through launchIntentForUri.
     */
    private suspend fun FragmentActivity.openDocumentPicker(): FileStatus {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("*/*")

        return launchIntentForUri(intent)
    }
    // endregion

    // Replaces any running permission request and reports the outcome to the listener.
    private fun subscribeToPermissions(
        listener: ViewStateListener,
        activity: FragmentActivity?,
        permissions: Array<String>,
    ) {
        // Disposes the previous request before starting another. A null activity leaves
        // subscription null after that disposal.
        synchronized(lock) {
            subscription?.dispose()
            subscription = activity?.let { activity ->
                val permissionRequester = PermissionRequester(activity)
                permissionRequester.request(*permissions)
                    .subscribe { permission: Permission ->
                        when {
                            permission.granted -> {
                                listener.showContent()
                            }

                            permission.shouldShowRationale -> {
                                listener.showLoading()
                            }

                            else -> {
                                listener.showError()
                            }
                        }
                    }
            }
        }
    }

    suspend fun FragmentActivity.getUriForWriteStorage(
        location: FileLocation,
        request: FileRequest?,
    ): FileStatus {
        // The directory follows the request type. A null request falls back to Downloads, as
        // Document does.
        val dir = when (request) {
            is FileRequest.Document -> Environment.DIRECTORY_DOWNLOADS
            is FileRequest.Image -> Environment.DIRECTORY_PICTURES
            is FileRequest.Video -> Environment.DIRECTORY_MOVIES
            else -> Environment.DIRECTORY_DOWNLOADS
        }
        return when (location) {
            // getExternalFilesDir can return null when storage is unavailable. That gives a
            // Success whose URI is null.
            FileLocation.AppSpecific -> FileStatus.Success(getExternalFilesDir(dir)?.let { Uri.fromFile(it) })
            FileLocation.PublicStorage -> when {
                // From API 30 upward, no storage permission is checked or requested before
                // returning the public directory.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ->
                    FileStatus.Success(getPublicDirectoryUri(dir))

                hasStoragePermissions() -> FileStatus.Success(getPublicDirectoryUri(dir))
                else -> {
                    val result = getWriteStoragePermission()
                    if (result == PermissionResult.Granted) {
                        FileStatus.Success(getPublicDirectoryUri(dir))
                    } else {
                        FileStatus.Error(FileFailure.PermissionFailure(result))
                    }
                }
            }
            // DefaultLocation is resolved by recursing once as PublicStorage with the same
            // request.
            FileLocation.DefaultLocation -> getUriForWriteStorage(FileLocation.PublicStorage, request)
        }
    }

    /**
     * Only Image and Video are handled. Any other request returns an Error with "Not Supported".
     * The uri is used as the capture's EXTRA_OUTPUT target.
     */
    suspend fun FragmentActivity.captureMedia(
        request: FileRequest,
        uri: Uri,
    ): FileStatus = when (request) {
        is FileRequest.Image -> openCamera(
            uri,
            Intent(MediaStore.ACTION_IMAGE_CAPTURE),
        )

        is FileRequest.Video -> openCamera(
            uri,
            Intent(MediaStore.ACTION_VIDEO_CAPTURE),
        )

        else -> FileStatus.Error(FileFailure.Unknown(Throwable("Not Supported")))
    }

    /**
     * The chooser title comes from the request's content values under "title", falling back to a
     * default. Documents ignore intents and always use the document picker.
     */
    suspend fun FragmentActivity.pickMedia(
        request: FileRequest,
        intents: Array<Intent>?,
    ): FileStatus = when (request) {
        is FileRequest.Document -> openDocumentPicker()
        is FileRequest.Image -> openMediaPicker(
            type = "image/*",
            title = request.contentValues()?.getAsString("title") ?: "Image Chooser",
            intents = intents,
        )

        is FileRequest.Video -> openMediaPicker(
            type = "video/*",
            title = request.contentValues()?.getAsString("title") ?: "Video Chooser",
            intents = intents,
        )
    }
}
