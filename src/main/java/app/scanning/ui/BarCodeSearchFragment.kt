/*
 * Scans barcodes with the camera and looks each code up through a product search. A match opens
 * the product detail screen, and no match shows a not-found card. initiView wires the scanner
 * listener, a Compose overlay and the RTL toolbar, then either starts scanning or asks for camera
 * permission. Each decoded code reaches onBarcodeScanned, which calls searchBarcode, and the
 * LiveData observed in observeSearchResults decides the next step. The callbacks and the overlay
 * share two Compose state holders, viewState and scanReadyState, and the alert dialog callbacks
 * read the shared BasketCounter.type to know which dialog they answer.
 */
package app.scanning.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import fendemex.BasketCounter
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.jalladex.carrefouruae.feature.productdetails.ProductDetailActivity
import com.jalladex.carrefouruae.fendemex.feature.basket.view.widget.ScannedBarcodeListener
import com.jalladex.carrefouruae.fendemex.R as FendeMexR
import com.jalladex.carrefouruae.scanning.R as ScanningR
import com.cysanex.base.R as BaseR
import com.cysanex.base.presentation.BindingFragment
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.utils.runOnMainThread
import com.cysanex.base.viewmodel.PermissionViewModel
import app.analytics3.CustomAlertDialog
import app.analytics3.AnalyticsTracker as JourneyAnalytics
import app.country.CountryConfigHelper
import app.databinding.FragmentBarcodeScanBinding
import app.analytics5.AnalyticsEvents
import network.NetworkUtils
import rtl.RtlHelper
import app.search.SearchViewModel
import theme.AppTextStyles
import feedback.ToastHelper
import feedback.ToastType
import analytics.AnalyticsTracker
import javax.inject.Inject

/**
 * Receives decoded codes as a ScannedBarcodeListener and the permission dialog's button taps as an
 * AlertButtonClickListener.
 */
