package app.scanning.ui

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import barcode.scanning.BarcodeScanner
import com.cysanex.base.utils.SchedulerProvider
import javax.inject.Inject
import scanning.barcode.BarcodeScannerViewModel

/**
 * The product scanner's state: the camera source it reads barcodes from, whether scanning is
 * paused (a paused scanner's reads are dropped), the barcodes read, and when the preview is to
 * stop (a barcode was taken) or to start again (scanning (re)started).
 */
class ScanProductViewModel @Inject constructor(
    application: Application,
    schedulerProvider: SchedulerProvider
) : BarcodeScannerViewModel(application, schedulerProvider) {

    private var scanningPaused = false

    private val scannedBarcode = MediatorLiveData<String>().apply {
        addSource(barcodeValue) { barcode -> if (!scanningPaused) value = barcode }
    }

    fun getCameraSource(): BarcodeScanner? = scanner

    fun setCameraSource(cameraSource: BarcodeScanner?) {
        scanner = cameraSource
    }

    /** Reads product barcodes (linear formats) from [cameraSource]. */
    fun initCameraSource(cameraSource: BarcodeScanner) {
        startScanning(cameraSource, "Barcode")
    }

    fun setScanningPaused(paused: Boolean) {
        scanningPaused = paused
    }

    fun getScannedBarcode(): LiveData<String> = scannedBarcode

    /** True once a barcode was taken (the preview stops), false when reading failed (it restarts). */
    fun getCameraCrashed(): LiveData<Boolean> = scanSuccess

    fun getRestartCamera(): LiveData<Boolean> = scanStarted
}
