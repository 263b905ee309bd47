package listing

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.scanning.ui.ScanProductViewModel
import app.scanning.ui.SearchBarCodeBottomSheet
import com.google.mlkit.vision.barcode.common.Barcode
import com.jalladex.carrefouruae.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import session.AppSession
import start.StartRun
import testsupport.CameraInput
import testsupport.JobRun

/**
 * Barcode search from the home's search bar (toggle barcode_search): its scan button opens the scanner;
 * a code read by the camera (a stand-in: the test plays the camera and ML Kit's reader, reporting one
 * barcode to the scanner's result listener) is searched at the backend and its product shows; an
 * unknown code shows that no product was found; a refused camera shows why the scanner can't read.
 */
@RunWith(RobolectricTestRunner::class)
class BarcodeSearchTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun aScannedCodeShowsItsProductAndAnUnknownOneShowsNone() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val home = startToHome()
        val scan = home.findViewById<View>(R.id.search_scan_layout)
        assertTrue(scan.isShown)
        scan.performClick()
        JobRun.runUntil(home) { sheet(it)?.view?.isShown == true }
        val sheet = sheet(home)!!

        read(sheet, "6291000000035")
        JobRun.runUntil(home) { text(sheet, R.id.textview_product_name) == "Greek Yoghurt 500g" }
        assertTrue(backend.requestsWithQuery().any { it.startsWith("GET search/ae01/en/search?") && it.contains("keyword=6291000000035") })
        assertTrue(sheet.requireView().findViewById<View>(R.id.barcode_search_product_details_container).isShown)
        assertFalse(sheet.requireView().findViewById<View>(R.id.no_item_found_layout).isShown)

        // scan again: a code that no product carries
        sheet.requireView().findViewById<View>(R.id.scan_again_button).performClick()
        read(sheet, "4000000000000")
        JobRun.runUntil(home) { sheet.requireView().findViewById<View>(R.id.no_item_found_layout).isShown }
        assertFalse(sheet.requireView().findViewById<View>(R.id.barcode_search_product_details_container).isShown)
        assertEquals("No products found", text(sheet, R.id.no_item_found_layout, 0))
    }

    @Test
    fun aRefusedCameraShowsWhyTheScannerCannotRead() {
        JobRun.prepare()
        JobRun.countryChosen()
        val home = startToHome()
        home.findViewById<View>(R.id.search_scan_layout).performClick()
        JobRun.runUntil(home) { shadowOf(it).lastRequestedPermission != null }
        val asked = shadowOf(home).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        JobRun.runUntil(home) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.alert_dialog_message)
        assertEquals("Allow the camera in Settings to search by barcode", message.text.toString())
    }

    private fun startToHome() = StartRun.startToHome(
        isHome = { it.javaClass.simpleName == "HomeActivityV2" },
        ready = { !AppSession.getInstance().baseSharedPreferences.guestToken.isNullOrEmpty() },
        timeoutMs = 60_000
    )

    private fun sheet(activity: android.app.Activity): Fragment? =
        (activity as FragmentActivity).supportFragmentManager.findFragmentByTag(SearchBarCodeBottomSheet.getTag())

    /** The camera and its reader, held to [code]: one barcode read, reported as the reader reports it. */
    private fun read(sheet: Fragment, code: String) {
        val scanner = SearchBarCodeBottomSheet::class.java.getDeclaredField("scanProductViewModel")
            .apply { isAccessible = true }.get(sheet) as ScanProductViewModel
        CameraInput.read(scanner, sheet, code, Barcode.FORMAT_EAN_13, Barcode.TYPE_PRODUCT)
    }

    private fun text(sheet: Fragment, id: Int, child: Int = -1): String? {
        val view = sheet.view?.findViewById<View>(id) ?: return null
        return ((if (child < 0) view else (view as android.view.ViewGroup).getChildAt(child)) as TextView).text?.toString()
    }
}
