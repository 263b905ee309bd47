/*
 * Shows a back-camera preview and feeds analysis frames to an overridable analyzeImage hook.
 * setupCamera fetches the camera provider asynchronously. Its listener runs on the main executor,
 * builds the preview and analysis use cases, picks a target resolution from the display rotation,
 * binds both use cases and installs tap-to-focus. The lateinit fields are set only inside that
 * listener, so bindCamera, unbindCamera, focusAtCenter and setTorchEnabled check initialization
 * and do nothing before it has run. Subclasses receive frames on one background thread.
 */
package com.jalladex.carrefouruae.fendemex.feature.basket.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import logging.Logger
import app.ui.card.BoundCardView
import com.jalladex.carrefouruae.scanning.R
import com.google.common.util.concurrent.ListenableFuture
import databinding.CameraXPreviewBinding
import java.util.concurrent.Executors

/**
 * Target analysis resolution in pixels; setupCamera uses the _AR pair for rotations 0 and 180 and
 * the _LS pair for 90 and 270.
 */
const val CAMERA_WIDTH_AR = 720
const val CAMERA_HEIGHT_AR = 1280
const val CAMERA_WIDTH_LS = 1280
const val CAMERA_HEIGHT_LS = 720

open class CameraXPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : BoundCardView<CameraXPreviewBinding>(context, attrs, true) {

    override fun getLayout() = R.layout.view_camerax_preview

    private lateinit var cameraProvider: ProcessCameraProvider
    /**
     * Assigned by bindCamera and protected so subclasses can reach the camera controls.
     */
    protected lateinit var camera: Camera
    private lateinit var cameraSelector: CameraSelector
    private lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
    private lateinit var imageAnalyzer: ImageAnalysis
    private lateinit var preview: Preview
    /**
     * Runs analyzeImage off the main thread.
     */
    private val analyzerExecutor = Executors.newSingleThreadExecutor()

    /**
     * Initialize tap to focus: a tap anywhere on the view focuses the camera at its center
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupTapToFocus() {
        performClick()
        // Consuming ACTION_DOWN is what lets the view receive the matching ACTION_UP; other
        // actions, such as moves, return false and are not consumed.
        setOnTouchListener { _: View?, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_UP) {
                focusAtCenter()
                return@setOnTouchListener true
            } else if (event.action == MotionEvent.ACTION_DOWN) {
                return@setOnTouchListener true
            } else {
                return@setOnTouchListener false
            }
        }
    }

    /**
     * Focus the camera at center position
     */
    private fun focusAtCenter() {
        // No-op until bindCamera has assigned camera.
        if (this::camera.isInitialized) {
            val factory =
                SurfaceOrientedMeteringPointFactory(width.toFloat(), height.toFloat())
            // The center uses integer halves turned into floats: a 1080x1920 view gives the point
            // (540, 960) on the factory's surface of the same size.
            val centerWidth = (width / 2).toFloat()
            val centerHeight = (height / 2).toFloat()
            val autoFocusPoint = factory.createPoint(centerWidth, centerHeight)
            try {
                camera.cameraControl.startFocusAndMetering(
                    FocusMeteringAction.Builder(
                        autoFocusPoint,
                        FocusMeteringAction.FLAG_AF
                    ).apply {
                        // Without auto-cancel, focus stays locked on the center until another
                        // focus action replaces it.
                        disableAutoCancel()
                    }.build()
                )
            } catch (e: CameraInfoUnavailableException) {
                // Do nothing
            }
        }
    }

    /**
     * Set torch flash light on or off
     * @param enable if true torch light will be turned on otherwise will be turned off
     */
    fun setTorchEnabled(enable: Boolean) {
        if (this::camera.isInitialized) {
            // The torch is toggled only on devices with a flash unit, but enabling still refocuses
            // at the center on any device.
            if (camera.cameraInfo.hasFlashUnit()) {
                camera.cameraControl.enableTorch(enable)
            }
        }

        if (enable) {
            focusAtCenter()
        }
    }

    /**
     * The override takes ownership of each ImageProxy and must close it; with
     * STRATEGY_KEEP_ONLY_LATEST, no newer frame arrives while one is still open.
     */
    protected open fun analyzeImage(imageProxy: ImageProxy) {
        // Do nothing, subclasses should override
    }

    /**
     * Initiate and bind the camera to preview view
     */
    fun bindCamera() {
        try {
            // Before the provider listener has run, this does nothing. Bind errors are reported
            // through Logger and not thrown.
            if (this::cameraProvider.isInitialized) {
                // The camera is bound with this view as the LifecycleOwner, so it follows the
                // view's lifecycle.
                camera = cameraProvider.bindToLifecycle(
                    this,
                    cameraSelector,
                    *arrayOf(preview, imageAnalyzer)
                )
            }
        } catch (exception: IllegalStateException) {
            Logger.e(exception.message.orEmpty())
        } catch (exception: IllegalArgumentException) {
            Logger.e(exception.message.orEmpty())
        }
    }

    /**
     * De-initialize and un-bind the camera
     */
    fun unbindCamera() {
        // Unbinds only the two use cases this view created; does nothing before the provider
        // listener has run.
        if (this::cameraProvider.isInitialized) {
            cameraProvider.unbind(*arrayOf(preview, imageAnalyzer))
        }
    }

    /**
     * Setup camera configurations and start frame capturing
     */
    fun setupCamera(lifecycleOwner: LifecycleOwner) {
        // Each call fetches the provider and adds a new listener, so calling it again builds fresh
        // use cases and binds them.
        cameraProviderFuture = ProcessCameraProvider.getInstance(context)

        // Using the main executor means every assignment here, and the bindCamera call, happen on
        // the main thread.
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()

            preview = Preview.Builder().build()
            preview.setSurfaceProvider(binding?.previewView?.surfaceProvider)

            cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

            val defaultOrientedSize = Size(CAMERA_WIDTH_AR, CAMERA_HEIGHT_AR)

            // Display rotations of 90 and 270 count as landscape.
            val rotation = display?.rotation ?: Surface.ROTATION_0
            val isLandscape = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270

            // Example: ROTATION_90 requests 1280x720, while a null display counts as ROTATION_0
            // and requests 720x1280.
            val imageSize = if (isLandscape) Size(
                CAMERA_WIDTH_LS,
                CAMERA_HEIGHT_LS
            ) else defaultOrientedSize

            val imageAnalysisBuilder = ImageAnalysis.Builder().apply {
                setTargetResolution(
                    imageSize
                )
                // Frames that arrive while analyzeImage still holds one are dropped, and only the
                // newest is kept for the next call.
                setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            }

            imageAnalyzer = imageAnalysisBuilder.build().also {
                // All calls share one single-thread executor, so analyzeImage calls never
                // overlap.
                it.setAnalyzer(
                    analyzerExecutor,
                    ImageAnalysis.Analyzer { imageProxy -> analyzeImage(imageProxy) }
                )
            }

            // Binding comes last because bindCamera needs cameraProvider, preview and
            // imageAnalyzer all set.
            bindCamera()

            // A failure while installing the touch listener is logged and leaves the camera bound.
            try {
                setupTapToFocus()
            } catch (illegalStateException: IllegalStateException) {
                Logger.e(illegalStateException.message.orEmpty())
            } catch (illegalArgumentException: IllegalArgumentException) {
                Logger.e(illegalArgumentException.message.orEmpty())
            }
        }, ContextCompat.getMainExecutor(context))
    }
}
