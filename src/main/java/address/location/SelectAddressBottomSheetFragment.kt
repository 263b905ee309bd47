/*
 * Shows the user's saved addresses in an expanded bottom sheet that cannot be cancelled, and
 * reports which address is picked. Factory.newInstance puts the analytics name and type in the
 * arguments and sets the callbacks directly on the instance. setupDialog then reads the arguments
 * and creates the adapter, and initiView requests addresses from the injected AddressViewModel and
 * wires up the horizontal list. The view model's LiveData drives the loader and the list through
 * the observer callbacks. Tapping an address, cancelling or adding a new one each runs its own
 * path and then dismisses the sheet.
 */
package address.location

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.di.DaggerAddressFeatureComponent
import app.address.ui.AddressSelectionAdapter
import app.country.CountryConfigHelper
import app.di.location.LocationModule
import localization.getLocalizedFormattedString
import localization.getFragmentString
import app.widget.hide
import app.widget.show
import callback.ItemCallback
import com.jalladex.carrefouruae.address.R
import com.jalladex.carrefouruae.address.ui.AddressActivity
import com.jalladex.persistence.data.address.Address
import com.jalladex.persistence.data.address.AddressResponse
import com.cysanex.base.feature.address.viewmodel.AddressViewModel
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.helper.core.AddressController
import com.cysanex.base.presentation.BaseFragment
import com.cysanex.base.utils.isBlankOrNull
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.BundleBuilder
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.viewmodel.UiState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import databinding.SelectAddressBinding
import javax.inject.Inject
import session.AppSession

class SelectAddressBottomSheetFragment : BaseFragment<SelectAddressBinding>() {

    /**
     * Injected by initDagger during onCreate, so it is ready when bindObservers and initiView use
     * it later.
     */
    @Inject
    lateinit var addressViewModel: AddressViewModel

    @Inject
    lateinit var baseSharedPreferences: BaseSharedPreferences

    /**
     * Both analytics values are filled from the arguments in setupDialog and stay empty if their
     * keys are absent.
     */
    private var analyticsScreenName: String = ""
    private var analyticsScreenType: String = ""
    /**
     * These callbacks are assigned by Factory.newInstance, not passed through the arguments. Each
     * one is optional and is skipped when null.
     */
    private var onAddressSelectedListener: ((Address) -> Unit)? = null
    private var onCancelAction: (() -> Unit)? = null
    private var onAddNewAddressAction: (() -> Unit)? = null

    private lateinit var loaderAnimatedView: ImageView

    /**
     * Created in setupDialog, which has to run before initiView sets the adapter's callback.
     */
    private lateinit var existingAddressAdapter: AddressSelectionAdapter

    override fun getLayout(): Int = R.layout.fragment_select_address_bottom_sheet

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun initiView() {
        binding.header.title.text =
            getFragmentString(R.string.str_select_address)

        loaderAnimatedView = binding.loader.mafLoaderview

        // cancel button in the header click event
        binding.header.backButton.setOnClickListener { onCancelClicked(it) }
        //  add new address button click event
        binding.addNewAddressButton.setOnClickListener { onAddNewAddressClicked(it) }

        // fetch addresses
        addressViewModel.getAddress(
            AppSession.getInstance().baseSharedPreferences.tryToGetStoreID(),
            AppSession.getInstance().baseSharedPreferences.currentLanguage,
            true
        )

        // adapters
        existingAddressAdapter.setCallback(object : ItemCallback<Address> {
            // A tap first resets the view model's pending address state. It then picks a path by
            // coordinates: an address missing latitude or longitude is saved to preferences and
            // handed to handleSelectedAddress, while one with both coordinates is published on
            // AddressController.selectedAddressEvent. After either path come the listener, the
            // analytics log and dismiss.
            override fun onItemTapped(item: Address, position: Int) {
                addressViewModel.reset()
                addressViewModel.resetValueAfterAddressAction()
                when {

                    // Either coordinate alone is enough. For example, a latitude of "25.2" with an
                    // empty longitude still takes the save path instead of publishing the event.
                    StringUtils.isNullOrEmptyOrNullText(
                        item.longitude,
                        true
                    ) || StringUtils.isNullOrEmptyOrNullText(
                        item.latitude,
                        true
                    ) -> {
                        // Saving comes first because handleSelectedAddress reads the address back
                        // from savedAddress.
                        baseSharedPreferences.saveSelectedAddress(item)
                        handleSelectedAddress()
                    }

                    else -> AddressController.selectedAddressEvent.onNext(item)
                }

                // The listener gets the tapped item whichever branch ran, and it runs before the
                // sheet is dismissed.
                onAddressSelectedListener?.invoke(item)
                logExistingAddressSelected(item)
                dismiss()
            }

            override fun onItemsUpdated() {
            }

        })
        with(binding.addressesRecyclerView) {
            setHasFixedSize(true)
            // Addresses scroll horizontally. The fixed-size flag tells RecyclerView that item
            // changes do not resize the list itself.
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = existingAddressAdapter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turning off cancel blocks back-press and outside-touch dismissal, so the user leaves
        // through one of the sheet's own actions.
        isCancelable = false
        // Injection happens here, before onCreateView binds observers to addressViewModel.
        initDagger()
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), theme)
        // Expanding waits for the show event, so the design_bottom_sheet view exists when it is
        // looked up.
        bottomSheetDialog.setOnShowListener {
            expandBottomSheet(bottomSheetDialog, it)
        }
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Observers are bound every time the view is created. The address observer is tied to the
        // view lifecycle and removed again in onDestroyView.
        bindObservers()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun expandBottomSheet(
        bottomSheetDialog: BottomSheetDialog,
        dialogInterface: DialogInterface
    ) {
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
        // This sheet only sets the expanded state, so unlike AddressBottomSheetFragment it stays
        // draggable.
        val behavior: BottomSheetBehavior<FrameLayout>? = BottomSheetBehavior.from(bottomSheet)
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // Reading the arguments here fills the analytics fields before any click handler uses
        // them. The adapter is also built here, ahead of initiView, which expects it to exist
        // already.
        Factory.readArguments(this)

        // init adapters
        existingAddressAdapter =
            AddressSelectionAdapter(requireContext())
    }

