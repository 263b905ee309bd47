/*
 * Holds a payment entry's title and icon; either may be null.
 */
package checkout.view

data class PaymentsData(
    val title: String?,
    val icon: Int?
)
