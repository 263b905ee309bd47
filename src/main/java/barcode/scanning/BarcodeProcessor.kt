/*
 * Runs barcode detection on each input image with a scanner client and relays the outcome to one
 * optional listener. processImage hands the image to the scanner, and the overridden hooks forward
 * non-empty results or failures to whatever listener setResultListener last stored. Until a
 * listener is set, results are dropped and failures are only logged. stop releases the scanner
 * after the base class stops.
 */
package barcode.scanning

import android.content.Context
import android.util.Log
import com.jalladex.carrefouruae.scanning.utils.mlkit.GraphicOverlay
import com.jalladex.carrefouruae.scanning.utils.mlkit.VisionProcessorBase
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

/** Processor for the barcode detector.  */
class BarcodeProcessor(context: Context?, options: BarcodeScannerOptions) :
    VisionProcessorBase<List<Barcode>>(context) {
    /**
     * Built once from the given options and closed in stop.
     */
    private val scanner: BarcodeScanner = BarcodeScanning.getClient(options)

    /**
     * Null until setResultListener is called; only one listener is held, and a later call replaces
     * the earlier one.
     */
    private var resultListener: BarcodeResultListener? = null

    override fun processImage(image: InputImage): Task<List<Barcode>> {
        return scanner.process(image)
    }

    /**
     * Every failure is logged first, whether or not a listener is set.
     */
    override fun onProcessingFailed(e: Exception) {
        Log.e("BarcodeProcessor", "Barcode detection failed $e")
        resultListener?.let {
            it.onFailure(e)
        }
    }

    /**
     * Empty result lists are not forwarded, so the listener only hears about frames with at least
     * one barcode.
     */
    override fun onBarcodesDetected(barcodes: List<Barcode>, graphicOverlay: GraphicOverlay) {
        if (barcodes.isNotEmpty()) {
            resultListener?.let {
                it.onBarcodesDetected(barcodes, graphicOverlay)
            }
        }
    }

    fun setResultListener(barcodeResultListener: BarcodeResultListener) {
        resultListener = barcodeResultListener
    }

    /**
     * The base class is stopped before the scanner client is closed.
     */
    override fun stop() {
        super.stop()
        scanner.close()
    }

    interface BarcodeResultListener {
        fun onBarcodesDetected(barcodes: List<Barcode>, graphicOverlay: GraphicOverlay)

        fun onFailure(e: Exception)
    }
}
