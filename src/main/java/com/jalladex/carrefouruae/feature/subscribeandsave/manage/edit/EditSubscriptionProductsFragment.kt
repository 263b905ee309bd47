/*
 * Lets the user change quantities and remove products of one subscribe-and-save subscription,
 * working through the injected SubscribeNSavePdpViewModel. Arguments are read in onCreateView
 * before the base onCreateView runs. initiView then sets the title, requests the products by id,
 * wires the adapter and its callbacks, prepares the cancel dialog and starts observing. Quantity
 * edits report back through a callback, while the three observed streams refill the list, drive
 * the progress bar and remove rows. The remove dialog and error handling share shouldGoBack, so an
 * error after a confirmed removal keeps the screen open once.
 */
package com.jalladex.carrefouruae.feature.subscribeandsave.manage.edit

import android.content.Context
import com.jalladex.carrefouruae.feature.subscribeandsave.SubscribeNSaveActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.api.model.sns.SubscriptionProduct
import com.jalladex.carrefouruae.api.model.sns.SubscriptionProductsData
import com.jalladex.carrefouruae.api.model.sns.UpdateProductRequest
import com.jalladex.carrefouruae.api.model.sns.UpdateSubscriptionProductsData
import com.cysanex.base.model.data.Status
import com.cysanex.base.presentation.BaseFragment2
import com.cysanex.base.presentation.DisposableBindingFragment
import com.cysanex.base.utils.DateMillisUtils
import com.cysanex.base.utils.runOnMainThread
import app.databinding.FragmentEditSubscriptionProductsBinding
import app.subscription.cancel.CancelSubscriptionDialog
import logging.Logger
import navigation.SubscribeNSaveNavigator
import subscription.SubscriptionAdapter
import subscription.tracking.SubscriptionTracking
import subscribe.pdp.SubscribeNSavePdpViewModel
import javax.inject.Inject

class EditSubscriptionProductsFragment : DisposableBindingFragment<FragmentEditSubscriptionProductsBinding>() {

    /**
     * Read from the "subscriptionFrequency" argument, it picks the title, the tracking screen name
     * and the binding's monthly flag.
     */
    private var monthly: Boolean = false
    /**
     * Set in initiView from the arguments. Requests use orEmpty, so a missing id is sent as an
     * empty string.
     */
    var subscriptionId: String? = null
        private set
    private var adapter: SubscriptionAdapter? = null
    /**
     * Created once in showCancelDialog and reused for every removal, so each confirmation replaces
     * the previous confirm listener.
     */
    private var cancelDialog: CancelSubscriptionDialog? = null

    @Inject
    lateinit var subscribeNSavePdpViewModel: SubscribeNSavePdpViewModel

    @Inject
    lateinit var analytics: SubscriptionTracking

