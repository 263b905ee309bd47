/*
 * Shows a live camera scanner for payment cards and hands the first card it reads back to the
 * previous screen. On view setup, camera permission is checked. If it is granted, the preview
 * starts scanning; if not, a request with code 100 is sent. A denied request shows a dialog. Its
 * Cancel button leaves the screen, and its Settings button opens app settings, after which the
 * permission is asked for again. A Compose overlay draws the scan frame, passes the frame's
 * on-screen position to the preview, and shows a message card and a spinning scanning indicator.
 */
package com.teldatec.features.payment.cards.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.cysanex.base.R
import com.cysanex.base.model.data.CardDetailsData
import com.cysanex.base.presentation.BindingFragment
import com.teldatec.features.payment.R as PaymentR
import databinding.FragmentCardScanBinding
import app.analytics3.CustomAlertDialog
import localization.getFragmentString
import theme.defaultTextStyle

/**
 * Acts as the permission dialog's button listener, so the dialog's two buttons arrive in
 * onNegativeClick and onPositiveClick below.
 */
@SuppressLint("UnsafeOptInUsageError")
class CardScanningFragment : BindingFragment<FragmentCardScanBinding>(), CustomAlertDialog.AlertButtonClickListener {

    /**
     * Stays null until the first denial, and also stays null when no context was available to
     * build the dialog.
     */
    private var permissionDialog: CustomAlertDialog? = null

    override fun getLayout(): Int {
        return PaymentR.layout.fragment_card_scan
    }

    /**
     * The overlay is composed before scanning starts, so the frame image can report its
     * coordinates to the preview. Scanning then either starts at once or waits for the permission
     * result.
     */
    override fun initiView() {
        binding?.defaultView?.setContent {
            AddDefaultView()
        }
        // Check for camera permission
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED
        ) {
            // Scanning is tied to the view lifecycle owner. Each card the preview reads is passed
            // to returnCardData, which closes this screen.
            binding?.scanCardPreview?.let { it.startScanning(viewLifecycleOwner) { cardData -> returnCardData(cardData) } }
        } else {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), 100)
        }
    }

    /**
     * The camera is released before the superclass teardown. If the binding is already null, the
     * safe calls skip the unbind.
     */
    override fun onDestroy() {
        binding?.scanCardPreview?.unbindCamera()
        super.onDestroy()
    }

    // Handle permission response
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 100 must match the requests in initiView and onActivityResult, or the result
        // is ignored.
        if (requestCode == 100) {
            // An empty result array, such as from an interrupted request, counts as a denial and
            // shows the dialog, the same as a result of [PERMISSION_DENIED].
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                binding?.scanCardPreview?.let { it.startScanning(viewLifecycleOwner) { cardData -> returnCardData(cardData) } }
            }else{
                showPermissionDeniedDialog()
            }
        }
    }

    /**
     * A listener registered for "SetCardData" reads the card from the "CardDataValue" key. The
     * result is set before going back so that it is delivered once this screen is gone.
     */
    private fun returnCardData(cardData: CardDetailsData) {
        setFragmentResult(
            "SetCardData", bundleOf(
                "CardDataValue" to cardData
            )
        )
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun showPermissionDeniedDialog() {
        // When the fragment has no context, no dialog is built and the following calls do nothing.
        permissionDialog = context?.let{
            CustomAlertDialog(
                it,
                "",
                getFragmentString(R.string.camera_permission_denied_barcode_search),
                getFragmentString(R.string.cancel),
                getFragmentString(R.string.settings_label)
            )
        }
        // The listener is attached before showing, so a tap on either button reaches this
        // fragment.
        permissionDialog?.setListener(this)
        permissionDialog?.show()
    }

    /**
     * Draws a full-size white layer with the scan frame at the top and the controls at the bottom.
     */
    @Composable
    private fun AddDefaultView() {
        Box(modifier = Modifier
            .fillMaxSize()
            .background(Color.White)) {
            Box(Modifier.padding(horizontal = 32.dp)) {
                // The 1.6 aspect ratio sets the frame's height from its width: 320dp wide gives
                // 200dp tall. The frame is stretched to that box with FillBounds.
                Image(
                    painter = painterResource(com.jalladex.carrefouruae.scanning.R.drawable.scng_scanner_view),
                    contentDescription = null,
                    modifier = Modifier
                        .aspectRatio(1.6f)
                        .onGloballyPositioned {
                            // Runs on every layout pass, so the preview always gets the frame's
                            // current position and size.
                            binding.scanCardPreview.setLayoutCoordinates(it)
                        }
                        .align(Alignment.TopCenter),
                    contentScale = ContentScale.FillBounds
                )
            }

            // The message card and the scanning indicator are stacked at the bottom edge, in that
            // order.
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

    @Composable
    private fun AddMessageView() {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The card fills the width minus 16dp padding on each side and has 10dp rounded
            // corners. The small centred text is 10sp.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                shape = RoundedCornerShape(10.dp)
            ) {
                Text(
                    text = "",
                    fontSize = 10.sp,
                    textAlign = TextAlign.Center
                )

            }
        }

    }
    @Composable
    private fun AddScanningView() {
        // The label, tint and style are read on each recomposition of this view.
        val startScanningText = getFragmentString(com.jalladex.carrefouruae.scanning.R.string.start_scanning)
        val colorFilter = ColorFilter.tint(Color.Black)
        val textStyle = defaultTextStyle

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp, bottom = 10.dp)
                .background(Color.White),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier.wrapContentSize()
            ) {
                // The angle runs from 360 down to 0 over 1000 ms and restarts at 360, so the ring
                // makes one full turn every second without stopping.
                val infiniteTransition = rememberInfiniteTransition()
                val rotation by infiniteTransition.animateFloat(
                    initialValue = 360f,
                    targetValue = 0f,
                    animationSpec = infiniteRepeatable(
                        animation = keyframes {
                            durationMillis = 1000
                        },
                        repeatMode = RepeatMode.Restart
                    )
                )
                // Only this ring image is rotated, through its graphics layer. The icon and label
                // drawn over it stay still.
                Image(
                    painter = painterResource(com.jalladex.carrefouruae.scanning.R.drawable.bt_scanning),
                    contentDescription = null,
                    modifier = Modifier.graphicsLayer { rotationZ = rotation }
                )

                // Centred on top of the ring are a 40x30dp card icon tinted black and the
                // start-scanning label below it.
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(com.teldatec.features.payment.R.drawable.ic_cards),
                        contentDescription = null,
                        modifier = Modifier
                            .width(40.dp)
                            .height(30.dp),
                        colorFilter = colorFilter
                    )
                    Text(text = startScanningText, style = textStyle)
                }
            }
        }

    }

    /**
     * Cancel on the denial dialog leaves the scanner without sending a result.
     */
    override fun onNegativeClick() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
    /**
     * Settings on the denial dialog opens the app's settings page; back from it, camera permission
     * is asked for again, which ends up back in onRequestPermissionsResult.
     */
    override fun onPositiveClick() {
        // The permission view model comes from the application's component. This fragment and code
        // 100 are passed so that the return from settings arrives in onActivityResult.
        CarrefourApplication.getInstance().getAppComponent().permissionViewModel().openAppSettings(this, 100)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The permission is asked for again whatever resultCode comes back. If it is still not
        // granted, the denial dialog appears again, so only Cancel or a grant ends the cycle.
        if (requestCode == 100) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), 100)
        }
    }

    companion object
}
