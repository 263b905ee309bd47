/*
 * Wallet-creation reply whose status can be compared against SUCCESS.
 */
package app.wallet.model

import androidx.annotation.Keep

@Keep
data class CreateWalletResponse(
    val status: String
) {
    companion object {
        const val SUCCESS = "Success"
    }
}
