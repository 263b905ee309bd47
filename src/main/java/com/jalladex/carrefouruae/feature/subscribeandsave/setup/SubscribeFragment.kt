/*
 * Shows a subscription preview inside a bottom sheet dialog, lets the user change frequency,
 * quantity or delivery day, and then creates the subscription. Arguments supply the first preview,
 * which is bound at once. Every edit sends a new preview request through the view model, and each
 * preview it emits replaces the stored response and is rebound into the views. The fragment
 * watches the sheet, and when it reaches the hidden state it finishes the host activity, which
 * carries a result once a subscription has been created.
 */
package com.jalladex.carrefouruae.feature.subscribeandsave.setup

import android.content.Context
import com.jalladex.carrefouruae.feature.subscribeandsave.SubscribeNSaveActivity
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.fragment.app.setFragmentResultListener
import navigation.SubscribeNSaveNavigator
import filter.FilterSelectionListener
import app.checkout.pricing.PriceFormatter
import app.sns.ui.CoachMarkHelper
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.api.model.sns.Address
import com.jalladex.carrefouruae.api.model.sns.CreateSubscriptionRequest
import com.jalladex.carrefouruae.api.model.sns.Frequency
import com.jalladex.carrefouruae.api.model.sns.PreviewSubscriptionRequest
import com.jalladex.carrefouruae.api.model.sns.SubscriptionBasketProduct
import com.jalladex.carrefouruae.api.model.sns.SubscriptionPaymentMethod
import com.jalladex.carrefouruae.api.model.sns.SubscriptionPreviewResponse
import com.jalladex.carrefouruae.api.model.sns.SubscriptionProduct
import com.cysanex.base.model.data.Status
import com.cysanex.base.presentation.BaseFragment
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.DateMillisUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.databinding.FragmentSubscribeBinding
import app.widget.hide
import logging.Logger
import subscription.tracking.SubscriptionTracking
import subscribe.pdp.SubscribeNSavePdpViewModel
import javax.inject.Inject

