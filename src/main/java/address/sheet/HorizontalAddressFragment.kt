/*
 * Shows the user's saved delivery addresses as a horizontal, selectable list inside an expanded
 * bottom-sheet dialog, and applies the address the user picks. initiView asks the address view
 * model to load addresses, onViewCreated subscribes to its LiveData, and handleAddressesState
 * either builds the adapter or sends the user to address entry when the list is empty. Picking a
 * row, or adding an address in the child form, ends in applySelectedAddress, which stores the
 * choice through CartSkuHelper and informs the view models. Behaviour splits on whether the host
 * context is one of the two cart activities. The companion keeps one shared instance and dismisses
 * the previous one before creating another.
 */
package address.sheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.AddressAdapter
import address.AddressViewModel2
import app.address.view.AddAddressView
import analytics.CheckoutEventListener
import app.cart2.CartViewModel2
import app.analytics4.CartSkuHelper
import app.cityselect.AddressFormFragment
import app.cityselect.SelectCityAndAreaFragment
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.feature.checkout.cart.view.activity.CartActivity
import com.jalladex.carrefouruae.feature.checkout.cart.view.activity.CartActivityV2
import com.jalladex.persistence.data.address.Address
import com.jalladex.persistence.data.address.AddressResponse
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.presentation.BaseFragment
import com.cysanex.base.utils.BaseSharedPreferences
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.country.CountryConfigHelper
import app.databinding.HorizontalAddressBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger
import com.cysanex.base.utils.FragmentUtils
import session.AppSession
import app.analytics3.AnalyticsTracker

