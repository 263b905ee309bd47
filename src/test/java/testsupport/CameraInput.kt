package testsupport

import android.graphics.Point
import android.graphics.Rect
import androidx.fragment.app.Fragment
import barcode.scanning.BarcodeProcessor
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import com.jalladex.carrefouruae.scanning.utils.mlkit.GraphicOverlay
import scanning.barcode.BarcodeScannerViewModel

/**
 * What a scanner's camera and ML Kit's reader report (both stand-ins: the test plays them): one code read,
 * handed to the scanner's result listener as the reader hands it on.
 */
object CameraInput {

    /** [reader]'s camera on [screen] reads [code], a code of [format] holding a value of [valueType] (a QR code's text by default). */
    fun read(reader: BarcodeScannerViewModel, screen: Fragment, code: String, format: Int = Barcode.FORMAT_QR_CODE, valueType: Int = Barcode.TYPE_TEXT) {
        val listener = BarcodeScannerViewModel::class.java.getDeclaredField("scanListener")
            .apply { isAccessible = true }.get(reader) as BarcodeProcessor.BarcodeResultListener
        listener.onBarcodesDetected(listOf(Barcode(Read(code, format, valueType))), GraphicOverlay(screen.requireContext(), null))
    }

    private class Read(private val code: String, private val format: Int, private val valueType: Int) : BarcodeSource {
        override fun getFormat() = format
        override fun getValueType() = valueType
        override fun getBoundingBox(): Rect? = null
        override fun getCalendarEvent(): Barcode.CalendarEvent? = null
        override fun getContactInfo(): Barcode.ContactInfo? = null
        override fun getDriverLicense(): Barcode.DriverLicense? = null
        override fun getEmail(): Barcode.Email? = null
        override fun getGeoPoint(): Barcode.GeoPoint? = null
        override fun getPhone(): Barcode.Phone? = null
        override fun getSms(): Barcode.Sms? = null
        override fun getUrl(): Barcode.UrlBookmark? = null
        override fun getWifi(): Barcode.WiFi? = null
        override fun getDisplayValue() = code
        override fun getRawValue() = code
        override fun getRawBytes() = code.toByteArray()
        override fun getCornerPoints(): Array<Point>? = null
    }
}
