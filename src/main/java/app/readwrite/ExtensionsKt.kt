@file:JvmName("ExtensionsKt")

package app.readwrite

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import media.picker.model.FileFailure
import media.picker.model.FileLocation
import media.picker.model.FileRequest
import media.picker.model.FileStatus
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.picker.MediaPicker

/**
 * @param blkInvoker block executer to invoke
 * @param callback callback to have the response of
 */
private fun FragmentActivity.invokeInSafeScope(
	blkInvoker: suspend () -> FileStatus,
	callback: (FileStatus) -> Unit
) {
	
	// Failures thrown by the picker block or by the callback end up here and reach the callback as
	// ExceptionError; cancellation of the scope is not reported.
	val exceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
		callback.invoke(FileStatus.Error(FileFailure.Unknown(throwable)))
	}
	
	// This scope follows the activity lifecycle, so the work is cancelled when the activity is
	// destroyed; the callback runs back on the main thread once the IO block returns.
	this.lifecycleScope.launch(exceptionHandler) {
		/**
		 * do whatever data collection tasks on IO thread
		 */
		callback.invoke(withContext(Dispatchers.IO) { blkInvoker.invoke() })
	}
}

/**
 * @param dataType the extensions of the accepted file
 * @param intents an array of intents which will open to choose the file
 * @param callback callback to have the response of
 */
fun FragmentActivity.readFromPicker(dataType: FileRequest, intents: Array<Intent>?, callback: (FileStatus) -> Unit) {
	invokeInSafeScope(
		blkInvoker = { MediaPicker.pickIntents(this, dataType, intents) },
		callback
	)
}

/**
 * @param access type of fileaccess (read or write)
 * @param dataType the extensions of the accepted file
 * @param callback callback to have the response of
 */
fun FragmentActivity.uriForWriteStorage(access: FileLocation, dataType: FileRequest?, callback: (FileStatus) -> Unit) {
	invokeInSafeScope(
		blkInvoker = { MediaPicker.pickMedia(this, access, dataType) },
		callback
	)
}

/**
 * @param dataType the extensions of the accepted file
 * @param callback callback to have the response of
 */
fun FragmentActivity.uriFromCamera(dataType: FileRequest, photoUri : Uri, callback: (FileStatus) -> Unit) {
	invokeInSafeScope(
		blkInvoker = { MediaPicker.pickUri(this, dataType, photoUri) },
		callback
	)
}