class BarCodeSearchFragment : BindingFragment<FragmentBarcodeScanBinding>(), ScannedBarcodeListener,
    CustomAlertDialog.AlertButtonClickListener {

    /**
     * Filled by the app component inside initiView, not at construction, so reading it earlier
     * throws an uninitialized-property error.
     */
    @Inject
    lateinit var permissionViewModel: PermissionViewModel

    /**
     * Replaced each time showPermissionDeniedDialog runs, and stays null when the fragment has no
     * context at that moment.
     */
    private var permissionDeniedDialog: CustomAlertDialog? = null

    /**
     * Set through show or setOnBackPressed. While it is null, the toolbar back button, the Cancel
     * button and the return from product detail do nothing.
     */
    private var onBackPressed: (() -> Unit)? = null
    /**
     * The launcher has to be registered before the fragment starts, which is why onCreate
     * registers it rather than initiView.
     */
    private lateinit var activityResultLauncherForProductDetailActivity: ActivityResultLauncher<Intent>
    /**
     * Created in initBeepSound and released in onDestroy. MediaPlayer.create returns null on
     * failure, and the safe calls then skip every beep.
     */
    private var scanBeepPlayer: MediaPlayer? = null

    @Inject
    lateinit var searchViewModel: SearchViewModel

    @Inject
    lateinit var baseSharedPref: BaseSharedPreferences

    /**
     * Only onBarcodeScanned updates it, and only when the network is available. Both analytics
     * paths for the search outcome read it, so it stays empty until the first online scan.
     */
    private var lastBarcode: String = ""

    // 0 = message, 1 = loading, 2 = error
    private var viewState: MutableState<Int> = mutableStateOf(0)
    /**
     * True shows the active scan button; searching or a not-found result sets it false until the
     * user taps the button again.
     */
    private var scanReadyState: MutableState<Boolean> = mutableStateOf(true)

    override fun getLayout(): Int = R.layout.fragment_barcode_scan

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initiView so the result observer can launch product detail.
        registerResultLauncher()
    }

    override fun initiView() {
        binding?.setLifecycleOwner(this@BarCodeSearchFragment)
        // Injection has to come before any read of searchViewModel, permissionViewModel or
        // baseSharedPref below.
        CarrefourApplication.getInstance().getAppComponent().inject(this)
        binding.toolbarLayout.setTitle(getString(R.string.barcode_search_title))
        binding?.scannerView?.setScannedBarcodeListener(this)
        initBeepSound()

        // The Compose overlay draws the scan frame, the message, loading or error card, and the
        // scan button over the camera view.
        binding?.composeView?.setContent {
            AddDefaultView()
        }
        // The cast throws if the host activity is not a BaseActivity.
        val baseActivity = activity as BaseActivity
        val direction = baseActivity.isRtl
        RtlHelper.applyDirection(binding.tb, direction)
        RtlHelper.applyDirection(binding.toolbarLayout.viewToolbar, direction)
        RtlHelper.flipIcon(binding.toolbarLayout.backButton, direction)
        RtlHelper.flipIcon(binding.toolbarLayout.actionIcon, direction)

        RtlHelper.alignText(binding.toolbarLayout.titleText, direction)
        RtlHelper.alignText(binding.toolbarLayout.subtitleText, direction)

        // With permission already granted, scanning starts at once; otherwise the observers are
        // attached before the request so its outcome is handled.
        if (ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            binding?.scannerView?.startScanning("All", viewLifecycleOwner)
        } else {
            observePermissionState()
            runOnMainThread {
                requestCameraPermission()
            }
        }

        // AddDefaultView writes the frame image's position into this LiveData, and the scanner
        // view receives it here. This links the overlay's frame to the scanner.
        searchViewModel.layoutCoordinates.observe(
            viewLifecycleOwner,
        ) { coordinates ->
            binding?.scannerView?.setLayoutCoordinates(coordinates)
        }
        binding?.toolbarLayout?.backButton?.let { backButton ->
            with(InStoreHelper) {
                // The click listener comes from an InStoreHelper extension, reached through
                // with().
                backButton.setDebouncedClickListener {
                    onBackPressed?.invoke()
                }
            }
        }
        observeSearchResults()
    }

    private fun invokeOnBackPressed() {
        onBackPressed?.invoke()
    }

    /**
     * Any earlier player is released before the new one is created, so calling this more than once
     * does not keep two players alive.
     */
    private fun initBeepSound() {
        scanBeepPlayer?.release()
        scanBeepPlayer = MediaPlayer.create(
            context, ScanningR.raw.scan_beep
        )
    }

    /**
     * A true result starts scanning and a false one shows the settings dialog; the separate
     * permissionDenied signal also shows that dialog.
     */
    private fun observePermissionState() {
        permissionViewModel.permissionResult.observe(
            viewLifecycleOwner,
        ) {
            if (it) {
                binding?.scannerView?.startScanning("All", viewLifecycleOwner)
            } else {
                showPermissionDeniedDialog()
            }
        }

        permissionViewModel.permissionDenied.observe(
            viewLifecycleOwner,
        ) {
            showPermissionDeniedDialog()
        }
    }

    /**
     * A non-empty product id opens product detail; a true productNotFound switches the overlay to
     * the error card and sends a not-found event.
     */
    private fun observeSearchResults() {
        searchViewModel.getSearchTextLD().observe(viewLifecycleOwner) { id ->
            if (id.isNullOrEmpty().not()) {
                // If the fragment has lost its context, the screen is not opened, but the result
                // event below is still tracked.
                context?.let {
                    val options = ActivityOptionsCompat.makeCustomAnimation(
                        it,
                        R.anim.slide_in_right,
                        R.anim.slide_out_left
                    )
                    // When product detail returns, the callback from registerResultLauncher runs
                    // onBackPressed, so a successful lookup ends this screen.
                    activityResultLauncherForProductDetailActivity.launch(
                        ProductDetailActivity.getStartIntent(
                            context,
                            id,
                            "barcode_search"
                        ), options
                    )
                }
                // Response code 1 is the only value this fragment sends, and only for a found
                // product.
                trackBarcodeResult(lastBarcode, 1)
            }
        }
        // The error card stays visible and the button stays inactive until the user taps the scan
        // button.
        searchViewModel.productNotFound.observe(viewLifecycleOwner) { value ->
            if (value) {
                viewState.value = 2
                scanReadyState.value = false
                // The barcode is sanitized for this event, while trackBarcodeResult sends
                // lastBarcode as it is.
                val analyticsEvent = AnalyticsEvents.barcodeNotFoundEvent(
                    StringUtils.sanitize(lastBarcode),
                    "barcode_search",
                    "",
                    "non_interaction",
                    CountryConfigHelper.getCountryCode(requireContext())
                )
                // If the event has no params map, the journey parameters are skipped.
                analyticsEvent.params?.putAll(
                    JourneyAnalytics.buildJourneyParams(baseSharedPref)
                )
                AnalyticsTracker.getInstance(requireContext()).trackEvent(analyticsEvent)
            }
        }
    }

    private fun registerResultLauncher() {
        activityResultLauncherForProductDetailActivity =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                invokeOnBackPressed()
            }
    }

    /**
     * Must be called before the view is created for the back actions to work; show does this
     * before committing.
     */
    fun setOnBackPressed(onBackPressed: () -> Unit) {
        this.onBackPressed = onBackPressed
    }

    private fun requestCameraPermission() {
        permissionViewModel.requestPermissions(
            arrayOf(Manifest.permission.CAMERA),
            activity
        )
    }

    /**
     * fendeMex is not used here. Every scan goes through the same product search.
     */
    override fun onBarcodeScanned(itemBarcode: String, fendeMex: Boolean) {
        // The beep plays even when the device is offline and no search follows.
        scanBeepPlayer?.start()
        // When offline, only a toast is shown: lastBarcode, the overlay state and the button stay
        // as they were.
        if (NetworkUtils.isNetworkAvailable(context)) {
            lastBarcode = itemBarcode
            // Shows the loading card and dims the scan button until the observers in
            // observeSearchResults react.
            viewState.value = 1
            scanReadyState.value = false
            searchBarcode(itemBarcode)
        } else {
            ToastHelper.show(
                ToastType.Error, requireContext(), getString(R.string.no_connection_message_text)
            )
        }
    }

    /**
     * The scan event is tracked before the search, so it is sent whether or not a result arrives.
     */
    private fun searchBarcode(barcode: String) {
        trackBarcodeScan(barcode)
        // The arguments are positional, except the named fromHistory. The store id, language and
        // area come from shared preferences on each call.
        searchViewModel.searchProducts(
            baseSharedPref.tryToGetStoreID(),
            barcode,
            baseSharedPref.getCurrentLanguage(),
            "",
            "",
            1,
            0,
            baseSharedPref.getUserArea(),
            false,
            null,
            0,
            "",
            "",
            false,
            fromHistory = true
        )
    }

    /**
     * Code 3 matches the one onPositiveClick passes to openAppSettings. Returning from settings
     * asks for the camera again whatever the resultCode.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // 3 is the request code used when opening the app settings
        if (requestCode == 3) {
            permissionViewModel.requestPermissions(
                arrayOf(Manifest.permission.CAMERA), activity
            )
        }
    }

    /**
     * Does nothing when detached. The store id falls back to an empty string when no country is
     * selected.
     */
    private fun trackBarcodeResult(barcode: String, responseCode: Int) {
        context?.let {
            val analyticsEvent = AnalyticsEvents.barcodeResultEvent(
                barcode,
                activity?.title.toString(),
                CountryConfigHelper.getSelectedCountry(it)?.storeId.orEmpty(),
                responseCode,
                "barcode_search",
                "non_interaction",
                CountryConfigHelper.getCountryCode(it)
            )
            analyticsEvent.params?.putAll(
                JourneyAnalytics.buildJourneyParams(baseSharedPref)
            )
            AnalyticsTracker.getInstance(it).trackEvent(analyticsEvent)
        }
    }

    /**
     * Uses the activity as the context and does nothing when detached.
     */
    private fun trackBarcodeScan(barcode: String) {
        activity?.let {
            val analyticsEvent = AnalyticsEvents.barcodeScanEvent(
                barcode,
                "barcode_search",
                CountryConfigHelper.getCountryCode(it)
            )
            analyticsEvent.params?.putAll(
                JourneyAnalytics.buildJourneyParams(baseSharedPref)
            )
            AnalyticsTracker.getInstance(it).trackEvent(analyticsEvent)
        }
    }

    /**
     * Unbinding the camera and releasing the player here pairs with initiView and initBeepSound.
     * Setting the player to null makes later beeps skip.
     */
    override fun onDestroy() {
        binding?.scannerView?.unbindCamera()
        scanBeepPlayer?.release()
        scanBeepPlayer = null
        super.onDestroy()
    }

    /**
     * Sets BasketCounter.type to 1 before showing, so onNegativeClick and onPositiveClick treat
     * the buttons as the permission dialog's.
     */
    private fun showPermissionDeniedDialog() {
        BasketCounter.type = 1
        permissionDeniedDialog = context?.let {
            CustomAlertDialog(
                it, "",
                getString(R.string.camera_permission_denied_barcode_search),
                getString(R.string.cancel),
                getString(FendeMexR.string.settings_label),
            )
        }
        permissionDeniedDialog?.setListener(this)
        permissionDeniedDialog?.show()
    }

    /**
     * Cancel leaves the screen only when the shared type is 1.
     */
    override fun onNegativeClick() {
        if (BasketCounter.type == 1) {
            onBackPressed?.invoke()
        }
    }

    /**
     * Type 1 opens the app settings with request code 3, but only while the fragment is added.
     * Type 5 rebinds the camera, and any other value is ignored.
     */
    override fun onPositiveClick() {
        when (BasketCounter.type) {
            1 -> if (isAdded) {
                permissionViewModel.openAppSettings(
                    this@BarCodeSearchFragment,
                    3
                )
            }

            5 -> {
                binding?.scannerView?.bindCamera()
            }
        }
    }

    /**
     * Reads viewState during composition, so each change to it recomposes this tree and swaps the
     * bottom card.
     */
    @Composable
    private fun AddDefaultView() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color.Transparent)
        ) {
            Image(
                painter = painterResource(ScanningR.drawable.scng_scanner_view),
                contentDescription = null,
                modifier = Modifier
                    .onGloballyPositioned {
                        // Runs after every layout pass and feeds the observer in initiView that
                        // passes the frame position to the scanner.
                        searchViewModel.layoutCoordinates.value = it
                    }
                    .align(Alignment.TopCenter),
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
            ) {

                // Values other than 0, 1 and 2 show no card, only the scan button.
                when (viewState.value) {
                    0 -> {
                        AddMessageView()
                    }

                    1 -> {
                        AddLoadingView()
                    }

                    2 -> {
                        AddErrorView()
                    }
                }

                // The scan button is drawn below whichever card is shown.
                AddScanningView()
            }
        }
    }

    /**
     * Shown at start and after the scan button is tapped.
     */
    @Composable
    private fun AddMessageView() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color.Transparent),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                shape = RoundedCornerShape(10.dp)
            ) {
                Text(
                    text = stringResource(R.string.scan_any_white_barcode_fallback),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    color = Color.Black,
                    style = TextStyle(
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                    ),
                )
            }
        }
    }

    /**
     * Shown from the moment a search starts until either observer changes viewState.
     */
    @Composable
    private fun AddLoadingView() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color.Transparent),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Card(
                modifier = Modifier.padding(16.dp),
                shape = RoundedCornerShape(10.dp),
                elevation = 0.dp
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.padding(16.dp)
                )
            }
        }
    }

    /**
     * Shown after a not-found result.
     */
    @Composable
    private fun AddErrorView() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color.Transparent),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Card(
                modifier = Modifier.padding(16.dp),
                shape = RoundedCornerShape(10.dp),
                elevation = 0.dp
            ) {
                Text(
                    text = stringResource(R.string.scanning_message),
                    modifier = Modifier.padding(16.dp),
                    style = TextStyle(
                        fontSize = 16.sp,
                        lineHeight = 20.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center,
                    ),
                )
            }
        }
    }

    @Composable
    private fun AddScanningView() {
        val imageId: Int
        val iconId: Int
        val text: String
        val textStyle: TextStyle

        // The button's image, icon, label and text style all follow scanReadyState: active after a
        // tap, inactive while searching or after not found.
        if (scanReadyState.value) {
            imageId = ScanningR.drawable.bt_scanning
            iconId = ScanningR.drawable.ic_barcode_black
            text = getString(ScanningR.string.start_scanning)
            textStyle = AppTextStyles.activeScanTextStyle()
        } else {
            imageId = ScanningR.drawable.bt_scan
            iconId = BaseR.drawable.ic_barcode
            text = getString(ScanningR.string.start_scan)
            textStyle = AppTextStyles.inactiveScanTextStyle()
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(0.dp, 10.dp, 0.dp, 10.dp)
                .background(color = Color.Transparent),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier.wrapContentSize()
            ) {
                // Spins the scan button backwards once per second
                val rotation by rememberInfiniteTransition().animateFloat(
                    initialValue = 360f,
                    targetValue = 0f,
                    animationSpec = infiniteRepeatable(
                        animation = keyframes {
                            durationMillis = 1000
                        }
                    )
                )

                // The button rotates in both states. Tapping it is the only way back from the
                // error card: it shows the message card, marks the button active and rebinds the
                // camera.
                Image(
                    painter = painterResource(imageId),
                    contentDescription = null,
                    modifier = Modifier
                        .graphicsLayer {
                            this.rotationZ = rotation
                        }
                        .clickable(
                            onClick = {
                                viewState.value = 0
                                scanReadyState.value = true
                                binding?.scannerView?.bindCamera()
                            },
                        ),
                )

                Column(
                    modifier = Modifier.align(Alignment.Center),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(iconId),
                        modifier = Modifier
                            .size(40.dp)
                            .height(30.dp),
                        contentDescription = null
                    )
                    Text(
                        text = text,
                        style = textStyle,
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Sets the back callback before committing, then replaces the container's content under
         * the tag "BarCodeScanningFragment". The commit is asynchronous, so the returned fragment
         * may not have a view yet.
         */
        fun show(
            fragmentManager: FragmentManager,
            containerId: Int,
            onBackPressed: () -> Unit
        ): BarCodeSearchFragment {
            val fragment = BarCodeSearchFragment()
            fragment.setOnBackPressed(onBackPressed)
            fragmentManager.beginTransaction().replace(containerId, fragment, "BarCodeScanningFragment")
                .commit()
            return fragment
        }
    }
}
