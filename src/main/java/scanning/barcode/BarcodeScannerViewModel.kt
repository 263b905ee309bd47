/*
 * Wires an ML Kit barcode processor into a camera scanner and turns its results into LiveData for
 * the screen. startScanning must run first: it picks barcode formats from a type string, attaches
 * scanListener to a new BarcodeProcessor, hands that processor to the scanner and posts
 * scanStarted. Each detection then posts scanSuccess and the first barcode's raw value. Failures
 * are logged and posted to errorMessage.
 */
package scanning.barcode

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import barcode.scanning.BarcodeProcessor
import barcode.scanning.BarcodeScanner
import viewmodel.BasketViewModel
import com.jalladex.carrefouruae.scanning.utils.mlkit.GraphicOverlay
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.common.Barcode
import logging.Logger

open class BarcodeScannerViewModel(application: Application, schedulerProvider: SchedulerProvider) :
    RemoteDataViewModel(application, schedulerProvider) {

    var scanner: BarcodeScanner? = null
    private var barcodeScanner: BarcodeProcessor? = null
    private val _scanSuccess = SingleLiveEvent<Boolean>()
    val scanSuccess: LiveData<Boolean>
        get() = _scanSuccess
    private val _scanStarted = SingleLiveEvent<Boolean>()
    val scanStarted: LiveData<Boolean>
        get() = _scanStarted
    /**
     * Refers to _barcodeValue and errorMessage, which are declared below. This works because they
     * are only read when a callback runs, after construction has finished.
     */
    private val scanListener = object : BarcodeProcessor.BarcodeResultListener {
        override fun onBarcodesDetected(barcodes: List<Barcode>, graphicOverlay: GraphicOverlay) {
            // postValue lets these callbacks set LiveData from any thread. If several posts land
            // before the main thread runs, observers see only the last value.
            _scanSuccess.postValue(true)
            // barcodes[0] throws on an empty list. A null rawValue becomes the text "null"
            // through toString().
            _barcodeValue.postValue(barcodes[0].rawValue.toString())
        }

        override fun onFailure(e: Exception) {
            errorMessage.postValue("Scanning Error")
            e.message?.let { Logger.logError("Scanning Error$it") }
        }
    }
    private val _barcodeValue = SingleLiveEvent<String>()
    val barcodeValue: LiveData<String>
        get() = _barcodeValue
    private val errorMessage = SingleLiveEvent<String>()
    private var basketData = MutableLiveData<BasketViewModel>()

    private fun buildScannerOptions(type: String): BarcodeScannerOptions {
        // "QrCode" limits detection to QR codes and "Barcode" to seven linear formats. "All" and
        // any other string fall through to all formats.
        return when (type) {
            "QrCode" -> {
                BarcodeScannerOptions.Builder()
                    .setBarcodeFormats(Barcode.FORMAT_QR_CODE).build()
            }

            "Barcode" -> {
                BarcodeScannerOptions.Builder().setBarcodeFormats(
                    Barcode.FORMAT_CODE_128,
                    Barcode.FORMAT_EAN_8,
                    Barcode.FORMAT_EAN_13,
                    Barcode.FORMAT_CODE_39,
                    Barcode.FORMAT_CODE_93,
                    Barcode.FORMAT_UPC_A,
                    Barcode.FORMAT_UPC_E,
                ).build()
            }

            "All" -> {
                BarcodeScannerOptions.Builder()
                    .setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS).build()
            }

            else -> {
                BarcodeScannerOptions.Builder()
                    .setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS).build()
            }
        }
    }

    fun postScanSuccess(value: Boolean) {
        _scanSuccess.postValue(value)
    }

    fun startScanning(scanner: BarcodeScanner?, scanningType: String) {
        // With a null scanner this call is skipped, yet the processor is still built and
        // scanStarted is still posted.
        scanner?.setMode(0)
        this.scanner = scanner
        barcodeScanner = BarcodeProcessor(getApplication(), buildScannerOptions(scanningType))
        barcodeScanner?.setResultListener(scanListener)
        scanner?.setProcessor(barcodeScanner)
        _scanStarted.postValue(true)
    }
}
