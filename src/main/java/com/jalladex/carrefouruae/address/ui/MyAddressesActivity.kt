/*
 * Shows the user's saved addresses in a list and lets them add, edit or delete one, with a loader,
 * an empty state and error states. onCreate builds and injects the dependency component, wires the
 * adapter, registers three LiveData observers on the view model and then requests the list. Adding
 * and editing open AddressActivity for a result, and an OK result from either triggers a fresh
 * fetch. Deleting goes through a confirmation dialog and stores the row position in
 * deletePosition, which the delete observer uses to remove the row once the view model reports
 * success.
 */
package com.jalladex.carrefouruae.address.ui

import app.address.ui.AddressListAdapter
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import session.AppSession
import com.jalladex.carrefouruae.address.R
import com.jalladex.persistence.data.address.Address
import com.jalladex.persistence.data.address.AddressResponse
import com.cysanex.base.feature.address.viewmodel.AddressViewModel
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.presentation.BaseComponentProviderActivity
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.utils.SnackbarBuilder
import com.cysanex.base.viewmodel.UiState
import databinding.ActivityMyAddressesBinding
import app.address.di.AddressComponent
import app.address.di.DaggerAddressFeatureComponent
import app.widget.hide
import app.widget.isVisible
import app.widget.show
import app.address.listener.AddressListListener
import app.ui.util.LocalizedStrings
import app.di.location.LocationModule
import extensions.orZero
import statusbar.StatusBarHelper
import javax.inject.Inject

/**
 * The base class expects getComponent to supply the AddressComponent used to inject this screen.
 */
class MyAddressesActivity : BaseComponentProviderActivity<AddressComponent>() {

    private lateinit var binding: ActivityMyAddressesBinding

    /**
     * Cache for the component; getComponent builds it on first use and returns the same instance
     * after that.
     */
    private var mComponent: AddressComponent? = null

    @Inject
    lateinit var addressViewModel: AddressViewModel

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    @Inject
    lateinit var baseSharedPreferences: BaseSharedPreferences

    /**
     * These request codes are passed to startActivityForResult and matched again in
     * onActivityResult, so the two values must stay distinct.
     */
    private val requestAddAddress = 1
    private val requestEditAddress = 2

    // --- Delete / Edit handling ---
    private var deletePosition = -1
    private var editPosition = -1

    private var adapter: AddressListAdapter? = null

    /**
     * Does nothing while the loader is visible, so a tap during a running request cannot start a
     * second screen. It clears the stored selected address and resets view model state so
     * AddressActivity opens on a blank form.
     */
    private fun addNewAddress() {
        if (!isLoaderVisible()) {
            baseSharedPreferences.clearSelectedAddress()
            addressViewModel.reset()
            addressViewModel.resetValueAfterAddressAction()
            addressViewModel.isUserAddNewAddress = true
            // The result comes back to onActivityResult under requestAddAddress.
            startActivityForResult(
                AddressActivity.buildIntent(
                    this,
                    shouldFinishOnSuccess = true,
                    pageId = "my_addresses",
                    pageType = "/myaddress",
                    screenMode = baseSharedPreferences.getAddressScreenMode()
                ),
                requestAddAddress
            )
        }
    }

    /*
     Adapter action callback
     */
    private val addressActionListener: AddressListListener =
        object : AddressListListener {
            // Both resets run before loadAddress, so the address passed in is the last state
            // written before AddressActivity opens. isNewAddressRequest = false marks the request
            // as an edit rather than an add.
            override fun onEdit(address: Address, position: Int) {
                addressViewModel.isAddressAddedFromMore = true
                editPosition = position
                addressViewModel.resetValueAfterAddressAction()
                addressViewModel.reset()
                addressViewModel.isNewAddressRequest = false
                addressViewModel.loadAddress(address)
                startActivityForResult(
                    AddressActivity.buildIntent(
                        this@MyAddressesActivity,
                        shouldFinishOnSuccess = true,
                        pageId = "my_addresses",
                        pageType = "/myaddress",
                        screenMode = baseSharedPreferences.getAddressScreenMode()
                    ),
                    requestEditAddress
                )
            }

