package cardform

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import wallet.WalletFieldState

/**
 * The new-card form of the checkout: number, name on card, expiry and CVV fields, and whether
 * the card is to be saved for later.
 */
class CardDetails {
    val cardNumber: MutableState<WalletFieldState> = mutableStateOf(WalletFieldState())
    val nameOnCard: MutableState<WalletFieldState> = mutableStateOf(WalletFieldState())
    val expiry: MutableState<WalletFieldState> = mutableStateOf(WalletFieldState())
    val cvv: MutableState<WalletFieldState> = mutableStateOf(WalletFieldState())
    val saveCard: MutableState<Boolean> = mutableStateOf(false)
}
