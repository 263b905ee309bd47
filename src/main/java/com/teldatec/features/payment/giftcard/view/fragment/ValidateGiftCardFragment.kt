/*
 * Collects a gift card number, typed or delivered as a fragment result, and sends it trimmed to
 * GiftCardViewModel for validation. The result is mirrored into a Compose state that disables the
 * button while loading and shows an error text on failure. A successful result with data passes
 * number, balance and isoBalance through GiftCardResultViewModel. The typed number and the state
 * are fields, so they outlast a re-created view.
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
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import app.leaflet.model.LeafletRequest
import com.cysanex.base.viewmodel.UiState
import dagger.android.support.AndroidSupportInjection
import giftcard.viewmodel.GiftCardResultViewModel
import giftcard.viewmodel.GiftCardViewModel
import javax.inject.Inject

/**
 * The gift card's first step: its number, typed or scanned from its barcode (BarcodeScanningFragment,
 * opened through the activity's reset event), is validated at the backend; a valid card's number and
 * balance go to the activity, which opens the redeem step with them.
 */
class ValidateGiftCardFragment : Fragment() {

    @Inject
    lateinit var giftCardViewModel: GiftCardViewModel

    @Inject
    lateinit var navigationViewModel: GiftCardResultViewModel

    /**
     * Shared by the text field and the barcode listener; a scan overwrites whatever was typed.
     */
    private val cardNumber = mutableStateOf("")
    private val state = mutableStateOf<UiState<*>?>(null)

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    /**
     * The listener is registered in onCreate rather than with the view. A result set while this
     * fragment isn't started waits until it is, and a missing value clears the field.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The scanned barcode, as BarcodeScanningFragment hands it back.
        setFragmentResultListener("SetBarcodeData") { _, bundle -> cardNumber.value = bundle.getString("BarcodeDataValue").orEmpty() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                    OutlinedTextField(
                        value = cardNumber.value,
                        onValueChange = { cardNumber.value = it },
                        label = { Text(text = "Gift card number") },
                        modifier = Modifier.fillMaxWidth(),
                    )
                    if (state.value is UiState.Error) Text(text = INVALID, color = Color(0xFFB3261E))
                    // Enabled only for a non-blank number while nothing is loading, so a field of
                    // spaces can't be sent. The number is trimmed before it goes out.
                    Button(
                        onClick = { giftCardViewModel.validateGiftCard(giftCardViewModel.getChannelCode(), LeafletRequest(cardNumber.value.trim())) },
                        enabled = state.value !is UiState.Loading && cardNumber.value.isNotBlank(),
                        modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                    ) { Text(text = "Check balance") }
                    TextButton(onClick = { navigationViewModel.postReset() }) { Text(text = "Scan barcode") }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        giftCardViewModel.validateResult.observe(viewLifecycleOwner) { result ->
            state.value = result
            if (result is UiState.Success) result.data?.let {
                // The response's number wins over the typed one; a missing balance becomes 0.0 and
                // a missing isoBalance 0. A success without data posts nothing and shows no error.
                navigationViewModel.postGiftCardDetails(it.cardNumber ?: cardNumber.value.trim(), it.balance ?: 0.0, it.isoBalance ?: 0)
            }
        }
    }

    companion object {
        private const val INVALID = "This gift card can't be used. Check its number."
    }
}