    /**
     * Assigned in readArguments, which runs before any tracking call; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var screenName : String

    // When false, the next error stays on this screen instead of navigating back
    var shouldGoBack = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as SubscribeNSaveActivity).component.inject(this)
    }

    override fun getLayout(): Int = R.layout.fragment_edit_subscription_products

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // When a binding already exists, its root is returned as is, so the arguments are not read
        // again and no second screen view is tracked.
        binding?.let { return it.root }
        readArguments()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initiView() {
        val resId = if (monthly) R.string.title_edit_subscription_monthly
        else R.string.title_edit_subscription_weekly
        requireActivity().title = getString(resId)

        subscriptionId = arguments?.getString("subscriptionId")
        subscribeNSavePdpViewModel.getSubscriptionProductsById(subscriptionId.orEmpty())

        // The adapter is only built when a context exists; otherwise it stays null and every
        // adapter?. call below does nothing.
        context?.let { ctx ->
            adapter = SubscriptionAdapter(ctx)
            binding.recyclerView.apply {
                adapter = this@EditSubscriptionProductsFragment.adapter
                addItemDecoration(SubscriptionItemDecoration(ctx))
            }
        }

        binding.monthly = monthly
        setupAdapterCallbacks()
        // Only builds the dialog; it is shown later, from showRemoveProductDialog.
        showCancelDialog()
        observeViewModel()
    }

    private fun readArguments() {
        monthly = arguments?.getBoolean("subscriptionFrequency") ?: false

        screenName = if (monthly) "edit_monthly_subscription" else "edit_weekly_subscription"
        analytics.trackScreenView(screenName)
    }

    private fun setupAdapterCallbacks() {
        adapter?.apply {
            // Changing 2 to 3 is tracked as "2" and "3". The adapter callback gets state 2 when
            // the result or its status is null. Only state 1 updates the free delivery message,
            // and runOnMainThread wraps that binding write.
            setPriceChangeCallback { oldQty, newQty, productId, callback ->
                analytics.trackEditSubscriptionQuantity(productId, oldQty.toString(), newQty.toString(), screenName)
                subscribeNSavePdpViewModel.updateProductsQuantity(
                    subscriptionId.orEmpty(),
                    productId,
                    UpdateProductRequest(newQty)
                ) { result ->
                    callback?.invoke(result?.data?.product, result?.status?.currentState ?: 2)
                    if (result?.status?.currentState == 1) {
                        runOnMainThread { showFreeDeliveryMessage(result.data?.freeDeliveryMessage) }
                    }

                }
            }

            // For the first product the user must confirm in the dialog; any other product is
            // deleted at once.
            setQuantityChangeCallback { productId, product, firstProduct ->
                if (firstProduct) {
                    showRemoveProductDialog(product)
                } else {
                    analytics.trackSubscriptionRemoved(productId, screenName)
                    subscribeNSavePdpViewModel.deleteSubscriptionProductsById(
                        subscriptionId.orEmpty(), productId, product
                    )

                }
            }
        }
    }

    private fun observeViewModel() {
        with(subscribeNSavePdpViewModel) {
            subscriptionProducts.observe(this@EditSubscriptionProductsFragment) { data ->
                handleProductsData(data)
            }
            status.observe(this@EditSubscriptionProductsFragment) { state ->
                handleStatus(state)
            }
            updatedProducts.observe(this@EditSubscriptionProductsFragment) { data ->
                handleUpdatedProducts(data ?: return@observe)
            }
        }
    }

    private fun handleProductsData(data: SubscriptionProductsData?) {
        // The back press does not return, so an empty list is still set on the adapter and the
        // date is still formatted.
        if (data?.products.isNullOrEmpty()) requireActivity().onBackPressed()
        adapter?.setProducts(data?.products ?: emptyList(), data?.currency.orEmpty())

        try {
            // nextDeliveryDate is a millisecond string, and a null date falls back to 0L. A
            // non-numeric value throws NumberFormatException, which is logged, and the shown date
            // is left unchanged.
            val nextDeliveryDateMillis = data?.nextDeliveryDate?.toLong() ?: 0L
            val formattedDate = DateMillisUtils.formatDate(nextDeliveryDateMillis, "EEEE, MMMM dd, yyyy")
            binding.nextDeliveryDate = formattedDate
        } catch (e: NumberFormatException) {
            Logger.d(e)
        }

        showFreeDeliveryMessage(data?.freeDeliveryMessage)
    }

    private fun handleStatus(status: Status?) {
        when (status) {
            Status.LOADING -> showProgressBar(binding.progressSection.progressContainer, binding.progressSection.progressBar)
            Status.ERROR -> {
                hideProgressBar(binding.progressSection.progressBar)
                // The flag is reset here, so it only keeps the screen open for one error. The
                // toast is shown either way.
                if (shouldGoBack) requireActivity().onBackPressed() else shouldGoBack = true
                Toast.makeText(
                    context,
                    getString(com.cysanex.base.R.string.something_wrong_error_message),
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> hideProgressBar(binding.progressSection.progressBar)
        }
    }

    private fun handleUpdatedProducts(data: UpdateSubscriptionProductsData) {
        binding.freeDeliveryMessage = data.freeDeliveryMessage
        val list = adapter?.removeProduct(data.product)
        // A null adapter counts as false. When removeProduct returns true, the activity finishes
        // only if the navigator cannot pop back; otherwise nothing more happens here.
        if(list?:false)
        {
            if(!SubscribeNSaveNavigator(requireActivity().supportFragmentManager).canPopBack())
                requireActivity().finish()
        }
    }

    private fun showRemoveProductDialog(product: SubscriptionProduct?) {
        cancelDialog?.apply {
            setOnConfirmClick {
                analytics.trackCancelSubscription(true, screenName)
                cancelDialog?.dismiss()
                // Cleared before the delete, so a failed delete shows the toast but stays on this
                // screen.
                shouldGoBack = false
                product?.let { prod ->
                    subscribeNSavePdpViewModel.deleteSubscriptionProductsById(
                        subscriptionId.orEmpty(), prod.productId.orEmpty(), prod
                    )
                }

            }
            // Assumes the fragment's context is an AppCompatActivity; any other context throws
            // ClassCastException.
            show((this@EditSubscriptionProductsFragment.context as AppCompatActivity).supportFragmentManager, BaseFragment2.TAG)
        }
    }

    private fun showCancelDialog() {
        cancelDialog = CancelSubscriptionDialog()
        // Dismissing is tracked as false, and confirming is tracked as true in
        // showRemoveProductDialog.
        cancelDialog?.setOnDismissCancelClick {
            analytics.trackCancelSubscription(false, screenName)
        }
        cancelDialog?.setDeleteLastItemMessage(context)
    }

    private fun showFreeDeliveryMessage(message: String?) {
        binding.freeDeliveryMessage = message
    }
}
