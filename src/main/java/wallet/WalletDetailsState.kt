package wallet

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * The wallet payment's additional info form of the checkout: the account's email and phone
 * number fields.
 */
class WalletDetailsState {
    val emailField: MutableState<WalletFieldState> = mutableStateOf(WalletFieldState())
    val phoneField: MutableState<WalletFieldState> = mutableStateOf(WalletFieldState())
}