    override fun onDestroyView() {
        // Only the address observer is removed here. The loader observer is bound to the
        // fragment's own lifecycle, not the view's.
        unbindObservers()
        super.onDestroyView()
    }

    /* observer methods **/

    private fun bindObservers() {
        // Loader updates follow the fragment lifecycle, while address updates follow the view
        // lifecycle.
        addressViewModel.getLoader().observe(this) {
            onLoaderStateChanged(it)
        }
        addressViewModel.getAddressLiveData().observe(viewLifecycleOwner) {
            onAddressesStateChanged(state = it)
        }
    }

    private fun unbindObservers() {
        // observers
        addressViewModel.getAddressLiveData().removeObservers(viewLifecycleOwner)
    }


    /* observer callback methods **/
    private fun onLoaderStateChanged(loading: Boolean) {
        if (loading) {
            showProgressBar(loaderAnimatedView, binding.loaderLayout)
        } else {
            hideProgressBar(binding.loaderLayout)
        }
    }

    private fun onAddressesStateChanged(state: UiState<*>) {
        // Loading shows the loader. Success shows the section, titles and items when an address
        // list is present, and hides the loader either way. Error hides both the loader and the
        // section. Any other state is ignored.
        if (state is UiState.Loading) {
            showProgressBar(loaderAnimatedView, binding.loaderLayout)
        } else if (state is UiState.Success<*>) {

            // A Success whose data is null or has no address list leaves the section unchanged,
            // but the loader is still hidden below.
            val addressesResponse = state.data as AddressResponse?
            addressesResponse?.addresses?.let {
                binding.layoutAddresses.show()
                // One count feeds both titles. For example, three addresses puts 3 into both the
                // existing-address and delivery-address strings.
                val addressCount = it.size
                binding.existingAddressesTitle.text = getLocalizedFormattedString(
                    R.string.str_existing_addresses, addressCount
                )
                binding.deliveryAddressesTitle.text = getLocalizedFormattedString(
                    R.string.str_delivery_addresses, addressCount
                )
                existingAddressAdapter.setAddresses(it, true)
            }
            hideProgressBar(binding.loaderLayout)
        } else if (state is UiState.Error) {
            hideProgressBar(binding.loaderLayout)
            binding.layoutAddresses.hide()
        }
    }

    /**
     *          On cancel button clicked, the sheet closes and the cancel action is invoked
     */
    private fun onCancelClicked(view: View) {
        // The sheet is dismissed first, and then the caller's cancel hook runs, if any.
        dismiss()
        onCancelAction?.invoke()
    }

    /**
     *         On Add New Address clicked
     */
    private fun onAddNewAddressClicked(view: View) {

        // With the feature toggle on, adding an address is left entirely to the caller's
        // onAddNewAddressAction. Otherwise the view model is reset, flagged with
        // isAddressAddedFromMore false and isUserAddNewAddress true, and logged, and
        // AddressActivity is started for a result with request code 1.
        if (FeatureToggleHelperImp.isFeatureSupported("checkout.cart_revamp_flutter.enabled")) {
            onAddNewAddressAction?.invoke()
        } else {

            addressViewModel.isAddressAddedFromMore = false
            addressViewModel.reset()
            addressViewModel.resetValueAfterAddressAction()
            addressViewModel.isUserAddNewAddress = true
            addressViewModel.logAddNewAddress(analyticsScreenType, analyticsScreenName)
            startActivityForResult(
                AddressActivity.buildIntent(
                    view.context,
                    shouldFinishOnSuccess = true,
                    pageId = analyticsScreenType,
                    pageType = analyticsScreenName
                ), 1
            )
        }
        // The sheet is dismissed on both branches, after the hook runs or the activity starts.
        dismiss()
    }

