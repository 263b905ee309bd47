package barcode.scanning

import android.app.Activity
import android.hardware.Camera
import android.view.Surface
import android.view.SurfaceHolder
import com.jalladex.carrefouruae.scanning.utils.mlkit.GraphicOverlay
import com.jalladex.carrefouruae.scanning.utils.mlkit.VisionProcessorBase
import java.io.IOException

/**
 * The camera source of the scan screens: opens the back camera on the preview surface and hands
 * each preview frame to the processor set with [setProcessor], which reports what it finds against
 * the [graphicOverlay]. Mode 0 is the back camera, 1 the front one.
 */
@Suppress("DEPRECATION")
class BarcodeScanner(
    private val activity: Activity?,
    private val graphicOverlay: GraphicOverlay?
) {
    private var camera: Camera? = null
    private var facing = Camera.CameraInfo.CAMERA_FACING_BACK
    private var processor: VisionProcessorBase<*>? = null

    fun setMode(mode: Int) {
        facing = if (mode == 1) Camera.CameraInfo.CAMERA_FACING_FRONT else Camera.CameraInfo.CAMERA_FACING_BACK
    }

    /** Replaces the frame processor; the earlier one is stopped. */
    fun setProcessor(processor: VisionProcessorBase<*>?) {
        this.processor?.let { if (it !== processor) it.stop() }
        this.processor = processor
    }

    @Throws(IOException::class)
    fun start(holder: SurfaceHolder) {
        if (camera != null) return
        val id = (0 until Camera.getNumberOfCameras()).firstOrNull {
            Camera.CameraInfo().also { info -> Camera.getCameraInfo(it, info) }.facing == facing
        } ?: throw IOException("No camera facing $facing")
        val opened = try {
            Camera.open(id)
        } catch (e: RuntimeException) {
            throw IOException("Camera $id could not be opened", e)
        }
        camera = opened
        val info = Camera.CameraInfo().also { Camera.getCameraInfo(id, it) }
        val rotation = frameRotation(info)
        opened.setDisplayOrientation(
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) (360 - rotation) % 360 else rotation
        )
        val size = opened.parameters.previewSize
        graphicOverlay?.setImageSourceInfo(size.width, size.height)
        opened.setPreviewDisplay(holder)
        opened.setPreviewCallback { data, _ ->
            val overlay = graphicOverlay
            if (data != null && overlay != null) {
                processor?.processFrame(data, size.width, size.height, rotation, overlay)
            }
        }
        opened.startPreview()
    }

    /** Ends the preview and frees the camera; the processor stays for a later start. */
    fun stop() {
        camera?.let {
            it.setPreviewCallback(null)
            it.stopPreview()
            it.release()
        }
        camera = null
    }

    /** Frees the camera and stops the processor for good. */
    fun release() {
        stop()
        processor?.stop()
        processor = null
    }

    private fun frameRotation(info: Camera.CameraInfo): Int {
        val degrees = when (activity?.windowManager?.defaultDisplay?.rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        return if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            (info.orientation + degrees) % 360
        } else {
            (info.orientation - degrees + 360) % 360
        }
    }
}
