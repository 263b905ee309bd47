/*
 * Shows a gift card's number and balance from the fragment arguments, with one button that asks
 * GiftCardViewModel to redeem that number. The redeem result is observed into a Compose state.
 * That state disables the button while loading and shows an error text on failure. A success whose
 * payload is not marked successful is turned into that error. A true success is passed on to the
 * shared GiftCardResultViewModel.
 */
package com.teldatec.features.payment.giftcard.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import app.leaflet.model.LeafletProductsRequest
import com.cysanex.base.viewmodel.UiState
import dagger.android.support.AndroidSupportInjection
import giftcard.viewmodel.GiftCardResultViewModel
import giftcard.viewmodel.GiftCardViewModel
import javax.inject.Inject

/**
 * The gift card's second step: the validated card's number and balance (the arguments of the activity's
 * details event) and the redemption of that balance into the wallet; a redeemed card ends the activity.
 */
class RedeemGiftCardFragment : Fragment() {

    @Inject
    lateinit var giftCardViewModel: GiftCardViewModel

    @Inject
    lateinit var navigationViewModel: GiftCardResultViewModel

    /**
     * Compose state read inside setContent, so each assignment from the observer recomposes the
     * screen; null means no request has been made yet.
     */
    private val state = mutableStateOf<UiState<*>?>(null)

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach, so both view models are set before any later
        // lifecycle step reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val number = arguments?.getString("GIFT_CARD_NUM").orEmpty()
        // Missing arguments give 0.0, which keeps the button disabled because it needs a positive
        // balance.
        val balance = arguments?.getDouble("GIFT_CARD_BALANCE") ?: 0.0
        return ComposeView(inflater.context).apply {
            setContent {
                Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                    Text(text = "Gift card $number")
                    // Two decimals in the device's default locale: 12.5 shows as 12.50, though the
                    // separator can differ by locale.
                    Text(text = "Balance %.2f".format(balance), fontSize = 24.sp)
                    if (state.value is UiState.Error) Text(text = FAILED, color = Color(0xFFB3261E))
                    // The redeem request sends the number shown above, so the card that was
                    // validated is the one redeemed.
                    Button(
                        onClick = { giftCardViewModel.redeemGiftCard(giftCardViewModel.getChannelCode(), LeafletProductsRequest(number)) },
                        enabled = state.value !is UiState.Loading && balance > 0,
                        modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                    ) { Text(text = "Redeem to wallet") }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        giftCardViewModel.redeemResult.observe(viewLifecycleOwner) { result ->
            state.value = if (result is UiState.Success && result.data?.success != true) UiState.Error<Any>() else result
            if (result is UiState.Success && result.data?.success == true) navigationViewModel.postRedemptionSuccess(true)
        }
    }

    companion object {
        private const val FAILED = "The gift card couldn't be redeemed. Please try again."
    }
}
