package app.wallet.model2

/**
 * Holds the amount to redeem.
 *
 * @property amount The amount entered by the user.
 */
data class RedeemBalanceData(
    var amount: String
)