class SubscribeFragment : BaseFragment<FragmentSubscribeBinding>(),
    FilterSelectionListener {
        @Inject
        lateinit var subscribeNSavePdpViewModel: SubscribeNSavePdpViewModel

        @Inject
        lateinit var analytics: SubscriptionTracking

        @Inject
        lateinit var baseSharedPreferences: BaseSharedPreferences
        /**
         * Optional title taken from the "header" argument; it overrides the header text only when
         * present.
         */
        private var headerText: String? = null
        /**
         * Latest preview; each request builds on it, so the values sent are the ones the user last
         * saw.
         */
        private var previewResponse: SubscriptionPreviewResponse? = null
        /**
         * Stays null until the dialog's show listener runs, so hide requests made before then do
         * nothing.
         */
        private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
        /**
         * Set only in initiView from the first preview's address and used ahead of later previews'
         * addresses.
         */
        private var addressId: String? = null
        /**
         * Initialized in initiView only when an activity is available; setupCoachMark relies on
         * that.
         */
        lateinit var subscriptionCoachMarkHelper: CoachMarkHelper

        /**
         * Casting the context means this fragment can only attach to a SubscribeNSaveActivity, or
         * a ClassCastException is thrown.
         */
        override fun onAttach(context: Context) {
            super.onAttach(context)
            (context as SubscribeNSaveActivity).component.inject(this)
        }

        override fun getLayout(): Int = R.layout.fragment_subscribe

        override fun initiView() {
            // The coach mark helper is created before the preview is bound, because setupCoachMark
            // reads it later.
            activity?.let { activity ->
                subscriptionCoachMarkHelper = CoachMarkHelper(activity)
            }
            analytics.trackScreenView("preview_subscription")
            headerText = arguments?.getString("header")
            // With no preview argument, nothing is bound, no listeners or observers are registered
            // and the sheet is never configured.
            arguments?.getParcelable<SubscriptionPreviewResponse>("PREVIEW_SUBSCRIPTION_DATA")?.let { response ->
                previewResponse = response
                addressId = response.address?.id
                // Binding runs before setupBottomSheet, so the header, strip and button have
                // content when the sheet later measures them.
                bindPreviewResponse(response)
                setupBottomSheet()
                // The preference flag makes the coach marks appear on the first preview only;
                // setupCoachMark sets it once they are shown.
                if (!baseSharedPreferences.getBoolean("IS_PRE_SUBSCRIBE_COACH_MARK_SHOWN")) {
                    setupCoachMark()
                }
            }
        }

        private fun bindListeners() {
            // Opens the edit screen with the current preview's settings, and a missing delivery
            // day is sent as 0.
            binding.subscriptionHeaderView.setOnEditButtonClick {
                SubscribeNSaveNavigator(requireActivity().supportFragmentManager).showEditSubscription(
                    previewResponse?.frequency, previewResponse?.address, previewResponse?.paymentMethod, previewResponse?.deliveryDay ?: 0
                )
            }

            binding.subscriptionItemView.setOnQuantityChangeListener {
                updateQuantity(it)
            }

            // Hiding the sheet fires the STATE_HIDDEN callback, which calls dismiss and so
            // finishes the activity.
            binding.subscriptionItemView.setOnRemoveClickListener {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            }

            // Nothing is sent until a preview exists, and a missing quantity is sent as 0.0.
            binding.subscriptionButton.setOnClickListener {
                previewResponse?.apply {
                    subscribeNSavePdpViewModel.createSubscription(
                        CreateSubscriptionRequest(
                            subscriptionProduct?.productId,
                            frequency,
                            address?.id,
                            paymentMethod?.card?.id,
                            subscriptionProduct?.quantity ?: 0.0,
                            null,
                            deliveryDay
                        )
                    )
                }
            }

            // Only user changes reach this listener, because it is attached after the initial
            // weekly check in bindPreviewResponse; each branch logs the change and then asks for a
            // preview at the new frequency.
            binding.weeklyMonthlyRadioGroup.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.weekly_radio_button -> {
                        previewResponse?.let { preview ->
                            analytics.trackFrequencyChange(
                                preview.subscriptionProduct?.productId ?: "",
                                Frequency.Weekly.value,
                                "preview_subscription"
                            )
                            // Quantity, card and address are carried over from the current
                            // preview, while the frequency is fixed to weekly.
                            subscribeNSavePdpViewModel.getSubscriptionPreview(
                                PreviewSubscriptionRequest(
                                    preview.subscriptionProduct?.productId,
                                    Frequency.Weekly.value,
                                    addressId = getAddressId(),
                                    cardId = preview.paymentMethod?.card?.id,
                                    quantity = preview.subscriptionProduct?.quantity ?: 0.0
                                ),
                                true
                            )
                        }
                    }
                    R.id.monthly_radio_button -> {
                        previewResponse?.let { preview ->
                            analytics.trackFrequencyChange(
                                preview.subscriptionProduct?.productId ?: "",
                                Frequency.Monthly.value,
                                "preview_subscription"
                            )
                            // Same request as the weekly branch, with the monthly frequency value.
                            subscribeNSavePdpViewModel.getSubscriptionPreview(
                                PreviewSubscriptionRequest(
                                    preview.subscriptionProduct?.productId,
                                    Frequency.Monthly.value,
                                    addressId = getAddressId(),
                                    cardId = preview.paymentMethod?.card?.id,
                                    quantity = preview.subscriptionProduct?.quantity ?: 0.0
                                ),
                                true
                            )
                        }
                    }
                }
                binding.executePendingBindings()
            }
        }

        /**
         * Sets up the static parts, meaning currency and quantity limits, and then binds the
         * preview and starts observing. It checks weekly before attaching listeners, so the
         * initial check does not trigger a request.
         */
        private fun bindPreviewResponse(response: SubscriptionPreviewResponse?) {
            val currency = response?.currency ?: ""
            binding.setCurrency(currency)

            // A missing limit or increment falls back to 0.0.
            binding.subscriptionItemView.setQuantityRange(
                minQuantity = response?.subscriptionProduct?.minToOrder ?: 0.0,
                maxQuantity = response?.subscriptionProduct?.maxToOrder ?: 0.0,
                incrementValue = response?.subscriptionProduct?.incrementValue ?: 0.0,
                unitText = response?.subscriptionProduct?.measurementUnit
            )
            headerText?.let {
                binding.headerTextView.text = it
            }
            bindPayment(response?.address, response?.paymentMethod)
            bindPreview(response)
            observeViewModel()
            binding.weeklyMonthlyRadioGroup.check(R.id.weekly_radio_button)
            bindListeners()
        }

        /**
         * Prefers the address captured at start and falls back to the current preview's address
         * when that is null.
         */
        private fun getAddressId(): String? = addressId ?: previewResponse?.address?.id

        /**
         * Builds the schedule line for the header. Monthly uses the day number plus its suffix,
         * weekly uses the day name, and any other frequency gives an empty string.
         */
        private fun getDeliveryDayText(
            frequency: String,
            deliveryDay: Int
        ): String {
            // If formatting fails, the error is logged and an empty string is returned, so the
            // header is simply left blank.
            return try {
                when (frequency) {
                    Frequency.Monthly.value -> getString(
                        R.string.sns_delivery_day_monthly,
                        deliveryDay.toString(),
                        DateMillisUtils.getDaySuffix(deliveryDay)
                    )
                    Frequency.Weekly.value -> getString(
                        R.string.sns_delivery_day_weekly,
                        DateMillisUtils.getWeekDayName(deliveryDay, context)
                    )
                    else -> ""
                }
            } catch (e: Exception) {
                Logger.d(e)
                ""
            }
        }

        /**
         * Registers the view model observers and the delivery-day result listener;
         * bindPreviewResponse calls this once per bound argument.
         */
        private fun observeViewModel() {
            // Each new preview becomes the base for later requests and redraws payment and preview
            // details.
            subscribeNSavePdpViewModel.preview.observeEvent(this) {
                previewResponse = it
                bindPayment(it?.address, it?.paymentMethod)
                bindPreview(it)
            }
            // On success, the result is put on the host activity and the sheet is hidden; the
            // hidden callback then calls dismiss, which finishes the activity with that result.
            subscribeNSavePdpViewModel.createResponse.observeEvent(this) { response ->
                trackSubscription(response.id, response.frequency)
                val activity = context as Activity
                val i = Intent()
                i.putExtra("createSubscriptionMessage", response.message)
                activity.setResult(Activity.RESULT_OK, i)
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            }
            // A clickable, focusable overlay takes touches, so views beneath cannot be used while
            // loading.
            binding.progressLayout.progressBarLayout.apply {
                isClickable = true
                isFocusable = true
            }
            // LOADING shows the overlay and any other status hides it.
            subscribeNSavePdpViewModel.status.observeEvent(this) { status ->
                if (status == Status.LOADING) {
                    showProgressBar(binding.progressLayout.progressImageView, binding.progressLayout.progressBarLayout)
                } else {
                    hideProgressBar(binding.progressLayout.progressBarLayout)
                }
            }
            // Handles the delivery day chosen on the edit screen; getInt yields 0 if the key is
            // absent.
            setFragmentResultListener("setDeliveryDay") { _, bundle ->
                val deliveryDay = bundle.getInt("deliveryDay")
                previewResponse?.let {
                    // Logs the old and new delivery day; a missing frequency is reported as
                    // monthly here but sent as is below.
                    analytics.trackSubscriptionEdit(
                        it.subscriptionProduct?.productId ?: "",
                        it.deliveryDay ?: 0,
                        deliveryDay,
                        it.frequency ?: Frequency.Monthly.value,
                        "preview_subscription"
                    )
                    subscribeNSavePdpViewModel.getSubscriptionPreview(
                        PreviewSubscriptionRequest(
                            it.subscriptionProduct?.productId,
                            it.frequency,
                            addressId = getAddressId(),
                            cardId = it.paymentMethod?.card?.id,
                            quantity = it.subscriptionProduct?.quantity ?: 0.0,
                            deliveryDay = deliveryDay
                        ),
                        true
                    )
                }
            }
        }

        /**
         * Sends the totals to the summary view in its own order: units, currency, subtotal, fee
         * and grand total.
         */
        private fun bindTotals(
            subTotal: Double,
            totalUnits: Int,
            deliveryFee: Double,
            grandTotal: Double,
            currency: String
        ) {
            binding.priceSummaryView.bindSummary(
                totalUnits, currency, subTotal, deliveryFee, grandTotal
            )
        }

        /**
         * The strip compares the subtotal against the threshold; both default to 0.0 in
         * bindPreview when absent.
         */
        private fun bindFreeDelivery(
            subTotal: Double,
            freeDeliveryThreshold: Double,
            freeDeliveryMessage: String
        ) {
            binding.deliveryChargeProgressStripView.updateProgress(freeDeliveryThreshold, subTotal, freeDeliveryMessage)
        }

        /**
         * A null basket or product list hides the basket view, while an empty but present list
         * still shows it.
         */
        private fun bindBasket(product: SubscriptionBasketProduct?) {
            product?.products?.let { products ->
                binding.basketView.setBasketProductList(products)
                binding.basketView.setTotalAmount(
                    PriceFormatter.formatPrice(context, product.price, previewResponse?.currency)
                )
                InStoreHelper.show(binding.basketView)
            } ?: binding.basketView.hide()
        }

        /**
         * A card type of "VISA" in any letter case gets the Visa icon, and every other type,
         * including none, gets the Mastercard icon.
         */
        private fun bindPayment(
            address: Address?,
            method: SubscriptionPaymentMethod?
        ) {
            binding.subscriptionHeaderView.run {
                if (method?.card?.type?.code?.equals("VISA", true) == true) {
                    setCardTypeDrawableRes(com.cysanex.base.R.drawable.ic_visa_filled)
                } else {
                    setCardTypeDrawableRes(com.jalladex.carrefouruae.landeria.R.drawable.ic_payment_master)
                }
                setMaskedCardNumber(method?.card?.maskedCardDetails ?: "")
                setDeliveryAddress(address?.visibleAddress ?: "")
            }
        }

        /**
         * Logs the old and new quantity and then asks for a new preview with the other settings
         * unchanged; the shown quantity updates only when that preview arrives.
         */
        private fun updateQuantity(newQuantity: Double) {
            previewResponse?.let { preview ->
                analytics.trackSubscriptionQuantity(
                    preview.subscriptionProduct?.productId ?: "",
                    preview.subscriptionProduct?.quantity ?: 0.0,
                    newQuantity,
                    "preview_subscription"
                )
                subscribeNSavePdpViewModel.getSubscriptionPreview(
                    PreviewSubscriptionRequest(
                        preview.subscriptionProduct?.productId,
                        preview.frequency,
                        addressId = getAddressId(),
                        cardId = preview.paymentMethod?.card?.id,
                        quantity = newQuantity,
                        deliveryDay = preview.deliveryDay
                    )
                )
            }
            binding.executePendingBindings()
        }

        /**
         * Binds the item row, its quantity and the formatted discounted total, and does nothing
         * when the product is null.
         */
        private fun bindProduct(
            product: SubscriptionProduct?,
            currency: String,
            nextDeliveryDate: String
        ) {
            product?.let {
                binding.subscriptionItemView.bindItem(
                    it.onlineName,
                    it.thumbnail,
                    it.size,
                    currency,
                    it.price,
                    it.discountMessage
                )
                // With no chosen quantity, the row shows the product's minimum order amount.
                binding.subscriptionItemView.setQuantity(it.quantity ?: it.minToOrder)
                binding.setItemTotalPrice(
                    PriceFormatter.formatPrice(context, it.itemTotalPrice?.discountedPrice, currency)
                )
                // The next delivery date is expected as epoch milliseconds in a string; a missing
                // or non-numeric value fails toLong, is only logged, and leaves the date unset.
                try {
                    binding.setNextDeliveryDate(
                        DateMillisUtils.formatDate(nextDeliveryDate.toLong(), "EEEE, MMMM dd, yyyy")
                    )
                } catch (e: NumberFormatException) {
                    Logger.d(e)
                }
            }
        }

        /**
         * The monthly flag compares against Frequency.Monthly exactly, so an empty or unknown
         * frequency counts as not monthly.
         */
        private fun bindFrequency(frequency: String, deliveryDay: Int) {
            binding.setIsMonthly(frequency == Frequency.Monthly.value)
            binding.subscriptionHeaderView.setSubscriptionText(
                getDeliveryDayText(frequency, deliveryDay)
            )
        }

        /**
         * Redraws everything that depends on a preview, with 0, 0.0 or empty text wherever a field
         * is missing.
         */
        private fun bindPreview(response: SubscriptionPreviewResponse?) {
            bindFrequency(response?.frequency ?: "", response?.deliveryDay ?: 0)
            bindProduct(
                response?.subscriptionProduct,
                response?.currency ?: "",
                response?.nextDeliveryDate ?: ""
            )
            bindBasket(response?.basket)
            bindTotals(
                response?.price?.subTotal ?: 0.0,
                response?.totalUnits ?: 0,
                response?.price?.deliveryFee ?: 0.0,
                response?.price?.grandTotal ?: 0.0,
                response?.currency ?: ""
            )
            bindFreeDelivery(
                response?.price?.subTotal ?: 0.0,
                response?.freeDeliveryThreshold ?: 0.0,
                response?.freeDeliveryMessage ?: ""
            )
            // The response chooses one of the four start or add labels, and a null response leaves
            // the button text null.
            val message = response?.getButtonTextResId(
                R.string.start_weekly_subscription,
                R.string.start_monthly_subscription,
                R.string.add_weekly_subscription,
                R.string.add_monthly_subscription
            )?.let { getString(it) }
            binding.setButtonText(message)
            // Basket presence is decided by list size, so an empty list counts as no basket
            // products.
            binding.setHasBasketProducts((response?.basket?.products?.size ?: 0) > 0)
        }

        /**
         * Sends an add event when the basket already holds products and a start event otherwise,
         * using the last preview's product, quantity and grand total.
         */
        private fun trackSubscription(
            id: String?,
            frequency: String?
        ) {
            previewResponse?.let {
                if ((it.basket?.products?.size ?: 0) > 0) {
                    analytics.trackAddToSubscription(
                        productId = it.subscriptionProduct?.productId ?: "",
                        quantity = it.subscriptionProduct?.quantity?.toString() ?: "",
                        amount = PriceFormatter.formatPrice(context, it.price?.grandTotal, it.currency),
                        id = id ?: "",
                        interval = frequency ?: "",
                        screenName = "preview_subscription"
                    )
                } else {
                    analytics.trackStartSubscription(
                        productId = it.subscriptionProduct?.productId ?: "",
                        quantity = it.subscriptionProduct?.quantity?.toString() ?: "",
                        amount = PriceFormatter.formatPrice(context, it.price?.grandTotal, it.currency),
                        id = id ?: "",
                        interval = frequency ?: "",
                        screenName = "preview_subscription"
                    )
                }
            }
        }

        /**
         * Waits for the radio group to be laid out, because the coach marks need measured anchors.
         */
        private fun setupCoachMark() {
            binding.weeklyMonthlyRadioGroup.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Until the group has a positive height, the listener stays registered and
                    // tries again on the next layout pass.
                    if (binding.weeklyMonthlyRadioGroup.measuredHeight > 0) {
                        subscriptionCoachMarkHelper.showPreSubscriptionCoachMarks(
                            binding.weeklyMonthlyRadioGroup, binding.subscriptionFromTextView, binding.subscriptionButton, binding.root
                        )
                        baseSharedPreferences.putBoolean(
                            "IS_PRE_SUBSCRIBE_COACH_MARK_SHOWN", true
                        )
                        // Removing the listener here means the marks show once and the flag is
                        // written once.
                        binding.weeklyMonthlyRadioGroup.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
        }

        /**
         * Sizing is done in the show listener because the sheet views exist and have heights only
         * after the dialog is shown.
         */
        private fun setupBottomSheet() {
            // Assumes the fragment's dialog is a BottomSheetDialog; any other dialog type throws a
            // ClassCastException.
            val bottomSheetDialog = dialog as BottomSheetDialog
            bottomSheetDialog.setOnShowListener {
                val coordinator = bottomSheetDialog.findViewById<View>(
                    com.google.android.material.R.id.coordinator
                )
                // Uses the coordinator height when that view is found, or else the full screen
                // height of the system display.
                val heightPixels = (coordinator?.height
                        ?: Resources.getSystem().getDisplayMetrics().heightPixels)
                val bottomSheet = bottomSheetDialog.findViewById<View>(
                    com.google.android.material.R.id.design_bottom_sheet
                ) as FrameLayout
                val behavior = BottomSheetBehavior.from(bottomSheet)
                bottomSheetBehavior = behavior
                val margins =
                    getVerticalMargins(binding.llHeader) + getVerticalMargins(
                        binding.deliveryChargeProgressStripView
                    ) + getVerticalMargins(binding.subscriptionButton)
                // Height taken by the header, the delivery strip and the button, which stay visible
                val staticHeight = binding.llHeader.height + binding.deliveryChargeProgressStripView.height + binding.subscriptionButton.height + margins
                // Limits the scrolling content to the space left over. For example, with a height
                // of 2000, a static height of 600 and a top of 400, the limit is 1000.
                binding.contentContainer.setMaxHeight(heightPixels - staticHeight - bottomSheet.top)
                // Links the sheet's state to this fragment's lifetime and keeps the content limit
                // in step with the sheet's position.
                behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(
                        bottomSheet: View,
                        newState: Int
                    ) {
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            // This is the only shown path where dismiss actually finishes the
                            // activity while the dialog is still showing.
                            dismiss()
                        }
                    }

                    override fun onSlide(
                        bottomSheet: View,
                        slideOffset: Float
                    ) {
                        // Recalculates the limit as the top moves, so a lower sheet gives less
                        // content height; heightPixels and staticHeight stay as they were when the
                        // sheet was shown.
                        binding.contentContainer.setMaxHeight(
                            heightPixels -
                                    staticHeight -
                                    bottomSheet.top
                        )
                    }
                })
                // Opens fully so that the first limit matches the expanded position.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }

        /**
         * Expects MarginLayoutParams and throws a ClassCastException for any other layout params.
         */
        private fun getVerticalMargins(view: View) =
            (view.layoutParams as ViewGroup.MarginLayoutParams).let {
                it.topMargin + it.bottomMargin
            }

        /**
         * Calls made while the sheet is still showing and not hidden are ignored, so the sheet can
         * only be closed by hiding it.
         */
        override fun dismiss() {
            // Close the host activity only once the sheet is hidden or the dialog is no longer showing
            if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN || dialog?.isShowing != true) {
                // The host activity is finished before the dialog is dismissed, so closing the
                // sheet also leaves this screen.
                requireActivity().finish()
                super.dismiss()
            }
        }

        override fun onStart() {
            super.onStart()
            // Sets the container to 90% of the system display height; for example, 2400 pixels
            // gives 2160.
            binding.parentContainer.layoutParams.height = (Resources.getSystem().displayMetrics.heightPixels * 0.9).toInt()
        }
    }
