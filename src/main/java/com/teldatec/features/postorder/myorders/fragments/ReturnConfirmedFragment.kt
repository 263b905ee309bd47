/*
 * Shows the confirmation screen after a return request is created. The data comes from the
 * injected ReturnRequestState holder: its response, its first returned item and its consignment.
 * For food consignments, several labels are swapped for localized variants. Pressing Done and
 * pressing Back both clear the stored photos and call notifyRefund on the navigation view model;
 * Done also logs an analytics event.
 */
package com.teldatec.features.postorder.myorders.fragments

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import app.country.CountryConfigHelper
import app.postorder.di.PostOrderComponent2
import app.postorder.state.ReturnRequestState
import app.ui.util.LocalizedStrings
import com.cysanex.base.presentation.BaseDataBindingFragment
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.features.postorder.R
import javax.inject.Inject
import postorder.analytics.ReturnAnalytics
import postorder.ui.binding.FragmentReturnConfirmedBinding
import postorder.viewmodel.PostOrderViewModel

class ReturnConfirmedFragment : BaseDataBindingFragment<FragmentReturnConfirmedBinding>() {
    @Inject
    lateinit var navigationViewModel: PostOrderViewModel
    @Inject
    lateinit var dataHolder: ReturnRequestState
    @Inject
    lateinit var preferences: BaseSharedPreferences
    @Inject
    lateinit var analytics: ReturnAnalytics

    override fun getLayout(): Int = R.layout.fragment_return_confirmed

    override fun initDagger() {
        // A null component skips injection, leaving the lateinit fields unset, so any later access
        // to them throws.
        val builder = component
        (builder as PostOrderComponent2?)?.inject(this@ReturnConfirmedFragment)
    }

    override fun initiView() {
        // The "== true" check sends a null consignment down the default-label path.
        if(dataHolder.consignment?.isFoodConsignment() == true){
            binding?.returnIdLabel?.text = LocalizedStrings.getFragmentString(this@ReturnConfirmedFragment, R.string.return_id_label)
            binding?.requestSummaryHeading?.text = LocalizedStrings.getFragmentString(this@ReturnConfirmedFragment, R.string.request_summary_heading)
            binding?.shipmentLabel?.text = LocalizedStrings.getFragmentString(this@ReturnConfirmedFragment, R.string.return_shipment)
        }
        activity?.title = LocalizedStrings.getFragmentString(this@ReturnConfirmedFragment, R.string.return_confirmed_title)
        binding.setDataHolder(dataHolder)
        binding.setResponse(dataHolder.createReturnResponse)
        // Only the first returned item is bound; an empty or missing list binds null.
        binding.setReturnItem(this.dataHolder.createReturnResponse?.returnItems?.firstOrNull())
        binding.setWalletSupported(CountryConfigHelper.isCarrefourPayWalletSupported())
        binding.doneButton.setOnClickListener { onDoneClicked(it) }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
        // Registered with this fragment as lifecycle owner, so it intercepts Back only while the
        // fragment is active. It replaces the default back navigation with the same reset that
        // Done performs.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Clearing the shared photo list keeps attachments from this request out of the
                // next one.
                dataHolder.photos?.clear()
                navigationViewModel.notifyRefund()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    private fun onDoneClicked(view: View) {
        dataHolder.photos?.clear()
        analytics.onKeepShoppingClicked()
        navigationViewModel.notifyRefund()
    }
}
