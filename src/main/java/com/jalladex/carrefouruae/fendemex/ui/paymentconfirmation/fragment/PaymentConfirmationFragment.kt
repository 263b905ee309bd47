package com.jalladex.carrefouruae.fendemex.ui.paymentconfirmation.fragment

import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import analytics.AnalyticsTracker
import app.analytics5.ScanGoAnalytics
import app.fendemex.di.ScngUiInjector
import app.instore.base.DaggerComposeFragment
import app.jaltetia.PaymentModeViewModel
import app.payment.confirmation.PaymentConfirmationViewModel
import app.payment.confirmation.StoreReceiptViewModel
import app.payment.viewmodel.InstorePaymentViewModel
import app.basket.RecordPaymentConfirmation
import app.theme.TextStyles
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.IntentFactory
import com.jalladex.carrefouruae.fendemex.R
import fendemex.viewmodel.FendeMexViewModel
import orderhistory.SNGOrderHistoryViewModel
import payment.confirmation.scngPaymentConfirmationScreen
import viewmodel.BasketViewModel
import javax.inject.Inject

/**
 * Shown once the basket is paid: the payment's status (by payment method), the order code as a
 * barcode, the paid items of the store, and the way back to the Scan & Go start.
 */
class PaymentConfirmationFragment : DaggerComposeFragment() {

    @Inject
    lateinit var navigationViewModel: FendeMexViewModel

    @Inject
    lateinit var basketViewModel: BasketViewModel

    @Inject
    lateinit var paymentModeViewModel: PaymentModeViewModel

    @Inject
    lateinit var paymentConfirmationViewModel: PaymentConfirmationViewModel

    @Inject
    lateinit var storeReceiptViewModel: StoreReceiptViewModel

    @Inject
    lateinit var orderHistoryViewModel: SNGOrderHistoryViewModel

    @Inject
    lateinit var inStoreNavigationViewModel: InstorePaymentViewModel

    @Inject
    lateinit var baseSharedPreferences: BaseSharedPreferences

    override fun initDagger() {
        component?.let { (it as ScngUiInjector).injectPaymentConfirmation(this) }
    }

    override fun setupViews() {
        sendScreenViewEvent("scan_and_go_payment_confirmation")
        // The paid basket is the one the basket view model holds (the basket list's); the confirmation keeps it.
        val basket = basketViewModel.getBasketResponse() ?: basketViewModel.getBasketInfoLiveData().value
        paymentConfirmationViewModel.setBasketResponse(basket)
        paymentConfirmationViewModel.setConfirmed(true)
        // The order code the shopper shows at the exit: drawn as a barcode and printed below it.
        paymentConfirmationViewModel.setTitle(basket?.orderId ?: basket?.basketId.orEmpty())
        // In-store methods are finished at the till or by staff; a card payment is complete here.
        when (val method = paymentModeViewModel.selectedPaymentMethod) {
            "POS", "ValetTrolley", "selfcheckout" ->
                paymentConfirmationViewModel.showPaymentMethod(requireContext(), method, basket?.updateDate)
            else -> {
                paymentConfirmationViewModel.showSuccess(requireContext(), basket?.updateDate)
                // A card payment is recorded against the basket: the backend marks it paid.
                inStoreNavigationViewModel.onlinePaymentResponse?.let { paid ->
                    paymentConfirmationViewModel.getPaymentResult().observe(viewLifecycleOwner) { result ->
                        val confirmation = result.data?.data
                        paymentConfirmationViewModel.showPaymentStatus(requireContext(), confirmation, confirmation?.paymentServiceStatus.orEmpty())
                    }
                    paymentConfirmationViewModel.recordPayment(RecordPaymentConfirmation(
                        basket?.basketId.orEmpty(), baseSharedPreferences.loyaltyCardNumber.orEmpty(), baseSharedPreferences.getDeviceId(),
                        paid.paymentReference, method.orEmpty(), "CREDITCARD", "SCAN_AND_GO", basket?.storeKey.orEmpty(),
                        paid.paymentId, baseSharedPreferences.email.orEmpty()
                    ))
                }
            }
        }
        navigationViewModel.emitOrderPlaced()
        // The paid basket's e-receipt (asked for by the e-receipt button) opens on the app's receipt screen.
        storeReceiptViewModel.receiptState.observe(viewLifecycleOwner) { startActivity(IntentFactory.receiptIntent(requireContext(), it)) }
        storeReceiptViewModel.errorState.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
        }
    }

    @Composable
    override fun composeContent() {
        // The basket list's basket may arrive after the screen opens; the confirmation keeps it then.
        val listed = basketViewModel.getBasketInfoLiveData().observeAsState().value
        LaunchedEffect(listed) {
            if (paymentConfirmationViewModel.getBasketResponse() == null) paymentConfirmationViewModel.setBasketResponse(listed)
        }
        val basket = paymentConfirmationViewModel.getBasketResponse()
        Column(
            Modifier
                .background(TextStyles.current.colors().screenBackground())
                .fillMaxSize()
        ) {
            Box(Modifier.weight(1f)) {
                scngPaymentConfirmationScreen(
                    paymentConfirmationViewModel,
                    storeName = basket?.storeName.orEmpty(),
                    isRefreshing = false,
                    shareNow = { shareOrderCode() },
                    // A pull shows the basket the basket view model holds now.
                    onRefresh = { paymentConfirmationViewModel.setBasketResponse(basketViewModel.getBasketResponse()) }
                )
            }
            Text(
                text = getString(R.string.total_amount) + " " + (basket?.grandTotal ?: basketViewModel.getGrandTotal().orEmpty()),
                modifier = Modifier.padding(horizontal = 16.dp)
            )
            TextButton(
                onClick = {
                    AnalyticsTracker.getInstance(requireContext()).trackEvent(ScanGoAnalytics.eReceiptTapped())
                    storeReceiptViewModel.fetchReceipt(basket?.basketId.orEmpty())
                },
                modifier = Modifier.padding(horizontal = 16.dp)
            ) {
                Text(text = getString(R.string.last_e_receipt))
            }
            Button(
                onClick = {
                    basketViewModel.clearBasket()
                    findNavController().navigate(R.id.action_orderConfirmationFragment_to_onBoardingFragment)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                Text(text = getString(com.jalladex.carrefouruae.fendemex.R.string.lbl_ok))
            }
        }
    }

    /** Shares the order code as text through the apps the device offers. */
    private fun shareOrderCode() {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, paymentConfirmationViewModel.getTitle())
        startActivity(Intent.createChooser(send, null))
    }
}