            // Only the position is stored here; nothing is deleted until the user confirms in the
            // dialog.
            override fun onDelete(address: Address, position: Int) {
                deletePosition = position
                showDeleteConfirmation(address)
            }
        }

    /**
     * Goes through the dispatcher so any registered back callbacks run before the default finish.
     */
    private fun onBackClicked(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun onAddAddressClicked(view: View) {
        addressViewModel.isAddressAddedFromMore = true
        addNewAddress()
    }
    /**
     * Switches between the full-screen error layout and the list. The views are looked up by id
     * from the shared error layout, and the !! throws if that layout is not inflated in this
     * screen.
     */
    private fun showErrorState(errorType: ErrorType) {
        // make sure root error container visible
        binding.errorLayout.show()
        binding.myAddressesLayout.hide()

        val errorImage = findViewById<android.widget.ImageView>(com.cysanex.base.R.id.error_image)!!
        val errorTextOne = findViewById<TextView>(com.cysanex.base.R.id.error_msg_text)!!
        val errorTextTwo = findViewById<TextView>(com.cysanex.base.R.id.error_msg_two_text)!!
        val errorButton = findViewById<Button>(com.cysanex.base.R.id.error_button)!!

        // All four views are shown again first, because ADDRESS_NOT_FOUND hides the second text
        // and a later SYSTEM_ERROR would otherwise leave it hidden.
        errorImage.show()
        errorTextOne.show()
        errorTextTwo.show()
        errorButton.show()

        when (errorType) {
            ErrorType.SYSTEM_ERROR -> {
                errorImage.setImageResource(com.cysanex.base.R.drawable.system_error)
                errorTextOne.text = LocalizedStrings.getLocalizedString(
                    this,com.cysanex.base.R.string.generic_error_message_text
                )
                errorTextTwo.text = LocalizedStrings.getLocalizedString(
                    this,com.cysanex.base.R.string.generic_fixing_message_text
                )

                errorButton.text = LocalizedStrings.getLocalizedString(
                    this,com.cysanex.base.R.string.retry_text
                )
                errorButton.setOnClickListener { onRetryClicked(it) }
            }

            ErrorType.ADDRESS_NOT_FOUND -> {
                errorImage.setImageResource(com.cysanex.base.R.drawable.emptystate_address)
                errorTextOne.text = LocalizedStrings.getLocalizedString(
                    this,R.string.no_saved_addresses_message
                )
                errorTextTwo.hide()
                errorButton.text = LocalizedStrings.getLocalizedString(
                    this,R.string.str_add_address
                )
                errorButton.setOnClickListener { addNewAddress() }
            }

            // A failed delete keeps the list on screen. hideErrorLayout undoes the container shown
            // above, and only a snackbar reports the failure.
            ErrorType.DELETE_ADDRESS -> {
                hideErrorLayout()
                SnackbarBuilder.showWithAction(
                    this@MyAddressesActivity,
                    LocalizedStrings.getLocalizedString(
                        this,
                        com.cysanex.base.R.string.generic_error_message_text
                    ),
                    "#FFEE2527",
                    LocalizedStrings.getLocalizedString(
                        this,
                        R.string.str_ok
                    ),
                    null
                )
            }
        }
    }


    /*
     Retries loading the addresses
     */
    private fun onRetryClicked(view: View) {
        // The response is delivered through the address LiveData observer, not returned here.
        addressViewModel.fetchAddress(
            baseSharedPreferences.tryToGetStoreID(),
            baseSharedPreferences.currentLanguage
        )
    }

    private fun showLoader() {
        val loader = binding.loaderInclude.loaderImage
        showProgressBar(loader, binding.loaderLayoutMyAddresses)
    }

    private fun hideLoader() {
        hideProgressBar(binding.loaderLayoutMyAddresses)
    }

    private fun hideErrorLayout() {
        val errorRoot = binding.errorLayout
        errorRoot.hide()
        binding.myAddressesLayout.show()
    }

    /**
     * The loader's visibility doubles as the "request in progress" flag read by addNewAddress.
     */
    private fun isLoaderVisible(): Boolean {
        return binding.loaderLayoutMyAddresses.isVisible()
    }

    private fun onLoaderChanged(loading: Boolean?) {
        if (loading!!) showLoader() else hideLoader()
    }

    /**
     * A Success with a null response or null address list only hides the loader, and the screen
     * stays as it was. For example, 3 addresses set the count text with 3, pass all 3 to the
     * adapter and show the list, while 0 addresses set the count to 0 and switch to the empty
     * state.
     */
    private fun onAddressStateChanged(state: UiState<*>?) {
        when (state) {
            is UiState.Loading -> showLoader()

            is UiState.Success<*> -> {
                hideLoader()
                // The cast requires data to be an AddressResponse or null; any other type throws
                // ClassCastException.
                val response = state.data as AddressResponse?

                val existingAddresses = response?.addresses
                if (existingAddresses != null) {
                    hideErrorLayout()
                    binding.existingAddressesCount.text =
                        LocalizedStrings.getLocalizedFormattedString(
                            this,
                            R.string.str_existing_addresses,
                            existingAddresses.size
                        )
                    adapter?.setAddresses(existingAddresses, true)

                    if (existingAddresses.isEmpty()) {
                        showErrorState(ErrorType.ADDRESS_NOT_FOUND)
                    }else{
                        hideErrorLayout()
                    }
                }
            }

            is UiState.Error -> {
                hideLoader()
                showErrorState(ErrorType.SYSTEM_ERROR)
            }

            else -> {}
        }
    }

    /**
     * Example: with 2 rows and deletePosition = 1, a success removes row 1 and the count text
     * becomes 1. Resetting deletePosition to -1 means a repeated success emission removes nothing
     * more.
     */
    private fun onDeleteStateChanged(state: UiState<*>?) {
        when (state) {
            is UiState.Success<*> -> {
                // Remove from adapter
                if (deletePosition > -1) {
                    adapter?.removeAt(deletePosition)
                    deletePosition = -1
                    binding.existingAddressesCount.text =
                        LocalizedStrings.getLocalizedFormattedString(
                            this,
                            R.string.str_existing_addresses,
                            adapter?.getItemCount().orZero()
                        )
                }

                // If no addresses left -> update preferences + show error view
                if (adapter?.getItemCount() == 0) {
                    // The last address is gone, so the stored selection and selected id are
                    // cleared before the empty state is shown.
                    baseSharedPreferences.clearSelectedAddress()
                    baseSharedPreferences.setSelectedAddressId("")
                    showErrorState(ErrorType.ADDRESS_NOT_FOUND)
                }
            }

            is UiState.Error -> {
                // The stored position is dropped so a later success cannot remove a row for this
                // failed request.
                deletePosition = -1
                showErrorState(ErrorType.DELETE_ADDRESS)
            }

            else -> {}
        }
    }

    private fun showDeleteConfirmation(address: Address) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(
            LocalizedStrings.getLocalizedString(
            this,
                R.string.confirm_message_delete
            )
        )
        builder.setCancelable(true)
        // "Yes" starts the delete, and the dialog closes through the default AlertDialog button
        // behaviour.
        builder.setPositiveButton(
            LocalizedStrings.getLocalizedString(
                this,
                R.string.yes
            )
        ) { dialog: DialogInterface?, which: Int -> deleteAddress(address, dialog, which) }
        builder.setNegativeButton(
            LocalizedStrings.getLocalizedString(
                this,
                R.string.no
            )
        ) { dialog: DialogInterface, which: Int -> cancelDialog(dialog, which) }

        val dialog = builder.create()
        // This overrides the builder's setCancelable(true), so neither back nor an outside tap
        // dismisses the dialog, and the user must pick yes or no.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * The dialog and id arguments are not used. The outcome arrives through the delete event
     * observer.
     */
    private fun deleteAddress(address: Address, dialog: DialogInterface?, id: Int) {
        addressViewModel.deleteAddress(
            baseSharedPreferences.tryToGetStoreID(),
            baseSharedPreferences.currentLanguage,
            address.id
        )
    }

    private fun cancelDialog(dialog: DialogInterface, id: Int) {
        dialog.cancel()
    }

    override fun getComponent(): AddressComponent? {
        // The component is built from the app-wide base component plus a new LocationModule, only
        // on the first call.
        if (mComponent == null) {
            mComponent = DaggerAddressFeatureComponent.builder()
                .appComponent(AppSession.getInstance().getBaseComponent())
                .build().createComponent(LocationModule())
        }
        return mComponent as AddressComponent?
    }

    /**
     * All three observers are tied to this activity's lifecycle. onCreate registers them before
     * the first getAddress call, so that request's states reach them.
     */
    private fun bindObservers() {
        addressViewModel.getLoader().observe(this) { combinedLoading: Boolean? ->
            onLoaderChanged(combinedLoading)
        }
        addressViewModel.getAddressLiveData().observe(this) { state: UiState<*>? ->
            onAddressStateChanged(state)
        }
        addressViewModel.getDeleteAddressEvent().observe(this) { state: UiState<*>? ->
            onDeleteStateChanged(state)
        }
    }

    private fun unbindObservers() {
        addressViewModel.getAddressLiveData().removeObservers(this)
        addressViewModel.getLoader().removeObservers(this)
        addressViewModel.getDeleteAddressEvent().removeObservers(this)
        // Also clears subscriptions held in the base class's compositeDisposable.
        compositeDisposable.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = getComponent()
        // Injection must happen before any @Inject field is read. If the component were null, the
        // first access to one of those fields would throw UninitializedPropertyAccessException.
        component?.injectMyAddresses(this)
        binding = ActivityMyAddressesBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, com.cysanex.base.R.color.colorF7F8F9))
        // Passes the feature toggle into the layout binding, which can adjust the layout from it.
        binding.setIsNewJourneySupported(FeatureToggleHelperImp.isNewCarrefourNowJourneySupported())

