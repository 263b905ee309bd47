package wallet

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * One text field of the payment forms (card number, expiry, CVV, name on card, NIC number, the
 * wallet's email and phone) as Compose state: its text, whether it shows an error, and the error
 * message.
 */
class WalletFieldState(initialValue: String = "") {
    val value: MutableState<String> = mutableStateOf(initialValue)
    val isError: MutableState<Boolean> = mutableStateOf(false)
    val errorMessage: MutableState<String> = mutableStateOf("")
}