class HorizontalAddressFragment : BaseFragment<HorizontalAddressBinding>(),
    AddressAdapter.DefaultAddressListener, AddAddressView.AddressAddedListener {
    /**
     * Set to the first loaded address, then replaced by the user's pick or a newly added address;
     * applySelectedAddress stores whatever this holds.
     */
    private var selectedAddress: Address? = null
    private var addressAdapter: AddressAdapter? = null
    /**
     * The list from the latest successful load; the same list object is given to the adapter, so
     * flags set on its items in selectDefaultAddress show up in the rows.
     */
    private var addresses: MutableList<Address>? = null


    @Inject
    lateinit var cartViewModel: CartViewModel2

    @Inject
    lateinit var addressViewModel: AddressViewModel2

    @Inject
    lateinit var cartOOSAnalytics: CheckoutEventListener

    @Inject
    lateinit var sharedPreferences: BaseSharedPreferences

    /**
     * Filled from the arguments in initiView (empty string when absent) and passed on to the
     * adapter, the add-address form and the analytics calls.
     */
    private var analyticsScreenName: String = ""
    private var analyticsScreenType: String = ""

    override fun getLayout(): Int {
        return R.layout.fragment_bottom_horizontal_sheet_address
    }

    override fun getTheme(): Int {
        return com.cysanex.base.R.style.BottomSheetDialogTheme
    }

    /**
     * The arguments must be read before openAddressesWebPage runs, because that call builds its
     * screen name from analyticsScreenName.
     */
    override fun initiView() {
        binding!!.headerTextView.setOnClickListener(View.OnClickListener { view: View? -> onCountClicked(view) })
        if (arguments != null) {
            analyticsScreenName = requireArguments().getString("analyticsScreenName", "")
            analyticsScreenType = requireArguments().getString("analyticsScreenType", "")
        }
        binding!!.headerTextView.text = (
                if (context is CartActivity || context is CartActivityV2) getString(R.string.add_new_address_delivery_slot)
                else getString(
                    R.string.select_new_location
                )
                )

        // Seeds the view model's address id with the saved id before loading starts.
        addressViewModel.getAddressIdLiveData().value = sharedPreferences.savedAddressId
        val storeId = CountryConfigHelper.getStoredStoreId()
        val lang = AppSession.getInstance().baseSharedPreferences.currentLanguage
        addressViewModel.loadAddresses(storeId, lang)
        // The loading view stays up until handleAddressesState receives state 1 or 2.
        binding!!.loadingView.show()
        openAddressesWebPage()
    }

    public override fun onSaveInstanceState(outState: Bundle) {
    }

    /**
     * Removing the observers here stops handleAddressesState from being called with a binding that
     * is being torn down after dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        addressViewModel.getAddressesLiveData().removeObservers(viewLifecycleOwner)
        super.onDismiss(dialog)
    }

    /**
     * If selectedAddress is null, the ?. steps are skipped and null is passed to the helper and
     * view model calls.
     */
    private fun applySelectedAddress() {
        selectedAddress?.isAddressSelected = true
        CartSkuHelper.saveAddress(selectedAddress, sharedPreferences)
        CartSkuHelper.setSelectedAddress(selectedAddress, sharedPreferences)
        addressViewModel.onAddressIdChanged(selectedAddress?.deliveryArea?.code)
        // In a cart host the sheet is not dismissed here. That is left to the cart view model,
        // whose address-sheet state flow observeAddresses collects, dismissing on true.
        if (context is CartActivity || context is CartActivityV2) {
            cartOOSAnalytics.addressChange(
                analyticsScreenName
            )
            cartViewModel.setSelectedAddress(selectedAddress)
            cartViewModel.dismissAddressBottomSheet()
        } else {
            dismiss()
        }
    }

    /**
     * With a saved address, the list item with the same id copies the saved address's
     * isAddressSelected flag. For example, if the saved id matches no item, nothing changes. With
     * no saved address, only the first item marked defaultAddress is flagged. selectedAddress
     * itself is not touched.
     */
    private fun selectDefaultAddress() {
        val savedAddress = CartSkuHelper.getSavedAddress()
        if (savedAddress != null) {
            val itemToSelect = addresses?.firstOrNull { address: Address ->
                address.id == savedAddress.id
            }
            itemToSelect?.isAddressSelected = savedAddress.isAddressSelected
        } else {
            addresses?.firstOrNull { address: Address -> address.defaultAddress }?.isAddressSelected = true
        }
    }

    /**
     * Passes the adapter's item count, which is null before any adapter exists; showAddressEntry
     * treats null as 0.
     */
    private fun onCountClicked(view: View?) {
        showAddressEntry(binding!!.addressesRecyclerView.adapter?.itemCount)
    }

    /**
     * City and area are prefilled only when a selected address exists and is not completed. This
     * fragment is registered as the listener, so a saved form leads to onAddressAdded. The form
     * goes into layout_add_address through the child fragment manager.
     */
    private fun openAddAddressForm(addressesLength: Int) {
        val bundle = Bundle()
        bundle.putInt("addressesLength", addressesLength)
        val currentAddress = CartSkuHelper.getSelectedAddress()
        if (currentAddress != null && !currentAddress.isAddressCompleted) {
            bundle.putString("city", currentAddress.town)
            bundle.putString("area", currentAddress.deliveryArea.name)
        }
        val addressFormFragment = AddressFormFragment.newInstance(bundle)
        addressFormFragment.setScreenName(analyticsScreenName)
        addressFormFragment.setAddressAddedListener(this)


        FragmentUtils.addFragment(
            childFragmentManager,
            R.id.layout_add_address,
            addressFormFragment,
            null
        )
    }

    /**
     * Only reports a screen view, named from the screen name plus "/addresses". For example,
     * "cart" becomes "cart/addresses". Nothing is sent when the fragment is detached.
     */
    private fun openAddressesWebPage() {
        if (context != null) AnalyticsTracker.sendScreenView(
            requireContext(),
            "$analyticsScreenName/addresses"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeAddresses()
    }

    /**
     * Both subscriptions are bound to the view lifecycle, so they stop when the view is destroyed.
     */
    private fun observeAddresses() {
        viewLifecycleOwner.lifecycleScope.launch {
            cartViewModel.getAddressSheetState()
                .collect {
                    if (it) {
                        dismiss()
                    }
                }
        }
        addressViewModel.getAddressesLiveData().observe(
            viewLifecycleOwner, this::handleAddressesState
        )
    }

    // States: 0 loading, 1 loaded, 2 failed
    private fun handleAddressesState(wrapper: DataWrapper<*>) {
        // Status values other than 0, 1 and 2, including a null status, are ignored.
        when (wrapper.status?.currentState) {
            0 -> binding!!.loadingView.show()
            1 -> {
                val addressResponse = wrapper.data as AddressResponse?
                addresses = addressResponse?.addresses as MutableList<Address>?
                binding!!.addressesRecyclerView.visibility = View.VISIBLE
                // A new layout manager is set on every successful load.
                binding!!.addressesRecyclerView.layoutManager = LinearLayoutManager(
                    context, RecyclerView.HORIZONTAL, false
                )
                if (context != null) {
                    // An empty or null list goes straight to address entry with a count of 0. In a
                    // non-cart host that dismisses this sheet and opens city selection.
                    if (addresses.isNullOrEmpty()) {
                        showAddressEntry(0)
                        binding!!.addressesRecyclerView.visibility = View.GONE
                        binding!!.titleTextView.setText(
                            if (context != null) getString(
                                R.string.add_new_address_delivery_slot
                            ) else null
                        )
                    } else {
                        binding!!.addressesRecyclerView.visibility = View.VISIBLE
                        // The first entry becomes the selection even when selectDefaultAddress
                        // flags a different item.
                        selectedAddress = addresses!![0]
                        selectDefaultAddress()
                        addressAdapter = AddressAdapter(
                            addresses!!,
                            requireContext(),
                            R.layout.user_address_layout_row_item,
                            analyticsScreenName,
                            analyticsScreenType
                        )
                        // Row selection calls back into onDefaultAddressChanged.
                        addressAdapter!!.setDefaultAddressListener(this)
                        addressAdapter?.setSelectionMode(true)
                        binding!!.addressesRecyclerView.adapter = addressAdapter
                    }
                }
                // The loading view is hidden even when the fragment is detached.
                binding!!.loadingView.hide()
            }

            2 -> binding!!.loadingView.hide()
            else -> {}
        }
    }

    /**
     * The sheet is forced to the expanded state on show, so it opens at full height instead of the
     * collapsed peek height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.setOnShowListener { dia: DialogInterface ->
            val bottomSheetDialog = dia as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens in onCreate because initiView reads the lateinit fields. Reading them
        // before injection throws UninitializedPropertyAccessException.
        CarrefourApplication.getInstance().appComponent.inject(this)
    }

    /**
     * The progress view shown here is hidden again only in onAddressAdded.
     */
    private fun showAddressEntry(addressesLength: Int?) {
        isCancelable = true
        if (context is CartActivity || context is CartActivityV2) {
            openAddAddressForm(addressesLength ?: 0)
        } else {
            dismiss()
            SelectCityAndAreaFragment.Factory.createFragment().show(requireFragmentManager(), "")
        }
        binding!!.progressView.visibility = View.VISIBLE
    }

    /**
     * Reloads the list and makes the new address the selection. In a cart host,
     * applySelectedAddress sets the cart view model's address a second time.
     */
    override fun onAddressAdded(addedAddress: Address) {
        binding!!.progressView.visibility = View.GONE
        binding!!.titleTextView.text =
            if (context != null) getString(R.string.select_your_delivery_address) else null
        val storeId = CountryConfigHelper.getStoredStoreId()
        val lang = AppSession.getInstance().baseSharedPreferences.currentLanguage
        addressViewModel.loadAddresses(storeId, lang)
        this.selectedAddress = addedAddress
        cartViewModel.setSelectedAddress(addedAddress)
        applySelectedAddress()
    }

    /**
     * Requests a reload, then applies the row the user chose.
     */
    override fun onDefaultAddressChanged(address: Address) {
        addressViewModel.requestReload()
        selectedAddress = address
        applySelectedAddress()
    }

    /**
     * Adds the fragment with an explicit transaction and commit instead of using the base show.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commit()
        } catch (e: IllegalStateException) {
        }
    }

    companion object {
        /**
         * Holds the most recently created sheet so newInstance can dismiss it.
         */
        var instance: HorizontalAddressFragment? = null
        /**
         * A previous instance is dismissed only while it is added and not being removed. Either
         * way, the field is replaced by a fresh fragment that carries the two screen values as
         * arguments.
         */
        fun newInstance(analyticsScreenName: String?, analyticsScreenType: String?): HorizontalAddressFragment {
            if (instance != null) {
                try {
                    if (instance != null && instance!!.isAdded && instance != null && !instance!!.isRemoving) instance!!
                        .dismiss()
                } catch (e: IllegalStateException) {
                    Logger.logError("Handle IllegalStateException and make addressFragment null")
                }
                instance = null
            }
            instance = HorizontalAddressFragment()
            val args = Bundle()
            args.putString("analyticsScreenName", analyticsScreenName)
            args.putString("analyticsScreenType", analyticsScreenType)
            instance!!.arguments = args
            return instance!!
        }
    }
}