        adapter = AddressListAdapter(this)
        adapter!!.setListener(addressActionListener)
        bindObservers()

        binding.addressesRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.addressesRecyclerView.adapter = adapter
        addressViewModel.getAddress(
            baseSharedPreferences.tryToGetStoreID(),
            baseSharedPreferences.currentLanguage,
            true
        )

        binding.backButton.setOnClickListener { view: View -> onBackClicked(view) }
        binding.addAddressButton.setOnClickListener { view: View -> onAddAddressClicked(view) }
        // Reset on open; only addNewAddress sets it to true.
        addressViewModel.isUserAddNewAddress = false
    }

    override fun onDestroy() {
        unbindObservers()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK results from add or edit refresh the list; a cancelled return leaves the list
        // unchanged.
        if ((requestCode == requestAddAddress || requestCode == requestEditAddress) && resultCode == RESULT_OK) {
            addressViewModel.fetchAddress(
                baseSharedPreferences.tryToGetStoreID(),
                baseSharedPreferences.currentLanguage
            )
        }
    }

    /**
     * Left empty, so this screen logs no open event.
     */
    override fun logScreenOpenEvent() {
    }

    /**
     * SYSTEM_ERROR is a failed load with a retry button. ADDRESS_NOT_FOUND is an empty list with
     * an add button. DELETE_ADDRESS keeps the list and shows a snackbar.
     */
    enum class ErrorType {
        ADDRESS_NOT_FOUND,
        SYSTEM_ERROR,
        DELETE_ADDRESS
    }
}
