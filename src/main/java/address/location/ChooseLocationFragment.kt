package address.location

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.address.di.AddressComponent
import address.ui.stateful.ChooseLocationRoute
import address.viewmodel.AddressLocationViewModel
import app.analytics3.CustomAlertDialog
import app.ui.util.LocalizedStrings
import app.widget.hide
import com.jalladex.carrefouruae.address.R as AddressR
import com.jalladex.carrefouruae.address.databinding.FragmentChooseLocationBinding
import com.jalladex.persistence.data.base.BaseResponse
import com.jalladex.persistence.data.cms.myclub.HomeMyClubSummaryData
import com.cysanex.base.R
import com.cysanex.base.feature.address.viewmodel.AddressViewModel
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.presentation.BaseBindingFragment
import com.cysanex.base.utils.isBlankOrNull
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.BundleBuilder
import com.cysanex.base.utils.LegacyTlsUtils
import com.cysanex.base.utils.LocationHelper
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.viewmodel.PermissionViewModel
import javax.inject.Inject
import io.reactivex.rxjava3.disposables.CompositeDisposable
import loyalty.LoyaltyCardDialog

class ChooseLocationFragment : BaseBindingFragment<FragmentChooseLocationBinding>(),
    CustomAlertDialog.AlertButtonClickListener {

    @Inject
    lateinit var addressViewModel: AddressViewModel
    @Inject
    lateinit var addressLocationViewModel: AddressLocationViewModel
    @Inject
    lateinit var permissionViewModel: PermissionViewModel
    @Inject
    lateinit var baseSharedPreferences: BaseSharedPreferences

    private val disposables = CompositeDisposable()
    private var locationDialog: CustomAlertDialog? = null
    private var loyaltyPointsDialog: LoyaltyCardDialog? = null
    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null

    // Fragment state
    private var isUserLoggedIn = false
    /**
     * These defaults apply only when the fragment has no arguments bundle. A bundle missing a key
     * yields false from getBoolean, not the default here.
     */
    private var isNewAddressRequest = true
    private var isBackArrowShown = true
    private var isFromDeliverySlotHeader = true
    private var isFromEditAddress = false
    private var needsLoyaltyCheck = false

    /**
     * hasPermissions and onPermissionsResult need every entry granted, so a user who grants only
     * coarse location is treated as having denied access.
     */
    var locationPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
        private set

    companion object {}

    override fun getLayout(): Int =
        AddressR.layout.fragment_choose_location

    override fun initDagger() {
        // If component is null, nothing is injected and the lateinit view models stay unset.
        component?.let { (it as AddressComponent).injectAddressForm(this) }
    }

    /**
     * Initializes the UI: hosts the Compose [ChooseLocationRoute] inside [binding.composeView]
     * and triggers loyalty data loading for logged-in users.
     */
    override fun initiView() {
        setupViews()

        binding.composeView.setContent {
            ChooseLocationRoute(
                addressViewModel = addressViewModel,
                addressLocationViewModel = addressLocationViewModel,
                permissionViewModel = permissionViewModel,
                baseSharedPreferences = baseSharedPreferences,
                isAddressLoaded = isUserLoggedIn,
                isFromCart = isFromDeliverySlotHeader,
                isNewAddress = isNewAddressRequest,
                isEditMode = isFromEditAddress,
                onBackPressed = { activity?.onBackPressedDispatcher?.onBackPressed() },
                onCurrentLocationButtonClick = {
                    val appContext = requireContext()
                    if (hasPermissions(appContext, *locationPermissions)) {
                        if (LocationHelper.isLocationEnabled(context)) {
                            addressLocationViewModel.showLoader()
                            addressLocationViewModel.showEmptyState()
                            val c = context
                            if (c != null) {
                                permissionViewModel.requestCurrentLocation(c)
                            }
                            // This path, where a location request was started, is the only one
                            // that reports true to the route. Every other branch returns false.
                            true
                        } else {
                            showLocationServicesDisabled()
                            false
                        }
                    } else {
                        // The result arrives in onPermissionsResult, which re-checks location
                        // services before doing anything.
                        permissionLauncher?.launch(locationPermissions)
                        false
                    }
                },
                hideKeyboard = { hideKeyboard() },
                showAddressBottomSheetFragment = { showAddMoreInformationSheet() },
                finish = { activity?.finish() }
            )
        }

        // needsLoyaltyCheck was already computed in onCreate, which runs before the view is set
        // up. loadLoyaltyData applies further conditions of its own.
        if (isUserLoggedIn && !addressViewModel.isChangeClick && !addressViewModel.isNewAddressRequest) {
            loadLoyaltyData()
        }
    }

    /**
     * Creates the fragment with its arguments and reads them back into
     * [isUserLoggedIn], [isNewAddressRequest], [isBackArrowShown],
     * [isFromDeliverySlotHeader] and [isFromEditAddress].
     */
    // ── Bundle Arguments ──
    object Launcher {
        val tag: String get() = TAG
        private val TAG: String = ChooseLocationFragment::class.java.simpleName

        /**
         * These keys must match the ones written in create. Renaming one side silently turns that
         * flag into false.
         */
        fun restoreArguments(chooseLocationFragment: ChooseLocationFragment) {
            chooseLocationFragment.arguments?.let { bundle ->
                chooseLocationFragment.isUserLoggedIn =
                    bundle.getBoolean("extra_user_logged_in")
                chooseLocationFragment.isNewAddressRequest =
                    bundle.getBoolean("extra_new_address_request")
                chooseLocationFragment.isBackArrowShown =
                    bundle.getBoolean("extra_is_back_arrow_show")
                chooseLocationFragment.isFromDeliverySlotHeader =
                    bundle.getBoolean("EXTRA_IS_FROM_DELIVERY_SLOT_HEADER")
                chooseLocationFragment.isFromEditAddress =
                    bundle.getBoolean("extra_is_from_edit_address_information")
            }
        }

        fun create(
            userLoggedIn: Boolean,
            newAddressRequest: Boolean,
            isFromDeliverySlotHeader: Boolean,
            isBackArrowShown: Boolean = true,
            isFromEditAddress: Boolean = false
        ): ChooseLocationFragment {
            return BundleBuilder.create()
                .putBoolean("extra_user_logged_in", userLoggedIn)
                .putBoolean("extra_new_address_request", newAddressRequest)
                .putBoolean("extra_is_from_edit_address_information", isFromEditAddress)
                .putBoolean("EXTRA_IS_FROM_DELIVERY_SLOT_HEADER", isFromDeliverySlotHeader)
                .putBoolean("extra_is_back_arrow_show", isBackArrowShown)
                .attachTo(ChooseLocationFragment())
        }

    }

    /**
     * Resets address state for new requests, sets up the back button listener,
     * binds observers and toggles the back arrow visibility based on [isBackArrowShown].
     */
    @Suppress("RestrictedApi")
    private fun setupViews() {
        // Go back when the Google Play services check fails
        if (!LegacyTlsUtils.showSecurityAlertIfOutdated(
                requireContext(),
                null,
                LocalizedStrings.getFragmentString(this, R.string.google_play_service_notice)
            )
        ) {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        // lateinit throws UninitializedPropertyAccessException when unset, for example when
        // injection was skipped, so the reset is guarded.
        if (::addressViewModel.isInitialized) {
            if (isNewAddressRequest) {
                addressViewModel.reset()
            }
        }

        binding.toolbar.buttonClose.setOnClickListener { onBackButtonClick(it) }

        bindObservers()

        if (!isBackArrowShown) {
            // Hiding the close button is the only way to leave through the toolbar. Back
            // navigation through the dispatcher still works.
            binding.toolbar.buttonClose.hide()
        }
    }

    /**
     * Hides the keyboard and navigates back to the previous screen.
     * @param view The view that triggered the back button click.
     */
    private fun onBackButtonClick(view: View) {
        hideKeyboard()
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * Asks the [AddressViewModel] for the user's loyalty summary.
     *
     * Only triggers when all conditions are met:
     * - [needsLoyaltyCheck] is true (saved street or area was blank)
     * - User is logged in and has a loyalty barcode
     * - [isBackArrowShown] is false
     * - The `mshare` feature is disabled and `loyalty_on_force_location` is enabled
     */
    private fun loadLoyaltyData() {
        if (needsLoyaltyCheck &&
            baseSharedPreferences.isLoggedIn &&
            !StringUtils.isNullOrEmptyOrNullText(baseSharedPreferences.loyaltyBarcode, true) &&
            !isBackArrowShown
        ) {
            if (!FeatureToggleHelperImp.isFeatureSupported("mshare") &&
                FeatureToggleHelperImp.isFeatureSupported("loyalty_on_force_location")
            ) {
                addressViewModel.getLoyaltyData()
            }
        }
    }

    /** Checks whether all specified permissions have been granted to the app. */
    private fun hasPermissions(context: Context, vararg permissions: String): Boolean =
        permissions.all { permission ->
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }

    /**
     * Callback for the location permission request result.
     *
     * If any permission was denied, shows the permission rationale dialog.
     * If all granted but location services are disabled, shows the services-disabled dialog.
     * If a location is already selected in [addressViewModel], requests the address
     * for it via [addressLocationViewModel]; otherwise does nothing.
     *
     * @param permissions Map of permission strings to their grant statuses.
     */
    private fun onPermissionsResult(permissions: Map<String, Boolean>) {
        // all returns true on an empty map, so an empty permission result is handled as if
        // everything was granted.
        val allGranted = permissions.entries.all { it.value }

        if (!allGranted) {
            showPermissionRationale()
            return
        }

        // Permission alone is not enough: with system location turned off, no fix can be obtained,
        // so the services prompt is shown instead.
        if (!LocationHelper.isLocationEnabled(requireContext())) {
            showLocationServicesDisabled()
            return
        }

        // Only request if location is already selected
        if (addressViewModel.getSelectedLatLng() != null &&
            addressViewModel.getSelectedLatLng()?.latitude != 0.0 &&
            addressViewModel.getSelectedLatLng()?.longitude != 0.0
        ) {
            // A latitude or longitude of exactly 0.0 counts as "no selection", so a point like
            // (25.2, 0.0) is skipped as well.
            addressLocationViewModel.showLoader()
            addressLocationViewModel.showEmptyState()
            // let re-reads selectedLatLng because a smart cast from the checks above does not
            // carry over to another object's mutable property.
            addressViewModel.getSelectedLatLng()?.let { location ->
                addressLocationViewModel.getAddressFromLocation(location)
            }
        }
    }

    /**
     * Shows the [AddressBottomSheetFragment] with type
     * [AddressSheetType.ADD_MORE_INFORMATION] unless it is already added.
     */
    private fun showAddMoreInformationSheet() {
        val sheet = AddressBottomSheetFragment.Factory.newInstance(AddressSheetType.ADD_MORE_INFORMATION)
        if (childFragmentManager.findFragmentByTag(AddressBottomSheetFragment.Factory.getTag()) == null) {
            sheet.isCancelable = true
            // The sheet is shown only while an activity is attached. It goes to
            // childFragmentManager, so it belongs to this fragment.
            activity?.let {
                sheet.showNow(childFragmentManager, AddressBottomSheetFragment.Factory.getTag())
            }
        }
    }

    /**
     * Shows a rationale dialog explaining why location permission is needed.
     */
    private fun showPermissionRationale() {
        // The state must be set before showLocationDialog, which picks the button label from it.
        // onPositiveClick later reads it to choose the action.
        PermissionRequestState.permissionRequestState = 1
        val title = LocalizedStrings.getFragmentString(this, AddressR.string.str_can_we_access_your_location)
        val message = LocalizedStrings.getFragmentString(this, AddressR.string.str_grant_access_to_location_message)
        showLocationDialog(title, message)
    }

    /**
     * Shows a dialog indicating that the device's system-wide location services
     * are turned off, and prompts the user to enable them.
     */
    private fun showLocationServicesDisabled() {
        // The state must be set before showLocationDialog, since any value other than 1 selects
        // the "enable location services" label and the settings action.
        PermissionRequestState.permissionRequestState = 2
        val title = LocalizedStrings.getFragmentString(this, AddressR.string.str_enable_your_location_services)
        val message = LocalizedStrings.getFragmentString(this, AddressR.string.str_location_service_disabled)
        showLocationDialog(title, message)
    }

    /**
     * Displays a [CustomAlertDialog] with the given [title] and [message].
     *
     * The positive button label depends on the current
     * [PermissionRequestState.permissionRequestState]:
     * - Permission prompt → "go to settings" text
     * - Location disabled → "enable location services" text
     *
     * A dialog that is already showing is dismissed first.
     */
    private fun showLocationDialog(title: String, message: String) {
        // Only one location dialog is kept. The old one is dismissed before locationDialog is
        // replaced, so it is not left on screen.
        if (locationDialog != null && locationDialog!!.isShowing) {
            locationDialog!!.dismiss()
        }

        val cancelButtonText = LocalizedStrings.getFragmentString(this, R.string.cancel)
        // Only state 1 gets the settings label. Both 2 and the initial 0 fall through to the
        // services label.
        val enableButtonText = if (PermissionRequestState.permissionRequestState ==
            1
        ) {
            LocalizedStrings.getFragmentString(this, AddressR.string.str_go_to_settings_button_text)
        } else {
            LocalizedStrings.getFragmentString(this, AddressR.string.str_enable_location_services_button_text)
        }

        locationDialog = CustomAlertDialog(
            requireContext(),
            title,
            message,
            cancelButtonText,
            enableButtonText
        )
        // Button clicks route back to onPositiveClick and onNegativeClick on this fragment.
        locationDialog!!.setAlertButtonClickListener(this)
        locationDialog!!.show()
    }

    /**
     * Registers LiveData observers on [AddressViewModel].
     */
    private fun bindObservers() {
        // Observe loyalty data for points summary
        addressViewModel.getLoyaltyLiveDataEvent().observe(
            viewLifecycleOwner,
            Observer<DataWrapper<BaseResponse<HomeMyClubSummaryData>>> { res ->
                if (res != null && res.status != null) {
                    // Other states are ignored, so a failed or loading response never opens the
                    // dialog.
                    if (res.status.getCurrentState() == 1) {
                        // Dismiss existing dialog before showing new one
                        if (loyaltyPointsDialog != null && loyaltyPointsDialog!!.isShowing) {
                            loyaltyPointsDialog!!.dismiss()
                            // The reference is cleared so the next check does not see a dismissed
                            // dialog.
                            loyaltyPointsDialog = null
                        }

                        // Null points or convertedPoints are passed through unchanged.
                        loyaltyPointsDialog = LoyaltyCardDialog(
                            requireContext(),
                            res.data?.data?.homeMyClubPoints?.points,
                            res.data?.data?.homeMyClubPoints?.convertedPoints,
                            StringUtils.trimOrEmpty(baseSharedPreferences.loyaltyBarcode)
                        )
                        loyaltyPointsDialog?.show()
                    }
                }
            })
    }

    /**
     * Removes the loyalty observers from [AddressViewModel] and clears [disposables].
     */
    private fun unbindObservers() {
        // This uses viewLifecycleOwner, so it must run while the view lifecycle is still
        // available, before super.onDestroyView.
        addressViewModel.getLoyaltyLiveDataEvent().removeObservers(viewLifecycleOwner)
        disposables.clear()
    }

    /**
     * Re-requests the location permissions via [permissionLauncher] when returning
     * from the permission (1) or location services (2) request.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // These codes are the ones passed to requestPermission (1) and openSettings (2) in
        // onPositiveClick. Whatever the result code, the permissions are requested again, and
        // onPermissionsResult decides the next step.
        if (requestCode == 1 ||
            requestCode == 2
        ) {
            permissionLauncher?.launch(locationPermissions)
        }
    }

    /**
     * Saves no instance state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
    }

    /**
     * Called when the fragment is created.
     *
     * Restores arguments, registers ActivityResultLauncher,
     * and triggers the initial permission request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // registerForActivityResult must be called before the fragment reaches STARTED, which is
        // why the launcher is created here rather than in view setup.
        super.onCreate(savedInstanceState)
        // Arguments are restored first because setupViews and initiView read these flags later.
        Launcher.restoreArguments(this)

        // Check address status for loyalty points dialog logic
        needsLoyaltyCheck = baseSharedPreferences.savedStreet.isBlankOrNull() ||
            baseSharedPreferences.savedArea.isBlankOrNull()

        // Initialize permission launcher
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions -> onPermissionsResult(permissions) }

        // Request permissions on startup
        permissionLauncher?.launch(locationPermissions)
    }

    override fun onDestroyView() {
        // Observers are removed before super.onDestroyView, while viewLifecycleOwner can still be
        // obtained.
        unbindObservers()
        locationDialog?.dismiss()
        locationDialog = null
        loyaltyPointsDialog?.dismiss()
        loyaltyPointsDialog = null
        super.onDestroyView()
    }

    /**
     * Handles the negative button click on a [CustomAlertDialog].
     * Dismisses the dialog, clears the location-prompt-shown flag, and
     * notifies [AddressViewModel] that the user declined to enable location.
     */
    override fun onNegativeClick() {
        locationDialog?.dismiss()
        baseSharedPreferences.setLocationPromptShown(false)
        addressViewModel.isUserEnableLocation = false
    }

    /**
     * Handles the positive button click on a [CustomAlertDialog].
     *
     * - **Permission rationale** (1): requests the location permissions via [PermissionViewModel].
     * - **Location disabled** (2): opens the settings via [PermissionViewModel].
     */
    override fun onPositiveClick() {
        // In state 0, when no prompt has been shown, the click does nothing.
        when (PermissionRequestState.permissionRequestState) {
            1 -> {
                // The request code 1 comes back through onActivityResult.
                permissionViewModel.requestPermission(
                    this,
                    1
                )
            }
            2 -> {
                // The request code 2 comes back through onActivityResult, which asks for the
                // permissions again after settings.
                permissionViewModel.openSettings(
                    this,
                    2
                )
            }
        }
    }
}
