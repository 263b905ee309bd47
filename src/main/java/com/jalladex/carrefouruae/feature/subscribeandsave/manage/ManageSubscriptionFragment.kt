/*
 * Shows one subscribe-and-save subscription for management. The id and a frequency flag come from
 * the fragment arguments, and the injected view model is asked to load the subscription. Three
 * LiveData streams drive the screen: subscription data fills the binding and two custom views,
 * status toggles the progress overlay, and a true cancelled value pops back. Cancelling goes
 * through one reused dialog whose confirm handler deletes by id. Editing opens through the
 * navigator with the id and the monthly flag. Coach marks are shown once, after layout, and a
 * preference flag records this.
 */
package com.jalladex.carrefouruae.feature.subscribeandsave.manage

import android.content.Context
import com.jalladex.carrefouruae.feature.subscribeandsave.SubscribeNSaveActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.subscription.cancel.CancelSubscriptionDialog
import app.sns.ui.CoachMarkHelper
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.api.model.sns.Frequency
import com.jalladex.carrefouruae.api.model.sns.ManageSubscriptionData
import com.cysanex.base.model.data.Status
import com.cysanex.base.presentation.BaseFragment2
import com.cysanex.base.presentation.DisposableBindingFragment
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.DateMillisUtils
import com.cysanex.base.utils.StringUtils2
import app.databinding.FragmentManageSubscriptionBinding
import logging.Logger
import navigation.SubscribeNSaveNavigator
import app.checkout.pricing.PriceFormatter
import subscription.tracking.SubscriptionTracking
import subscribe.pdp.SubscribeNSavePdpViewModel
import javax.inject.Inject

