/*
 * Shows a Compose bottom sheet where the user types an amount to redeem from a wallet balance. The
 * caller sets the listener and payment data, and onCreateView then loads the info strings, resets
 * the shared state and builds BottomSheetContent. Each text change runs amountValidator, which
 * writes the two state holders displayText and statusState that are passed into that content;
 * resetStatus and showError write the same holders from outside. The main button hands the typed
 * text to onRedeemClick, and a second button, present only when an amount is already applied,
 * hands it "0.0".
 */
package checkout.paysheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import filter.FilterSelectionListener

import checkout.view.BottomSheetContent
import checkout.view.BottomSheetContentDataV2
import checkout.view.PromoState

import com.jalladex.carrefouruae.R
import com.jalladex.persistence.data.checkout.cart.AppliedPaymentModesData
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import app.checkout.pricing.PriceFormatter
import localization.getFragmentString
import localization.getLocalizedString
import localization.rememberLocalizedString
import typography.TextStyles
import com.jalladex.persistence.data.cms.wallet.WalletBalanceData

class CarrefourPayBottomSheet : BottomSheetDialogFragment(), FilterSelectionListener {

    /**
     * Must be set through setOnRedeemClickListener before either button is pressed, or the click
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var onRedeemClick: (String) -> Unit

    /**
     * Amount already applied from this wallet; it widens the validator's upper limit and, when
     * present, enables the second button.
     */
    private var paymentModes: AppliedPaymentModesData? = null
    private var wallet: WalletBalanceData? = null
    /**
     * Stays 0.0 unless setPaymentData is called, so the total limit then rests only on the applied
     * amount.
     */
    private var amountDue: Double = 0.0

    fun setOnRedeemClickListener(listener: (String) -> Unit) {
        onRedeemClick = listener
    }

    /**
     * These are plain fields, not Compose state, so they should be set before onCreateView
     * composes the content.
     */
    fun setPaymentData(wallet: WalletBalanceData?, paymentModes: AppliedPaymentModesData?, amountDue: Double) {
        this.wallet = wallet
        this.paymentModes = paymentModes
        this.amountDue = amountDue
    }

    /**
     * Message shown under the field; written by onCreateView, amountValidator and showError.
     */
    private val displayText = mutableStateOf("")
    /**
     * Both texts are loaded in onCreateView, so the validator uses real strings only after the
     * view exists.
     */
    private var emptyInfoText = ""
    private var infoText = ""
    /**
     * Holds PromoState values as strings; the validator also writes "" for an accepted amount.
     */
    private val statusState = mutableStateOf(PromoState.Initial.value)

    override fun getTheme(): Int {
        return com.cysanex.base.R.style.BottomSheetRoundCornerDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        emptyInfoText = getFragmentString(R.string.cpay_bs_info_empty)
        infoText = getFragmentString(R.string.carrefour_pay_bs_info)

        displayText.value = emptyInfoText

        // Reset on every view creation so a reopened sheet starts from the initial state.
        statusState.value = PromoState.Initial.value
        return ComposeView(requireContext()).apply {
            setContent {
                // Text of the already applied amount, e.g. 25.0 gives "25.0", or "" when none;
                // drives the placeholder and the second button.
                val appliedAmount = paymentModes?.amount?.value?.toString().orEmpty()
                Box {
                    Column(modifier = Modifier.padding(16.dp)) {
                        BottomSheetContent(
                            data = BottomSheetContentDataV2(
                                header = rememberLocalizedString(id = R.string.carrefour_pay),
                                infoMessage = displayText,
                                status = statusState,
                                buttonText = getLocalizedString(context, R.string.amount_to_be_used),
                                content = {
                                    HeaderView(
                                        PriceFormatter.formatPrice(
                                            requireContext(),
                                            wallet?.balance?.toDoubleOrNull() ?: 0.0,
                                            wallet?.currency.orEmpty(),
                                        ),
                                    )
                                },
                                onButtonClick = {
                                    onRedeemClick(it)
                                },
                                onButtonClickSecond = if (appliedAmount.isNotBlank()) {
                                    { onRedeemClick("0.0") }
                                } else {
                                    // With no applied amount the second button gets no handler.
                                    null
                                },
                                textFieldLabel = rememberLocalizedString(id = com.jalladex.carrefouruae.landeria.R.string.amount_label),
                                keyboardType = KeyboardType.Number,
                                headerIcon = com.teldatec.common.checkout.R.drawable.ic_carrefourpay,
                                currency = wallet?.currency,
                                placeholder = appliedAmount,
                                onTextChanged = {
                                    amountValidator(it)
                                },
                            ),
                        )
                    }
                }
            }
        }
    }

    @Composable
    fun HeaderView(balance: String) {
        // The label takes weight 1f, so it fills the free width and pushes the balance to the end.
        Row(
            modifier = Modifier
                .padding(top = 12.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = rememberLocalizedString(id = R.string.current_balance_text),
                modifier = Modifier.weight(1f),
                style = TextStyles.labelStyle(),
                color = colorResource(
                    com.jalladex.carrefouruae.landeria.R.color.color4d4d4d,
                ),
            )
            Text(
                text = balance,
                style = TextStyles.amountStyle(),
                color = colorResource(
                    com.jalladex.carrefouruae.landeria.R.color.color4d4d4d,
                ),
            )
        }
    }

    // Checks the entered amount against the wallet balance and the payable total.
    val amountValidator: (String) -> Unit = fun(amount: String) {
        // Empty or non-numeric input counts as 0.0 and returns the sheet to its initial message.
        val amountToApply = amount.toDoubleOrNull() ?: 0.0
        if (amountToApply <= 0) {
            statusState.value = PromoState.Initial.value
            displayText.value = emptyInfoText
            return
        }
        // A missing wallet gives a balance of 0.0, so any positive amount fails here.
        val balance = wallet?.balance?.toDoubleOrNull() ?: 0.0
        if (amountToApply > balance) {
            statusState.value = PromoState.Failed.value
            displayText.value = getFragmentString(R.string.cpay_balance_exceed_error)
            return
        }
        // Limit is the due amount plus what is already applied, e.g. 80 + 20 = 100, so 120 fails;
        // the balance check runs first, so its error wins when both are exceeded.
        if (amountToApply > (amountDue + (paymentModes?.amount?.value ?: 0.0))) {
            statusState.value = PromoState.Failed.value
            displayText.value = getFragmentString(R.string.cpay_total_amount_exceed_error)
            return
        }
        // An accepted amount clears the status; after an error message the text is not blank, so
        // infoText replaces it.
        if (displayText.value.isBlank()) {
            statusState.value = ""
            displayText.value = emptyInfoText
        } else {
            statusState.value = ""
            displayText.value = infoText
        }
    }

    fun resetStatus() {
        // Changes only the status and leaves the current message in place.
        statusState.value = PromoState.Success.value
    }

    fun showError(error: String? = null) {
        // With no message given, the generic error string is shown.
        displayText.value = error ?: getFragmentString(com.cysanex.base.R.string.something_wrong_error_message)
        statusState.value = PromoState.Failed.value
    }

    companion object {
        /**
         * Exposed as a static field for Java callers; it is a var, so it can be reassigned.
         */
        @JvmField
        var SHEET_TAG = "CARREFOUR_PAY_BOTTOM_SHEET"
    }
}
