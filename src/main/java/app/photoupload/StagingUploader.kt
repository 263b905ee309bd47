/*
 * Builds, but does not send, Graph API POST requests to me/staging_resources that carry one image
 * under the "file" parameter. A file URI is turned into a File and handed to newFileUploadRequest,
 * which opens it read-only; a content URI is sent as it is; any other URI throws. The caller must
 * execute the returned request.
 */
package app.photoupload

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.os.Parcelable
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphRequest.ParcelableResourceWithMimeType
import com.facebook.HttpMethod
import com.facebook.internal.Utility
import java.io.File
import java.io.FileNotFoundException

/**
 * Helper class to facilitate performing uploads to the Facebook Staging Resource system.
 */
object StagingUploader {
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun newUriUploadRequest(
        accessToken: AccessToken?,
        imageUri: Uri, callback: GraphRequest.Callback?
    ): GraphRequest {
        val path = imageUri.path
        // A file URI whose path is null falls through to the content check and throws there.
        return if (Utility.isFileUri(imageUri) && path != null) {
            newFileUploadRequest(accessToken, File(path), callback)
        } else if (!Utility.isContentUri(imageUri)) {
            throw FacebookException("The image Uri must be either a file:// or content:// Uri")
        } else {
            // Both paths label the image as image/png.
            val imageParam = ParcelableResourceWithMimeType<Parcelable>(imageUri, "image/png")
            val params = Bundle(1)
            params.putParcelable("file", imageParam)
            GraphRequest(
                accessToken,
                "me/staging_resources",
                params,
                HttpMethod.POST,
                callback
            )
        }
    }

    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun newFileUploadRequest(
        accessToken: AccessToken?,
        file: File, callback: GraphRequest.Callback?
    ): GraphRequest {
        // A missing or unreadable file throws FileNotFoundException here, before any request is
        // built; the descriptor is not closed in this method.
        val descriptor = ParcelFileDescriptor.open(
            file,
            ParcelFileDescriptor.MODE_READ_ONLY
        )
        val imageParam = ParcelableResourceWithMimeType<Parcelable>(descriptor, "image/png")
        val params = Bundle(1)
        params.putParcelable("file", imageParam)
        return GraphRequest(
            accessToken,
            "me/staging_resources",
            params,
            HttpMethod.POST,
            callback
        )
    }
}
