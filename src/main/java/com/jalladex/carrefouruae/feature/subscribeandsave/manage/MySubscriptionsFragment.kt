/*
 * Lists the shopper's subscriptions, fed by the injected subscribe & save view model. onAttach
 * must inject from the hosting activity's component before initiView runs. initiView ties the
 * adapter, the empty note and the progress bar to the view model's two LiveData streams. onResume
 * asks the view model for the list again, and the answer reaches the screen through those
 * observers.
 */
package com.jalladex.carrefouruae.feature.subscribeandsave.manage

import android.content.Context
import com.jalladex.carrefouruae.feature.subscribeandsave.SubscribeNSaveActivity
import android.view.View
import app.adapters.SubscriptionAdapter
import app.databinding.FragmentMySubscriptionsBinding
import com.cysanex.base.model.data.Status
import com.cysanex.base.presentation.DisposableBindingFragment
import com.jalladex.carrefouruae.R
import navigation.SubscribeNSaveNavigator
import subscribe.pdp.SubscribeNSavePdpViewModel
import subscription.tracking.SubscriptionTracking
import javax.inject.Inject

/**
 * The shopper's subscriptions (the subscription listing route of the subscribe & save screen); each
 * can be cancelled from its row. With none, the note on what subscribing offers is shown instead.
 */
class MySubscriptionsFragment : DisposableBindingFragment<FragmentMySubscriptionsBinding>() {

    @Inject
    lateinit var subscribeNSavePdpViewModel: SubscribeNSavePdpViewModel

    @Inject
    lateinit var analytics: SubscriptionTracking

    private val adapter = SubscriptionAdapter()

    /**
     * The host must be a SubscribeNSaveActivity; with any other host this cast throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as SubscribeNSaveActivity).component.inject(this)
    }

    override fun getLayout(): Int = R.layout.fragment_my_subscriptions

    override fun initiView() {
        requireActivity().title = getString(R.string.sns_my_subscriptions_title)
        analytics.trackScreenView("my_subscriptions")
        adapter.setNavigationController(SubscribeNSaveNavigator(requireActivity().supportFragmentManager))
        binding.subscriptionsList.adapter = adapter

        // A null response counts as an empty one: the adapter is cleared and the no-subscription
        // note is shown.
        subscribeNSavePdpViewModel.subscriptionList.observe(this) { response ->
            val subscriptions = response?.subscriptions.orEmpty()
            adapter.setSubscriptions(subscriptions)
            binding.noSubscriptionView.visibility = if (subscriptions.isEmpty()) View.VISIBLE else View.GONE
        }
        // Any status other than LOADING, success and error alike, hides the bar.
        subscribeNSavePdpViewModel.status.observe(this) { status ->
            if (status == Status.LOADING) {
                showProgressBar(binding.progressSection.progressContainer, binding.progressSection.progressBar)
            } else {
                hideProgressBar(binding.progressSection.progressBar)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetched on every return, so a subscription cancelled on its own screen leaves the list.
        subscribeNSavePdpViewModel.getSubscriptionsList()
    }
}
