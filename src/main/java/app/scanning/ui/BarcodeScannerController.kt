/*
 * Drives a barcode-scanning screen: it requests camera permission and observes view-model LiveData
 * for permission results, camera crashes, restart requests and scanned codes. It reacts by
 * starting or stopping the camera preview, beeping, and passing codes to a callback. initialize
 * must run first, because it assigns the lateinit callbacks that the permission observer and the
 * dialog button handlers call. The camera source lives in ScanProductViewModel; this class only
 * starts it on the preview view, or releases and clears it when starting fails.
 * BasketCounter.count, which is set to 1 when the denied dialog is shown, decides what the dialog
 * buttons do.
 */
package app.scanning.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.analytics3.CustomAlertDialog
import app.ui.util.LocalizedStrings
import app.widget.show
import barcode.scanning.BarcodeScanner
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.cysanex.base.viewmodel.PermissionViewModel
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.fendemex.R as FendeMexR
import com.jalladex.carrefouruae.scanning.R as ScanningR
import databinding.ScanProductBinding
import java.io.IOException
import logging.Logger
import network.NetworkUtils
import fendemex.BasketCounter

class BarcodeScannerController(
    private val context: Context,
    private val permissionViewModel: PermissionViewModel,
    private val scanProductViewModel: ScanProductViewModel,
    private val binding: ScanProductBinding,
    private val viewLifecycleOwner: LifecycleOwner,
    private val fragment: Fragment,
    private val noInternetMsg: () -> Unit
) : CustomAlertDialog.AlertButtonClickListener {

    /**
     * Replaced on every call to showPermissionDeniedDialog, with this controller attached as its
     * button listener.
     */
    private var permissionDialog: CustomAlertDialog? = null
    /**
     * Created in initBeepSound and released when the view lifecycle reaches onDestroy, so it is
     * null before initialization and after the view is destroyed.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Both lateinit callbacks are assigned only through initialize, so calling them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onCancelButtonClicked: () -> Unit
    private lateinit var setComingFromPermissionScreens: () -> Unit

    /**
     * Does nothing unless the view model holds a camera source and both the preview and overlay
     * views exist. On IOException the source is released and set to null, so later calls skip
     * until checkCameraPermissionAndStart creates a new one.
     */
    private fun startCameraPreview() {
        if (scanProductViewModel.getCameraSource() != null) {
            if (binding.cameraLayout.cameraPreview != null && binding.cameraLayout.graphicOverlay != null)
                try {
                    binding.cameraLayout.cameraPreview!!.start(
                        scanProductViewModel.getCameraSource(),
                        binding.cameraLayout.graphicOverlay
                    )
                } catch (e: IOException) {
                    scanProductViewModel.getCameraSource()?.release()
                    scanProductViewModel.setCameraSource(null)
                }
        }
    }

    /**
     * Shows the message row with the expand_in animation, then triggers a haptic click through
     * showScanTips.
     */
    private fun showMessageAnimation() {
        val blinkAnimation: Animation =
            AnimationUtils.loadAnimation(context, FendeMexR.anim.expand_in)
        binding.scanLayout.messageLayout.llMsg.show()
        binding.scanLayout.messageLayout.llMsg.startAnimation(blinkAnimation)
        showScanTips()
    }

    /**
     * Spins a view around its own centre (pivot 0.5, 0.5 relative to itself) from 0 to 360
     * degrees, forever, at constant speed, so each full turn takes 3000 ms with no easing.
     */
    fun createRotateAnimation(): RotateAnimation {
        val rotate: RotateAnimation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotate.repeatCount = Animation.INFINITE
        rotate.duration = 3000
        rotate.interpolator = LinearInterpolator()
        return rotate
    }

    /**
     * Creates the camera source bound to the hosting activity and the graphic overlay.
     */
    private fun createBarcodeScanner(): BarcodeScanner {
        return BarcodeScanner(
            fragment.activity,
            binding.cameraLayout.graphicOverlay
        )
    }

    /**
     * Any earlier player is released before a new one is created, so repeated calls do not keep
     * old players alive; the observer frees the current one when the view is destroyed.
     */
    private fun initBeepSound() {
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer.create(context, ScanningR.raw.scan_beep)
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                mediaPlayer?.release()
                mediaPlayer = null
            }
        })
    }

    /**
     * true stops the preview; false restarts it through startCameraPreview, which stays a no-op
     * while no camera source exists.
     */
    private fun observeCameraState() =
        scanProductViewModel.getCameraCrashed().observe(viewLifecycleOwner) { isCameraCrashed ->
            if (isCameraCrashed){
                binding.cameraLayout.cameraPreview?.stop()
            }
            else startCameraPreview()
        }

    /**
     * Stores the cancel callback for onNegativeClick. A granted result runs onPermissionGranted
     * only when the network is available and otherwise runs noInternetMsg. A denied result first
     * marks the return from permission screens and then shows the dialog; the separate
     * permissionDenied stream shows the same dialog.
     */
    private fun observePermissions(
        onPermissionGranted: () -> Unit,
        onDialogueCancelClicked: () -> Unit
    ) {
        onCancelButtonClicked = onDialogueCancelClicked
        permissionViewModel.permissionResult
            .observe(viewLifecycleOwner) { isPermissionAllowed ->
                if (isPermissionAllowed) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        onPermissionGranted()
                    } else noInternetMsg()
                } else {
                    setComingFromPermissionScreens()
                    showPermissionDeniedDialog()
                }
            }

        permissionViewModel.permissionDenied.observe(viewLifecycleOwner) {
            showPermissionDeniedDialog()
        }
    }


    /**
     * When online, every emitted value pauses scanning before the empty check, so scanning stays
     * paused until status "4" or the count-5 positive click resumes it. Only non-empty codes beep
     * and reach the callback. When offline, scanning is not paused and noInternetMsg runs instead.
     */
    private fun observeBarcodeScans(onBarCodeScanned: (barcode: String) -> Unit) {
        scanProductViewModel.getScannedBarcode().observe(viewLifecycleOwner) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                pauseScanning()
                Logger.log("Scanned product for search : ${it} ")
                if (!it.isNullOrEmpty()) {
                    playBeep()
                    onBarCodeScanned(it)
                }
            } else noInternetMsg()
        }
    }

    private fun observeCameraRestart() =
        scanProductViewModel.getRestartCamera().observe(viewLifecycleOwner) {
            startCameraPreview()
        }

    private fun showScanTips() {
        InStoreHelper.performHapticClick(context)
    }

    private fun requestCameraPermission(fragment: Fragment) {
        permissionViewModel.requestPermissions(arrayOf(Manifest.permission.CAMERA), fragment)
    }

    fun pauseScanning() {
        scanProductViewModel.setScanningPaused(true)
    }

    /**
     * Any status other than "1" to "4" changes nothing. "1" shows the start button with the hint
     * text, "2" shows the progress bar with the wait text, "3" shows the hint text, and "4" also
     * resumes scanning and hides the message row.
     */
    fun setScanStatus(status: String, waitText: String, hintText: String) {
        when (status) {
            "1" -> {
                with(InStoreHelper) {
                    updateScanningStatusViews(false, waitText, hintText)
                    binding.scanLayout.scanStatus.viewScanningStatus.hideView()
                    binding.scanLayout.scanButtons.buttonStartScanning.show()
                    binding.scanLayout.scanButtons.buttonScanning.hideView()
                }
            }
            "2" -> {
                with(InStoreHelper) {
                    binding.scanLayout.scanStatus.viewScanningStatus.show()
                    updateScanningStatusViews(true, waitText, hintText)
                    // Stops the spin that startScanningAnimation attached while the wait text is
                    // shown.
                    binding.scanLayout.scanButtons.ivWhiteScanning.animation.cancel()
                }
            }
            "3" -> {
                with(InStoreHelper) {
                    binding.scanLayout.scanStatus.viewScanningStatus.show()
                    updateScanningStatusViews(false, waitText, hintText)
                }
            }
            "4" -> {
                // The only status here that un-pauses scanning.
                scanProductViewModel.setScanningPaused(false)
                with(InStoreHelper) {
                    binding.scanLayout.scanStatus.viewScanningStatus.show()
                    binding.scanLayout.scanButtons.buttonStartScanning.hideView()
                    binding.scanLayout.scanButtons.buttonScanning.show()
                    binding.scanLayout.messageLayout.llMsg.hideView()
                    updateScanningStatusViews(false, waitText, hintText)
                }
            }
            else -> {
            }
        }
    }

    /**
     * The ready-to-scan view and the progress bar are always toggled opposite each other, and the
     * status text gets waitText in scanning mode and hintText otherwise.
     */
    private fun updateScanningStatusViews(inScanningMode: Boolean, waitText: String, hintText: String) {
        if (inScanningMode) {
            with(InStoreHelper) {
                binding.scanLayout.scanStatus.viewReadyToScan.hideView()
                binding.scanLayout.scanStatus.pbScanning.show()
                binding.scanLayout.scanStatus.tvScanStatus.text = waitText
            }
        } else {
            with(InStoreHelper) {
                binding.scanLayout.scanStatus.viewReadyToScan.show()
                binding.scanLayout.scanStatus.pbScanning.hideView()
                binding.scanLayout.scanStatus.tvScanStatus.text = hintText
            }
        }
    }

    fun showPermissionDeniedDialog() {
        // With the count at 1, Cancel runs onCancelButtonClicked and the positive button opens app
        // settings.
        BasketCounter.count = 1
        permissionDialog = CustomAlertDialog(
            context,
            "",
            LocalizedStrings.getLocalizedString(
                context,
                R.string.camera_permission_denied_barcode_search
            ),
            LocalizedStrings.getLocalizedString(context, R.string.cancel),
            LocalizedStrings.getLocalizedString(context, FendeMexR.string.settings_label)
        )
        permissionDialog?.setAlertButtonClickListener(this)
        permissionDialog?.show()
    }

    fun startScanningAnimation() {
        binding.scanLayout.scanButtons.ivWhiteScanning.animation =
            createRotateAnimation()
    }

    /**
     * Creates the scanner and camera source only when CAMERA is already granted; otherwise nothing
     * is created and startCameraPreview keeps skipping.
     */
    fun checkCameraPermissionAndStart() {
        val rc = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
        if (rc == PackageManager.PERMISSION_GRANTED) {
            val mlkitFilter = createBarcodeScanner()
            scanProductViewModel.initCameraSource(mlkitFilter)
        }
    }

    /**
     * Cancel is forwarded only while the count is 1, as set by showPermissionDeniedDialog.
     */
    override fun onNegativeClick() {
        if (BasketCounter.count == 1) {
            onCancelButtonClicked()
        }
    }


    override fun onPositiveClick() {
        // Runs for every count value, including values that match neither branch below.
        setComingFromPermissionScreens()
        when (BasketCounter.count) {
            1 -> {
                // Opens the system settings for this app through the view model, passing the
                // fragment and the value 3 through unchanged.
                permissionViewModel.openAppSettings(fragment, 3)
            }
            // Restarts the spin: hides the icon, attaches a fresh infinite rotation, shows the
            // icon again and resumes scanning.
            5 -> {
                with(InStoreHelper) {
                    binding.scanLayout.scanButtons.ivWhiteScanning.hideView()
                    startScanningAnimation()
                    binding.scanLayout.scanButtons.ivWhiteScanning.show()
                    scanProductViewModel.setScanningPaused(false)
                }
            }
        }
    }

    /**
     * The setComingFromPermissionScreens callback is stored before the observers are registered,
     * because a LiveData that already holds a value may deliver it as soon as the owner is active,
     * and the denied branch calls that callback. The permission request comes last, after every
     * observer is in place.
     */
    fun initialize(onPermissionGranted: () -> Unit,
                   onDialogueCancelClicked: () -> Unit,
                   setComingFromPermissionScreens: () -> Unit,
                   onBarCodeScanned: (barcode: String) -> Unit) {
        this.setComingFromPermissionScreens = setComingFromPermissionScreens
        observePermissions(onPermissionGranted, onDialogueCancelClicked)
        observeCameraRestart()
        observeCameraState()
        observeBarcodeScans(onBarCodeScanned)
        initBeepSound()
        requestCameraPermission(fragment)
    }

    /**
     * Sets the localized text before animating, so the row appears with the new message.
     */
    fun showItemAdded() {
        binding.scanLayout.messageLayout.tvMsg.text = LocalizedStrings.getLocalizedString(context, FendeMexR.string.item_added)
        showMessageAnimation()
    }

    fun showItemUpdated() {
        binding.scanLayout.messageLayout.tvMsg.text = LocalizedStrings.getLocalizedString(context, FendeMexR.string.item_update)
        showMessageAnimation()
    }

    /**
     * Does nothing when the player is null: before initialize, after the view is destroyed, or
     * when MediaPlayer.create returned null.
     */
    fun playBeep() {
        mediaPlayer?.start()
    }

    companion object
}
