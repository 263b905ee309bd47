/*
 * Shows a camera preview that reads one barcode and hands it back to the fragment that opened it.
 * initiView reads the "BarcodeRegex" argument, draws the Compose overlay, registers this fragment
 * as the scan listener, and then either starts scanning or asks for the camera permission. A
 * refusal shows a dialog whose buttons either go back or open the app settings; coming back from
 * settings asks again, and a grant starts scanning with the same pattern. A scanned code is posted
 * as the "SetBarcodeData" fragment result and the fragment pops itself; the camera is unbound in
 * onDestroy.
 */
package com.jalladex.carrefouruae.payment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.fendemex.feature.basket.view.widget.ScannedBarcodeListener
import com.jalladex.carrefouruae.scanning.R
import com.cysanex.base.presentation.BindingFragment
import databinding.BarcodeScanningBinding
import app.analytics3.CustomAlertDialog
import localization.getLocalizedString
import localization.getLocalizedString as localizedStringResource
import theme.headingS
import com.cysanex.base.R as BaseR

@SuppressLint("UnsafeOptInUsageError")
class BarcodeScanningFragment : BindingFragment<BarcodeScanningBinding>(), CustomAlertDialog.AlertButtonClickListener, ScannedBarcodeListener {
    /**
     * Filled in initiView, so it must not be read before that. It is kept so that
     * onRequestPermissionsResult can start scanning with the same pattern later.
     */
    private lateinit var regex: String

    /**
     * Replaced on each call to showPermissionDeniedDialog; it stays null when no context was
     * available.
     */
    private var dialog: CustomAlertDialog? = null

    /**
     * Grey full-screen layer with the scanner frame image pinned to the top and the hint card and
     * spinner stacked at the bottom.
     */
    @Composable
    private fun AddDefaultView() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color.LightGray)
        ) {
            Box(
                modifier = Modifier.padding(horizontal = 32.dp)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.scng_scanner_view),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .onPlaced {
                            // Each time the frame image is placed, its layout coordinates are
                            // passed to the camera preview, so the preview follows the frame's
                            // on-screen position after layout changes.
                            binding.cameraPreview.setLayoutCoordinates(it)
                        }
                        .align(Alignment.TopCenter)
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
            ) {
                AddMessageView()
                AddScanningView()
            }
        }
    }

    /**
     * Hint card telling the user to scan the barcode rather than the SKU; the text is a fixed
     * literal.
     */
    @Composable
    private fun AddMessageView() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color.LightGray),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Card(
                shape = RoundedCornerShape(10.dp),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                Text(
                    text = """∙ Scan only Barcode, not SKU.
∙ Try moving the barcode closer for a successful scan.""",
                    Modifier.padding(16.dp)
                )
            }
        }
    }

    /**
     * Spinner ring with a barcode icon and the localized start_scanning text centred over it.
     */
    @Composable
    private fun AddScanningView() {
        val scanningText = localizedStringResource(R.string.start_scanning)
        val tintFilter = ColorFilter.tint(Color.Black)
        val textStyle = headingS

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 10.dp)
                .background(color = Color.LightGray),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier.wrapContentSize()
            ) {
                val infiniteTransition = rememberInfiniteTransition()
                // Runs from 360 down to 0 over 1000 ms, then restarts. Because 360° and 0° are the
                // same orientation, the jump back at each restart is not visible, and the ring
                // turns once per second against the clockwise direction.
                val rotationAngle by infiniteTransition.animateFloat(
                    initialValue = 360f,
                    targetValue = 0f,
                    animationSpec = infiniteRepeatable(animation = keyframes {
                        durationMillis = 1000
                    })
                )
                Image(
                    painter = painterResource(id = R.drawable.bt_scanning),
                    contentDescription = null,
                    modifier = Modifier
                        .graphicsLayer { rotationZ = rotationAngle }
                )
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_barcode_black),
                        contentDescription = null,
                        modifier = Modifier
                            .width(40.dp)
                            .height(30.dp),
                        colorFilter = tintFilter
                    )
                    Text(
                        text = scanningText,
                        style = textStyle
                    )
                }
            }
        }
    }

    /**
     * Layout resource that BindingFragment uses for this screen's binding.
     */
    override fun getLayout(): Int {
        return R.layout.fragment_barcode_scanning
    }

    /**
     * Runs the startup sequence: pattern, overlay, listener, then the permission check.
     */
    override fun initiView() {
        // A missing argument becomes an empty string. It is compiled with toRegex when scanning
        // starts.
        regex = arguments?.getString("BarcodeRegex") ?: ""
        binding?.composeView?.setContent {
            AddDefaultView()
        }
        // Registered before scanning starts, so the first read already reaches onBarcodeScanned.
        binding?.cameraPreview?.setScannedBarcodeListener(this)
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            binding?.cameraPreview?.startScanning(
                "Barcode",
                viewLifecycleOwner,
                regex.toRegex()
            )
        } else {
            // The answer comes back to onRequestPermissionsResult under the same request code.
            requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_REQUEST_CODE)
        }
    }

    /**
     * Builds the dialog with an empty title and cancel and settings buttons. This fragment
     * receives the clicks through AlertButtonClickListener.
     */
    private fun showPermissionDeniedDialog() {
        dialog = context?.let {
            CustomAlertDialog(
                it,
                "",
                getLocalizedString(BaseR.string.camera_permission_denied_barcode_search),
                getLocalizedString(BaseR.string.cancel),
                getLocalizedString(BaseR.string.settings_label)
            )
        }
        dialog?.setListener(this)
        dialog?.show()
    }

    /**
     * Cancel leaves the scanner through the back dispatcher, so no barcode result is set.
     */
    override fun onNegativeClick() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    // Opens the app's settings page, where a permission denied for good can still be granted
    override fun onPositiveClick() {
        CarrefourApplication.getInstance().getAppComponent().permissionViewModel()
            .openAppSettings(this, CAMERA_PERMISSION_REQUEST_CODE)
    }

    // Back from the settings page, the camera permission is asked for again; the answer reaches
    // onRequestPermissionsResult.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the settings round trip that onPositiveClick starts is handled here. Other request
        // codes pass through to super only.
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            // An empty grantResults array, which Android returns when the request is interrupted,
            // is treated like a denial and shows the dialog. A user who keeps refusing can go
            // through dialog, settings and request again any number of times.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                binding?.cameraPreview?.startScanning(
                    "Barcode",
                    viewLifecycleOwner,
                    regex.toRegex()
                )
            } else {
                showPermissionDeniedDialog()
            }
        }
    }

    /**
     * isManual is not used. Every read is returned the same way.
     */
    override fun onBarcodeScanned(itemBarcode: String, isManual: Boolean) {
        // The result is set before popping, so the listener registered under "SetBarcodeData"
        // receives the code under the key "BarcodeDataValue".
        setFragmentResult("SetBarcodeData", bundleOf("BarcodeDataValue" to itemBarcode))
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun onDestroy() {
        // Releases the camera before the fragment is destroyed. This happens in onDestroy, not
        // when the view is destroyed.
        binding?.cameraPreview?.unbindCamera()
        super.onDestroy()
    }

    companion object {
        /**
         * One code serves both the permission request and the app settings activity result, so
         * both callbacks test against the same value.
         */
        private const val CAMERA_PERMISSION_REQUEST_CODE = 100
    }
}
