/*
 * Hosts a Compose screen for choosing the order collection preference for the selected store, and
 * handles the screen's callbacks. initView stops the user journey when there is no selected store.
 * Otherwise it builds the preference and store once and passes them to the screen with four
 * callbacks: go back, save the preference and go back, open an address or selection flow, and go
 * to the store list. The address flow uses an activity-result launcher registered in onCreate, and
 * its result is ignored. When the address flow cannot continue, the user sees a generic error
 * toast.
 */
package com.jalladex.carrefouruae.zalnetix.feature.address.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import ftg.ui.FtgFragment
import com.jalladex.carrefour.instore.util.AddressHelper
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.zalnetix.R
import databinding.FtgFragmentMoreBinding
import com.jalladex.carrefouruae.zalnetix.di.component.FtgComponent as AppComponent
import localization.getFragmentString
import orderpreference.FtgOrderCollectionPreferenceFragmentDirections
import orderpreference.FtgOrderCollectionPreferenceScreen

class FtgOrderCollectionPreferenceFragment : FtgFragment<FtgFragmentMoreBinding>() {

    override fun getLayout(): Int = R.layout.ftg_fragment_more
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    override fun inject(component: AppComponent) {
        component.inject(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher is registered in onCreate because activity-result launchers must be
        // registered before the fragment is started.
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onActivityResultReceived)
    }

    override fun initView() {
        // Returns before setContent, so the compose view stays empty while the journey finishes.
        if (uiComponent.hasSelectedStore.not()) {
            InStoreHelper.finishUserJourney(
                requireActivity(),
                "${javaClass.simpleName} called this because shared-vm don't have any selected store"
            )
            return
        }
        // The preference is read once here, so the screen gets the values as they were when the
        // view was set up.
        val orderPreference = uiComponent.buildOrderPreference(requireActivity())
        val storeModel = uiComponent.requireSelectedStore()
        binding.composeView.setContent {
            FtgOrderCollectionPreferenceScreen(
                store = storeModel,
                orderPreference = orderPreference,
                isInstoreFeatureEnabled = uiComponent.isInStoreFeatureEnabled,
                isHomeDeliveryFeatureEnabled = uiComponent.isDeliveryFeatureEnabled,
                onBackPressed = ::goToPreviousScreen,
                navigateToAddressSelectionSheetOrAddBottomSheet = ::openAddressScreen,
                navigateToStoreList = ::openStoreScreen,
                updateOrderCollectionPreference = ::onPreferenceUpdate
            )
        }
    }

    private fun goToPreviousScreen() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun onActivityResultReceived(result: ActivityResult) {
        // The result is not used.
    }

    /**
     * Saves the choice, then pops back in the same step.
     */
    private fun onPreferenceUpdate(orderCollectionPreference: Boolean) {
        uiComponent.updateOrderPreference(orderCollectionPreference)
        goToPreviousScreen()
    }

    private fun openAddressScreen(isDeliverySelected: Boolean) {
        val context = requireContext()
        val fragment = parentFragment
        // With no saved address, neither branch runs and the error toast below is shown.
        if (AddressHelper.hasAddress(context)) {
            if (isDeliverySelected) {
                // This is true only when delivery is non-null and changeAllowed is true; a null
                // delivery gives false.
                val storeId = uiComponent.buildOrderPreference(requireActivity()).delivery?.changeAllowed == true
                val intent = instoreUtil.buildAddressIntent(requireContext(), storeId)
                val pushLayout = activityResultLauncher
                // If either the launcher or the intent is null, the code falls through to the
                // error toast.
                if (pushLayout != null && intent != null) {
                    // The preference is saved as false, and the screen pops back before the
                    // address intent launches.
                    onPreferenceUpdate(false)
                    pushLayout.launch(intent)
                    return
                }
            } else if (fragment != null) {
                activity?.onBackPressedDispatcher?.onBackPressed()
                instoreUtil.showSelectionSheet(fragment)
                return
            }
        }
        // Reached whenever no branch above returned, including delivery with no intent and no
        // parent fragment.
        val errorMessage = getFragmentString(R.string.ftg_something_went_wrong)
        InStoreHelper.showToastOrDefault(context, errorMessage, errorMessage)
    }


    private fun openStoreScreen() {
        val directions = FtgOrderCollectionPreferenceFragmentDirections
            .globalActionStoreListFragment(true)
        uiComponent.navigate(directions)
    }
}
