/*
 * A bottom sheet that lets the user attach an image to a return, either by taking a photo or by
 * picking one from the gallery. On success, each path stores the image Uri in a UriViewModel
 * scoped to the host activity, so other screens of that activity can read it. Failed or cancelled
 * results are ignored.
 */
package com.teldatec.features.postorder.myorders.fragments

import android.net.Uri
import android.view.View
import androidx.lifecycle.ViewModelProvider
import media.picker.model.FileRequest
import media.picker.model.FileStatus
import media.picker.model.FileLocation
import app.readwrite.readFromPicker
import app.readwrite.uriForWriteStorage
import app.readwrite.uriFromCamera
import com.cysanex.base.presentation.BindingBottomSheetFragment
import com.teldatec.features.postorder.R
import java.io.File
import postorder.ui.binding.LayoutReturnAttachOptionsBinding
import postorder.viewmodel.UriViewModel

class ReturnAttachmentOptions : BindingBottomSheetFragment<LayoutReturnAttachOptionsBinding>() {

    /**
     * Resolved lazily through requireActivity, so it must first be read while attached. It returns
     * the same instance that sibling fragments of the activity get.
     */
    private val uriViewModel by lazy {
        ViewModelProvider(requireActivity()).get(UriViewModel::class.java)
    }
    override fun getLayout(): Int = R.layout.layout_return_attach_options

    override fun getTheme(): Int = R.style.ReturnBottomSheetStyle

    override fun initDagger() {
    }

    override fun initiView() {
        binding.cameraButton.setOnClickListener { captureImage(it) }
        binding.galleryButton.setOnClickListener { selectImage(it) }
    }

    private fun captureImage(view: View) {
        // Two steps: first obtain a writable default location, then launch the camera to write
        // into a file there.
        requireActivity().uriForWriteStorage(FileLocation.DefaultLocation, FileRequest.Image()) {
            when (it) {
                is FileStatus.Success -> {
                    // The file name is the current epoch milliseconds, e.g. 1234567890123 gives
                    // 1234567890123.jpg inside the directory of the returned Uri's path.
                    val photoURI = Uri.fromFile(File(it.uri?.path, "${System.currentTimeMillis()}.jpg"))
                    requireActivity().uriFromCamera(FileRequest.Image(), photoURI) { it ->
                        when (it) {
                            is FileStatus.Success -> {
                                // Stores the Uri built before the camera launched rather than
                                // anything from the camera result, since that file is where the
                                // camera was asked to write.
                                uriViewModel.setUri(photoURI)
                            }
                            else -> Unit
                        }
                    }
                }
                else -> Unit
            }
        }
    }

    private fun selectImage(view: View) {
        requireActivity().readFromPicker(FileRequest.Image(), null) {
            when (it) {
                is FileStatus.Success -> {
                    // The picker's own Uri is forwarded as is, including a null value.
                    uriViewModel.setUri(it.uri)
                }
                else -> Unit
            }
        }
    }
}