    private fun logExistingAddressSelected(address: Address) {
        // The area code is trimmed, or sent as an empty string when the address has no delivery
        // area.
        addressViewModel.logSelectExistingAddress(
            analyticsScreenType,
            analyticsScreenName,
            address.town,
            if (address.deliveryArea != null) StringUtils.trimOrEmpty(address.deliveryArea!!.code) else ""
        )
    }

    private fun handleSelectedAddress() {

        // Acts only when map addresses are supported, the user is logged in, and the saved
        // latitude or longitude is blank. It then clears isMapSelectionPending. With no saved
        // address it stores the country's default location. If the saved address has both
        // coordinates, it stores them trimmed. Otherwise, when the addressId condition holds, it
        // loads the address into the view model and opens AddressActivity for a result with
        // request code 1.
        if (addressViewModel.isAddressWithMapSupported() &&
            baseSharedPreferences.isUserLoggedIn &&
            (baseSharedPreferences.savedLatitude.isBlankOrNull() ||
                    baseSharedPreferences.savedLongitude.isBlankOrNull())
        ) {
            // The address is read from preferences, not taken from the tapped item.
            val selectedAddress: Address? = baseSharedPreferences.savedAddress
            baseSharedPreferences.isMapSelectionPending = false
            // if address selected is null, use default location
            if (selectedAddress == null) {
                baseSharedPreferences.saveLocation(
                    CountryConfigHelper.getDefaultLatitude(),
                    CountryConfigHelper.getDefaultLongitude()
                )
            } else if (!StringUtils.isNullOrEmptyOrNullText(
                    selectedAddress.latitude,
                    true
                ) && !StringUtils.isNullOrEmptyOrNullText(selectedAddress.longitude, true)
            ) {
                // Trimming keeps surrounding spaces out of the stored location.
                baseSharedPreferences.saveLocation(
                    StringUtils.trimOrEmpty(selectedAddress.latitude),
                    StringUtils.trimOrEmpty(selectedAddress.longitude)
                )
            } else if (StringUtils.isNullOrEmpty(addressViewModel.addressId) &&
                StringUtils.trimOrEmpty(addressViewModel.addressId) != selectedAddress.id
            ) {
                // checking selected delivery address id with new address id
                addressViewModel.isAddressAddedFromMore = false
                addressViewModel.reset()
                addressViewModel.isNewAddressRequest = false
                addressViewModel.loadAddress(selectedAddress)
                // The editor is opened with the current login state and the "home" page id and
                // type for analytics.
                startActivityForResult(
                    AddressActivity.buildIntent(
                        requireContext(),
                        baseSharedPreferences.isUserLoggedIn,
                        pageId = "home",
                        pageType = "home"
                    ), 1
                )
            }
        }
    }

    private fun initDagger() {
        // Builds the feature component from the app-wide base component and injects this
        // fragment's @Inject fields through injectAddressEditor.
        DaggerAddressFeatureComponent.builder()
            .appComponent(AppSession.getInstance().getBaseComponent())
            .build()
            .createComponent(
                LocationModule()
            )
            .injectAddressEditor(this)
    }

    object Factory {

        /**
         * Returns a new sheet with the two analytics strings in its arguments and the optional
         * callbacks set on the instance. A null callback just leaves that action without a caller
         * hook.
         */
        fun newInstance(
            analyticsScreenName: String,
            analyticsScreenType: String,
            onAddressSelectedListener: ((Address) -> Unit)? = null,
            onCancelAction: (() -> Unit)? = null,
            onAddNewAddressAction: (() -> Unit)? = null
        ) = SelectAddressBottomSheetFragment().apply {
            arguments = BundleBuilder.create()
                .putString("extra_analytics_screen_name", analyticsScreenName)
                .putString("extra_analytics_screen_type", analyticsScreenType)
                .getBundle
        }.apply {
            this.onAddressSelectedListener = onAddressSelectedListener
            this.onCancelAction = onCancelAction
            this.onAddNewAddressAction = onAddNewAddressAction
        }

        fun readArguments(selectAddressBottomSheetFragment: SelectAddressBottomSheetFragment) {
            with(selectAddressBottomSheetFragment) {
                arguments?.run {
                    // Missing keys fall back to empty strings, which are then passed to analytics
                    // unchanged.
                    analyticsScreenName = getString("extra_analytics_screen_name", "")
                    analyticsScreenType = getString("extra_analytics_screen_type", "")
                }
            }
        }
    }

}
