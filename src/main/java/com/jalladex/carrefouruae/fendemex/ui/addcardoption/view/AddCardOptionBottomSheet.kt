package com.jalladex.carrefouruae.fendemex.ui.addcardoption.view

import com.jalladex.carrefouruae.fendemex.R
import com.cysanex.base.presentation.BaseFragment
import fendemex.viewmodel.FendeMexViewModel
import fendemex.base.FendeMexBaseActivity
import databinding.FragmentAddCardOptionBinding
import javax.inject.Inject
import analytics.AnalyticsTracker
import app.analytics5.ScanGoAnalytics

/**
 * [AddCardOptionBottomSheet] is a modal bottom sheet, and
 * it is used to offer the user to add a payment option inside
 * scan and go.
 *
 * This fragment contains two buttons, "add payment method" and "cancel".
 *
 * Both choices are tracked and dismiss the sheet; "add payment method"
 * additionally notifies the navigation view model.
 */
class AddCardOptionBottomSheet : BaseFragment<FragmentAddCardOptionBinding>() {
    /**
     * Stays uninitialized when the host is not a FendeMexBaseActivity, because injection happens
     * only in initiView.
     */
    @Inject
    lateinit var mNavigationVM: FendeMexViewModel

    override fun getLayout(): Int = R.layout.fragment_add_card_option

    override fun getTheme(): Int = com.jalladex.carrefour.instore.style.R.style.SCNGAddCardOptionDialogTheme

    override fun initiView() {
        (activity as? FendeMexBaseActivity)?.component?.injectAddCardOption(this)
        binding.cancelButton.setOnClickListener { onCancelClicked() }
        binding.addPaymentButton.setOnClickListener { onAddPaymentMethodClicked() }
    }

    private fun onCancelClicked() {
        AnalyticsTracker.getInstance(requireActivity()).trackEvent(
            ScanGoAnalytics.labeledAction(
                "ignored",
                "add_payment_shown_at_onboarding",
            ),
        )
        // dismissAllowingStateLoss still closes the sheet after the host has saved its state,
        // where a plain dismiss would throw.
        dismissAllowingStateLoss()
    }

    private fun onAddPaymentMethodClicked() {
        // Without injection, tracking and the exit request are skipped, but the sheet is still
        // dismissed below.
        if (::mNavigationVM.isInitialized) {
            AnalyticsTracker.getInstance(requireActivity()).trackEvent(
                ScanGoAnalytics.labeledAction(
                    "selected",
                    "add_payment_shown_at_onboarding",
                ),
            )

            mNavigationVM.emitExitRequested()
        }
        dismissAllowingStateLoss()
    }
}
