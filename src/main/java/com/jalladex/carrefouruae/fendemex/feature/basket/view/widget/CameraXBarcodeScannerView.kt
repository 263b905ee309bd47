/*
 * Reads barcodes from camera frames with ML Kit and hands the first accepted value to a listener.
 * startScanning picks the barcode formats, creates the scanner client and asks the parent view to
 * set up the camera. Each analysis frame then reaches analyzeImage, which turns it into an
 * InputImage. Depending on a feature toggle, that image is cropped to the on-screen scan area
 * given through setLayoutCoordinates. The first barcode found is checked against the optional
 * regex, and if it passes, deliverBarcode unbinds the camera before calling the listener.
 */
package com.jalladex.carrefouruae.fendemex.feature.basket.view.widget

import androidx.compose.ui.layout.LayoutCoordinates
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.AttributeSet
import android.util.Log
import androidx.camera.core.ImageProxy
import androidx.lifecycle.LifecycleOwner
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import kotlin.text.Regex
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.layout.positionInWindow

class CameraXBarcodeScannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : CameraXPreviewView(context, attrs) {

    /**
     * Position and size of the scan area in the layout; while null, all four values read as 0 and
     * cropToScanArea falls back to the whole frame.
     */
    private var layoutCoordinates: LayoutCoordinates? = null

    private var barcodeScanner: BarcodeScanner? = null
    /**
     * Optional pattern that the whole raw value must match (Regex.matches); null accepts every
     * value.
     */
    private var barcodeFilter: Regex? = null
    private var barcodeListener: ScannedBarcodeListener? = null

    /**
     * Margin in bitmap pixels, used to start the crop above the scan area and to move it off the
     * left edge.
     */
    private val cropMargin = 28.0

    fun setLayoutCoordinates(lc: LayoutCoordinates) {
        layoutCoordinates = lc
    }

    fun setScannedBarcodeListener(listener: ScannedBarcodeListener) {
        barcodeListener = listener
    }

