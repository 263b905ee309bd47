package com.jalladex.carrefouruae.scanning.utils.mlkit

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout
import barcode.scanning.BarcodeScanner
import java.io.IOException

/**
 * The camera preview of the scan screens: a surface the camera source draws on. start() opens the
 * camera once the surface exists; stop() ends the preview and keeps the source for a later start.
 */
class CameraSourcePreview(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val surfaceView = SurfaceView(context)
    private var surfaceAvailable = false
    private var startRequested = false
    private var cameraSource: BarcodeScanner? = null
    private var overlay: GraphicOverlay? = null

    init {
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                surfaceAvailable = true
                try {
                    startIfReady()
                } catch (e: IOException) {
                    cameraSource?.release()
                    cameraSource = null
                }
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                surfaceAvailable = false
            }
        })
        addView(surfaceView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    @Throws(IOException::class)
    fun start(cameraSource: BarcodeScanner?, overlay: GraphicOverlay?) {
        if (cameraSource == null) {
            stop()
            return
        }
        this.cameraSource = cameraSource
        this.overlay = overlay
        startRequested = true
        startIfReady()
    }

    /** Stops the preview; the camera source stays set, so a later start reopens it. */
    fun stop() {
        cameraSource?.stop()
    }

    fun stopPreview() = stop()

    @Throws(IOException::class)
    private fun startIfReady() {
        if (startRequested && surfaceAvailable) {
            cameraSource?.start(surfaceView.holder)
            startRequested = false
        }
    }
}
