package com.jalladex.carrefouruae.feature.subscribeandsave.setup

import android.content.Context
import com.jalladex.carrefouruae.feature.subscribeandsave.SubscribeNSaveActivity
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.address.ui.AddressActivity
import com.jalladex.carrefouruae.feature.pdp.domain.utils.PdpUtils
import com.cysanex.base.presentation.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.teldatec.features.payment.cards.view.SavedCardsActivity
import databinding.FragmentSnsNoAddressNoPaymentBinding
import localization.getFragmentString
import feedback.ToastHelper
import feedback.ToastType
import filter.FilterSelectionListener
import subscribe.pdp.SubscribeNSavePdpViewModel
import subscription.tracking.SubscriptionTracking
import javax.inject.Inject

/**
 * Bottom sheet for SNS: user has no address and/or no payment card.
 * Flow: Address (if needed) → Payment (if needed) → finishes activity with RESULT_OK + keys.
 */
class SubscribeNSaveAddAddressPaymentFragment :
    BaseFragment<FragmentSnsNoAddressNoPaymentBinding>(),
    FilterSelectionListener {

    @Inject
    lateinit var viewModel: SubscribeNSavePdpViewModel

    @Inject
    lateinit var analytics: SubscriptionTracking

    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var noAddress = false
    private var noPayment = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as SubscribeNSaveActivity).component.inject(this)
    }

    override fun getLayout(): Int = R.layout.fragment_sns_no_address_no_payment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSnsNoAddressNoPaymentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initiView() {
        attachShowListener()
        setupContent()
    }

    /** Opens the add-card flow of the saved cards screen. */

    private fun openAddPaymentCard() {
        // Request code 1002 is matched in onActivityResult to handle the card step's result.
        startActivityForResult(
            Intent(requireContext(), SavedCardsActivity::class.java).apply {
                putExtra("launchAddCard", true)
                putExtra("fromSns", true)
            },
            1002
        )
    }

    /** Finishes the host activity with RESULT_OK once the missing step(s) are done. */

    private fun finishWithResult() {
        val intent = Intent().apply {
            // The caller reads this flag together with RESULT_OK to tell that the missing setup
            // was completed.
            putExtra("sns_add_address_payment_done", true)
        }
        requireActivity().apply {
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /* ----------------- Content ----------------- */

    private fun setupContent() = with(binding) {
        // Missing arguments count as false. If both flags are false, no branch sets the texts and
        // the add button starts nothing.
        noAddress = arguments?.getBoolean("NO_ADDRESS_KEY") ?: false
        noPayment = arguments?.getBoolean("NO_PAYMENT_KEY") ?: false
        when {
            noAddress && noPayment -> {
                // Both missing → two-step flow
                buttonText = getFragmentString(R.string.sns_add_button_payment_address)
                infoText = requireParentFragment().getFragmentString(
                    R.string.sns_add_address_payment_info_msg
                )
                stepsText.text = PdpUtils.applyHtmlText(getFragmentString(R.string.sns_steps_no_address_no_payment))
            }
            noAddress -> {
                buttonText =  getFragmentString(R.string.sns_add_button_address)
                infoText = getFragmentString(R.string.sns_add_address_info_msg)
                stepsText.text = PdpUtils.applyHtmlText(getFragmentString(R.string.sns_steps_no_address))
            }
            noPayment -> {
                buttonText = getFragmentString(R.string.sns_add_button_payment)
                infoText = getFragmentString(R.string.sns_add_payment_info_msg)
                stepsText.text = PdpUtils.applyHtmlText(getFragmentString(R.string.sns_steps_no_payment))
            }
        }
        addButton.setOnClickListener {
            analytics.trackAddPaymentAddress(noAddress, noPayment)
            handleAddClick()
        }
        closeButton.setOnClickListener {
            // User taps X: close the dialog
            dialog?.dismiss()
        }
    }

    /**
     * Handle add button click - start appropriate first step
     */
    private fun handleAddClick() {
        // The address step always runs first when it is missing. The payment step then starts from
        // the 1001 result, not from here.
        when {
            noAddress -> {
                startActivityForResult(
                    AddressActivity.buildIntent(context as AppCompatActivity, true, null, "cart", "cart", false),
                    1001
                )
            }
            noPayment -> {
                openAddPaymentCard()
            }
        }
    }

    /* ----------------- Bottom sheet lifecycle ----------------- */

    /*
      Expands the sheet once the dialog is shown and dismisses when the sheet gets hidden.
    */
    private fun attachShowListener() {
        // Requires this fragment to be shown as a BottomSheetDialog. The listener runs on every
        // show, so the sheet is re-expanded each time it appears.
        val dlg = dialog as BottomSheetDialog
        dlg.setOnShowListener { di: DialogInterface ->
            val bottomSheet =
                dlg.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
            val behavior = BottomSheetBehavior.from(bottomSheet)
            bottomSheetBehavior = behavior

            // Dismiss when user hides sheet
            behavior.addBottomSheetCallback(HiddenStateCallback(this))

            // Opens at full height so the steps and buttons are visible without dragging.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /*
     Finishes the host activity and dismisses only when the sheet is hidden or half expanded,
     or when the dialog is no longer showing.
     */
    override fun dismiss() {
        // Calls while the dialog is still showing in any other state are ignored. In the handled
        // cases the host activity is finished along with the sheet.
        val behavior = bottomSheetBehavior
        when {
            behavior?.state == BottomSheetBehavior.STATE_HIDDEN -> {
                requireActivity().finish()
                super.dismiss() }
            behavior?.state == BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                requireActivity().finish()
                super.dismiss()
            }
            dialog?.isShowing != true -> {
                requireActivity().finish()

                // No live dialog; safe to dismiss immediately
                super.dismiss() }
            else -> Unit /* ignore */
        }
    }

    private class HiddenStateCallback(
        private val frag: SubscribeNSaveAddAddressPaymentFragment
    ) : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Dragging the sheet away reaches dismiss() in its STATE_HIDDEN branch, so the host
            // activity closes too.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) frag.dismiss()
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // no-op
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1001 -> {
                if (resultCode == Activity.RESULT_OK) {
                    ToastHelper.show(ToastType.Success, requireContext(),
                        getFragmentString(R.string.sns_address_added))
                    // After an address is added, the card step follows if a card is also missing.
                    // Otherwise the flow ends with RESULT_OK.
                    if (noPayment) openAddPaymentCard() else finishWithResult()
                }
            }
            1002 -> {
                if (resultCode == Activity.RESULT_OK) {
                    ToastHelper.show(ToastType.Success, requireContext(),
                        getFragmentString(R.string.sns_payment_added))
                    finishWithResult()
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // This step only runs with noAddress set after the address step returned
                    // RESULT_OK. Cancelling the card still reports completion then. When only the
                    // card was missing, cancelling leaves the sheet open.
                    if (noAddress) {
                        finishWithResult()
                    }
                }
            }
        }
    }

    interface SetupListener {
        fun onSetupCompleted()

        fun onSetupCancelled()
    }

    /**
     * A screen that offers subscribe-and-save and opens this sheet: told when an address was
     * added (the subscription is read again) and when the subscription was cancelled.
     */
    interface AddressPaymentListener : SetupListener {
        fun onAddressUpdated()

        fun onSubscriptionCancelled()

        /** A completed setup means the address (and card) are there: the same as an added address. */
        override fun onSetupCompleted() = onAddressUpdated()
    }

    companion object
}