    /**
     * Each call replaces the scanner client; an unknown scanningType gets all formats, the same as
     * "All".
     */
    fun startScanning(scanningType: String, lifecycleOwner: LifecycleOwner, barcodeFilter: Regex? = null) {
        val options = when (scanningType) {
            "QrCode" -> {
                BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build()
            }
            "Barcode" -> {
                // Linear barcode formats only, so QR and other 2D codes are not reported in this
                // mode.
                BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_CODE_128, Barcode.FORMAT_CODE_39, Barcode.FORMAT_CODE_93, Barcode.FORMAT_EAN_8, Barcode.FORMAT_EAN_13, Barcode.FORMAT_UPC_A, Barcode.FORMAT_UPC_E).build()
            }
            "All" -> {
                BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS).build()
            }
            else -> { BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS).build()
            }
        }
        barcodeScanner = BarcodeScanning.getClient(options)
        setupCamera(lifecycleOwner)
        this.barcodeFilter = barcodeFilter
    }

    /**
     * Maps the scan area from view pixels to bitmap pixels and cuts it out of the frame; returns
     * null only when the view is not attached to a window.
     */
    private fun cropToScanArea(bitmap: Bitmap): Bitmap? {
        return if (isAttachedToWindow) {
            // x comes from the window position and y from the root position; with no
            // layoutCoordinates, all four values are 0.
            var xCoord = (layoutCoordinates?.let { it.positionInWindow().x } ?: 0).toDouble()
            var yCoord = (layoutCoordinates?.let { it.positionInRoot().y } ?: 0).toDouble()
            var width = (layoutCoordinates?.let { it.size.width } ?: 0).toDouble()
            var height = (layoutCoordinates?.let { it.size.height } ?: 0).toDouble()

            // Scale the scan area from view coordinates to bitmap coordinates.
            xCoord = (xCoord / this.width * bitmap.width)
            // Example: with a view 1080 px tall and a bitmap 1280 px tall, a y of 540 becomes 540
            // / 1080 * 1280 = 640.
            yCoord = (yCoord / this.height * bitmap.height)
            width = (width / this.width * bitmap.width)
            height = (height / this.height * bitmap.height)

            // The crop starts cropMargin higher only when that stays inside the bitmap: y 640
            // becomes 612, and y 20 is kept.
            if (yCoord.toInt() - cropMargin > 0) {
                yCoord -= cropMargin
            }

            // An area at or left of the left edge starts at x = cropMargin.
            if (xCoord.toInt() <= 0) {
                xCoord = cropMargin
            }

            // Trims the width so the crop ends at the right edge: x 100 and width 700 on a 720 px
            // bitmap leave a width of 620.
            if (xCoord + width >= bitmap.width) {
                width -= (xCoord + width - bitmap.width)
            }
            // The crop height reaches 60 pixels below the scan area, but not past the bitmap's
            // bottom edge. If no width remains, the whole frame is scanned.
            if (width > 0) {
                Bitmap.createBitmap(
                    bitmap, xCoord.toInt(), yCoord.toInt(), width.toInt(),
                    minOf(height.toInt() + 60, bitmap.height - yCoord.toInt())
                )
            } else {
                bitmap
            }
        } else {
            null
        }
    }

    /**
     * Returns null when the proxy holds no image or the view is detached; analyzeImage then closes
     * the proxy.
     */
    private fun toInputImage(imageProxy: ImageProxy): InputImage? {
        imageProxy.image?.let { mediaImage ->
            val rotationDegrees = imageProxy.imageInfo.rotationDegrees

            // When the toggle helper reports this key as not supported, the frame is converted to
            // RGB, rotated upright and cropped. Otherwise the camera image goes to ML Kit whole,
            // with its rotation passed along.
            if (FeatureToggleHelperImp.isFeatureNotSupported("scng.scan_full_frame.enabled")) {
                val fullFrame: Bitmap = Bitmap.createBitmap(
                    imageProxy.width,
                    imageProxy.height,
                    Bitmap.Config.ARGB_8888
                )
                // A new converter is made for each frame, so its cached buffer and allocations are
                // not carried over to the next frame.
                YuvToRgbConverter(this.context).convert(mediaImage, fullFrame)
                // Rotating first puts the frame in the view's upright orientation, so the
                // scan-area coordinates apply to it directly.
                val rotatedFrame = rotateBitmap(fullFrame, rotationDegrees)
                if (isAttachedToWindow.not()) {
                    return null
                }
                // The cropped bitmap is already upright, so it is passed with rotation 0.
                cropToScanArea(rotatedFrame)?.let {
                    return InputImage.fromBitmap(
                        it,
                        0
                    )
                }
                // Reached only when cropToScanArea returns null, which happens if the view
                // detaches after the check above.
                return InputImage.fromMediaImage(mediaImage, rotationDegrees)
            } else {
                return InputImage.fromMediaImage(
                    mediaImage,
                    rotationDegrees
                )
            }
        }
        return null
    }


    /**
     * Unbinding first stops the preview and analysis use cases before the listener runs; frames
     * flow again only after bindCamera or setupCamera is called.
     */
    private fun deliverBarcode(barcode: String, isQrCode: Boolean) {
        unbindCamera()
        barcodeListener?.onBarcodeScanned(barcode, isQrCode)
    }

    /**
     * Bitmap.createBitmap fits the rotated pixels into a new bitmap, so a 90 or 270 degree turn
     * swaps the sides: 720x1280 becomes 1280x720.
     */
    private fun rotateBitmap(bitmap: Bitmap, rotationDegrees: Int): Bitmap {
        val matrix = Matrix().apply {
            postRotate(rotationDegrees.toFloat())
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
    }

    /**
     * The proxy is closed in the complete listener, which runs after success or failure. It is
     * closed at once through the elvis branch when there is no InputImage or startScanning has not
     * created a scanner yet. Task listeners added without an executor run on the main thread.
     */
    override fun analyzeImage(imageProxy: ImageProxy) {
        toInputImage(imageProxy)?.let {
            barcodeScanner?.process(it)?.addOnSuccessListener { barcodes ->
                if (barcodes.isEmpty().not()) {
                    // Only the first detected barcode is considered; if its raw value is null or
                    // fails the filter, the frame yields nothing even when other barcodes were
                    // found.
                    val barcode = barcodes.firstOrNull()
                    val isQrCode = barcode?.format == Barcode.FORMAT_QR_CODE

                    barcode?.let { code ->
                        val value = code.rawValue

                        value?.let { rawValue ->
                            val barcodeFilter = this@CameraXBarcodeScannerView.barcodeFilter
                            if (barcodeFilter == null || barcodeFilter.matches(rawValue)) {
                                deliverBarcode(rawValue, isQrCode)
                            }
                        }
                    }
                }
            }
                ?.addOnFailureListener { exception -> Log.e("", exception.message ?: "") }
                ?.addOnCompleteListener {
                    imageProxy.image?.close()
                    imageProxy.close()
                }
        } ?: imageProxy.close()
    }
}
