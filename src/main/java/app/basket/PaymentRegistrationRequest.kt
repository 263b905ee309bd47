/*
 * Bundles basket, card, store and buyer-name fields with a list of PaymentIntent entries; every
 * field is non-null.
 */
package app.basket

data class PaymentRegistrationRequest(
    val basketId: String,
    val cardKey: String,
    val currencyCode: String,
    val firstName: String,
    val intents: List<PaymentIntent>,
    val lastName: String,
    val productSource: String,
    val storeKey: String,
    val username: String
)
