package com.jalladex.carrefouruae.scanning.utils.mlkit

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage

/**
 * Runs one ML Kit detector over camera frames: a frame is analysed only when the previous one is
 * done, results go to [onBarcodesDetected] with the overlay they belong to, failures to
 * [onProcessingFailed]. After [stop] no frame is analysed.
 */
abstract class VisionProcessorBase<T>(protected val context: Context?) {

    private var processing = false
    private var stopped = false

    protected abstract fun processImage(image: InputImage): Task<T>

    protected abstract fun onBarcodesDetected(barcodes: T, graphicOverlay: GraphicOverlay)

    protected abstract fun onProcessingFailed(e: Exception)

    /** Analyses an NV21 preview frame unless one is still being analysed; returns whether it did. */
    fun processFrame(
        data: ByteArray,
        width: Int,
        height: Int,
        rotationDegrees: Int,
        graphicOverlay: GraphicOverlay
    ): Boolean {
        if (processing || stopped) return false
        processing = true
        val image = InputImage.fromByteArray(data, width, height, rotationDegrees, InputImage.IMAGE_FORMAT_NV21)
        processImage(image)
            .addOnSuccessListener { results ->
                processing = false
                if (!stopped) onBarcodesDetected(results, graphicOverlay)
            }
            .addOnFailureListener { e ->
                processing = false
                if (!stopped) onProcessingFailed(e)
            }
        return true
    }

    open fun stop() {
        stopped = true
    }
}