class ManageSubscriptionFragment :
    DisposableBindingFragment<FragmentManageSubscriptionBinding>() {
    /**
     * Publicly readable and created in initiView. It is null before then, so the edit click uses a
     * safe call.
     */
    var sheetManager: SubscribeNSaveNavigator? = null
        private set
    /**
     * Created on the first cancel click and reused for later clicks.
     */
    private var cancelSheet: CancelSubscriptionDialog? = null
    /**
     * Set from the loaded frequency in bindData. It stays false until data arrives, so edit and
     * cancel before loading pass the weekly value.
     */
    private var monthly = false
    /**
     * Filled in bindData. It stays empty if data never loads or parsing the date fails, and the
     * cancel dialog then receives "".
     */
    private var cancelDeliveryDateText = ""
    private var subscriptionId: String? = null

    @Inject
    lateinit var subscribeNSavePdpViewModel: SubscribeNSavePdpViewModel

    @Inject
    lateinit var analytics: SubscriptionTracking

    @Inject
    lateinit var baseSharedPreferences: BaseSharedPreferences
    /**
     * Not injected. It is assigned in initiView from the host activity and then used by the layout
     * listener.
     */
    lateinit var subscriptionCoachMarkHelper:CoachMarkHelper

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as SubscribeNSaveActivity).component.inject(this)
    }

    override fun getLayout(): Int {
        return R.layout.fragment_manage_subscription
    }

    override fun initiView() {
        // Missing arguments count as weekly. This only picks the title; the monthly field comes
        // later from the loaded data.
        val isMonthlySubscription = arguments?.getBoolean("subscriptionFrequency") ?: false
        val title = if (isMonthlySubscription) {
            getString(R.string.manage_monthly_subscription)
        } else {
            getString(R.string.manage_weekly_subscription)
        }
        requireActivity().setTitle(title)
        // Observers and click listeners are set up before the load is requested below.
        observeViewModel()
        setupListeners()
        // Stays true until a status other than LOADING arrives.
        binding.isLoading = true
        sheetManager = SubscribeNSaveNavigator(requireActivity().supportFragmentManager)
        subscriptionId = arguments?.getString("subscriptionId")
        // A missing id is sent as an empty string.
        subscribeNSavePdpViewModel.getSubscriptionById(subscriptionId ?: "")

        activity?.let {
            subscriptionCoachMarkHelper = CoachMarkHelper(it)
        }
        // Once the flag has been saved as true, the coach marks are never scheduled again.
        if(!baseSharedPreferences.getBoolean("IS_POST_SUBSCRIBE_COACH_MARK_SHOWN")){
            showCoachMarkWhenLaidOut()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // An existing binding is reused as is. Screen-view tracking therefore runs only when the
        // view is created for the first time, not when the binding already exists.
        if (binding != null) {
            return binding.root
        }
        trackScreenView()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * For monthly, day 3 gives the string "3" plus the suffix helper's result for 3. For weekly,
     * the day maps to a weekday name. An unknown or null frequency, or any exception, returns "".
     */
    private fun getDeliveryDayText(frequency: String?, day: Int): String {
        try {
            if (frequency == Frequency.Monthly.value) {
                val deliveryDayMonth = DateMillisUtils.getDaySuffix(day)
                return getString(R.string.sns_delivery_day_monthly, day.toString(), deliveryDayMonth)
            } else if (frequency == Frequency.Weekly.value) {
                val weekName = DateMillisUtils.getWeekDayName(day, context)
                return getString(R.string.sns_delivery_day_weekly, weekName)
            }
        } catch (ex: Exception) {
            Logger.log(ex)
        }
        return ""
    }

    private fun setupListeners() {
        binding.cancelSubscriptionButton.setOnClickListener { onCancelClick(it) }
        binding.subscribedBasketView.setOnEditButtonClick {
            // Passes the current id and monthly value, which are updated each time data is bound.
            sheetManager?.openEditSubscription(subscriptionId, monthly)
        }
    }

    private fun onCancelClick(view: View) {
        showCancelSheet()
    }

    private fun observeViewModel() {
        subscribeNSavePdpViewModel.clearCancelled()
        // Observers use the fragment itself as lifecycle owner, not the view lifecycle owner.
        subscribeNSavePdpViewModel.subscription.observe(
            this
        ) { data -> onSubscriptionLoaded(data) }
        subscribeNSavePdpViewModel.cancelled.observe(this) { cancelled -> onCancelledResult(cancelled) }
        subscribeNSavePdpViewModel.status.observe(this) { status -> onStatusChanged(status) }
    }

    private fun onSubscriptionLoaded(data: ManageSubscriptionData?) {
        // Null data is ignored. The product list defaults to an empty list, so tracking always
        // gets a list.
        if (data != null) {
            bindData(data)
            val products = data.basket?.products?:mutableListOf()
            analytics.trackProductsInSubscription(products, "manage_subscription")
        }
    }

    private fun onCancelledResult(cancelled: Boolean?) {
        // Only true navigates back; false and null are ignored.
        if (cancelled == true) {
            requireActivity().onBackPressed()
        }
    }

    private fun onStatusChanged(status: Status?) {
        // LOADING shows the overlay. ERROR clears loading, leaves the screen and shows a toast.
        // Any other status, including null, just hides the progress bar.
        when (status) {
            Status.LOADING -> showProgressBar(
                binding.progress.progressOverlay,
                binding.progress.progressBar
            )
            Status.ERROR -> {
                binding.isLoading = false
                hideProgressBar(binding.progress.progressBar)
                requireActivity().onBackPressed()
                Toast.makeText(
                    context,
                    getString(com.cysanex.base.R.string.something_wrong_error_message),
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> {
                binding.isLoading = false
                hideProgressBar(binding.progress.progressBar)
            }
        }
    }

    // Shows the coach marks once, as soon as the edit view has been measured
    private fun showCoachMarkWhenLaidOut() {
        binding.subscribedBasketView.editView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener runs on every layout pass until the edit view has a non-zero
                // height. Only then is the flag saved, the marks shown and the listener removed.
                if (binding.subscribedBasketView.editView.measuredHeight > 0) {
                    baseSharedPreferences.saveBoolean("IS_POST_SUBSCRIBE_COACH_MARK_SHOWN",true)
                    subscriptionCoachMarkHelper.showPostSubscriptionCoachMarks(binding.subscribedBasketView.editView, binding.cancelSubscriptionButton)
                    binding.subscribedBasketView.editView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    private fun bindData(data: ManageSubscriptionData) {
        val binding = this.binding
        // Any frequency other than the Monthly value, including null, counts as weekly.
        monthly = Frequency.Monthly.value == data.frequency
        binding.isMonthly = monthly
        binding.currency = data.currency
        val products = data.basket?.products
        binding.itemCount = products?.size ?: 0
        binding.subTotal =
            PriceFormatter.formatPrice(context, data.price?.subTotal ?: 0.0, data.currency)
        binding.deliveryDay = getDeliveryDayText(data.frequency, data.deliveryDay ?: 0)
        try {
            // A null date becomes 0L. A value that is not a number throws, is logged, and leaves
            // nextDelivery unchanged.
            binding.nextDelivery = DateMillisUtils.getDateFromMilliSec(
                (data.nextDeliveryDate?.toLong()) ?: 0L,
                "dd MMMM yyyy"
            )
        } catch (ex: NumberFormatException) {
            Logger.log(ex)
        }
        binding.cardDetails = data.paymentMethod?.card?.maskedCardDetails ?: ""
        binding.address = data.deliveryAddress?.visibleAddress ?: ""
        val discount = data.price?.discount ?: 0.0
        binding.discount = PriceFormatter.formatPrice(context, discount, data.currency)
        // A discount of 0.0 or a missing discount sets the flag to false; for example, 5.0 sets it
        // to true.
        binding.hasDiscount = discount > 0.0
        binding.freeDeliveryMessage = data.freeDeliveryMessage?.let { StringUtils2.formatMessage(it) }
        binding.cardIcon =
            if (data.paymentMethod?.card?.type?.code.equals("VISA", true)) {
                com.cysanex.base.R.drawable.ic_visa_filled
            } else {
                com.jalladex.carrefouruae.landeria.R.drawable.ic_payment_master
            }
        binding.subscribedBasketView.apply {
            setEditMode(true)
            setHideSubTotal(true)
            setBasketProductList(data.basket?.products)
        }
        binding.subscriptionFooter.apply {
            setHideSubTotal(true)
            val currencyName = data.currency ?: ""
            setCurrencyName(currencyName)
            setGrandTotal(
                PriceFormatter.formatPrice(context, data.price?.grandTotal ?: 0.0, currencyName))
            // A fee of 10 is formatted as a price, a fee of 0 or less shows the "free" string, and
            // a null fee passes null.
            setDeliveryFee(data.price?.deliveryFee?.let {
                if (it.toDouble() > 0.0) {
                    PriceFormatter.formatPrice(context, it.toDouble(), currencyName)
                } else {
                    getString(com.cysanex.base.R.string.free)
                }
            })
        }
        try {
            // Kept for the cancel dialog, formatted with the weekday name. A null date becomes 0L,
            // and a non-numeric value is logged and leaves the previous text.
            cancelDeliveryDateText = DateMillisUtils.getDateFromMilliSec(
                data.cancelDeliveryDate?.toLong() ?: 0L,
                "EEEE, dd MMM yyyy"
            )
        } catch (ex: NumberFormatException) {
            Logger.log(ex)
        }
    }

    private fun showCancelSheet() {
        // The confirm and dismiss handlers are attached only once, when the dialog is first
        // created.
        if (cancelSheet == null) {
            cancelSheet = CancelSubscriptionDialog().apply {
                setOnConfirmClick {
                    analytics.trackCancelSubscription(true, "manage_subscription")
                    cancelSheet?.dismiss()
                    // The delete is only requested when an id exists. Its cancelled result then
                    // pops the screen through onCancelledResult.
                    subscriptionId?.let {
                        subscribeNSavePdpViewModel.deleteSubscriptionById(it)
                    }
                }
                setOnDismissCancelClick {
                    analytics.trackCancelSubscription(false, "manage_subscription")
                }
            }
        }
        // Set before each show, so the dialog reflects the latest monthly value and date.
        cancelSheet?.setCancelSubscriptionText(monthly, cancelDeliveryDateText, context)
        // Uses the hosting activity's fragment manager, so the context must be an
        // AppCompatActivity.
        cancelSheet?.show((context as AppCompatActivity).supportFragmentManager, BaseFragment2.TAG)
    }

    private fun trackScreenView() {
        // The same screen name tags product tracking and cancel tracking.
        analytics.trackScreenView("manage_subscription")
    }
}
