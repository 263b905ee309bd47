package com.jalladex.carrefouruae.fendemex.ui.paymentconfirmation.fragment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import app.fendemex.di.ScngUiInjector
import app.instore.base.DaggerComposeFragment
import app.jaltetia.PaymentModeViewModel
import app.payment.confirmation.PaymentConfirmationViewModel
import app.payment.confirmation.StoreReceiptViewModel
import app.payment.viewmodel.InstorePaymentViewModel
import app.theme.TextStyles
import com.cysanex.base.utils.BaseSharedPreferences
import com.jalladex.carrefouruae.fendemex.R
import fendemex.viewmodel.FendeMexViewModel
import orderhistory.SNGOrderHistoryViewModel
import viewmodel.BasketViewModel
import javax.inject.Inject

/**
 * Shown once the basket is paid: the store, the order and the amount paid, and the way back to
 * the Scan & Go start.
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
        // The paid basket is the one the basket view model holds; the confirmation keeps it.
        paymentConfirmationViewModel.setBasketResponse(basketViewModel.getBasketResponse())
        paymentConfirmationViewModel.setConfirmed(true)
        navigationViewModel.emitOrderPlaced()
    }

    @Composable
    override fun composeContent() {
        val basket = paymentConfirmationViewModel.getBasketResponse()
        Column(
            Modifier
                .background(TextStyles.current.colors().screenBackground())
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Text(text = getString(R.string.payment_successful))
            basket?.storeName?.let { Text(text = it) }
            basket?.orderId?.let { Text(text = it) }
            Text(text = getString(R.string.total_amount) + " " + (basket?.grandTotal ?: basketViewModel.getGrandTotal().orEmpty()))
            Button(
                onClick = {
                    basketViewModel.clearBasket()
                    findNavController().navigate(R.id.action_orderConfirmationFragment_to_onBoardingFragment)
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(text = getString(com.jalladex.carrefouruae.fendemex.R.string.lbl_ok))
            }
        }
    }
}
