/*
 * Pairs a payment method with one chosen option, both plain strings.
 */
package app.basket

data class PaymentIntent(val method: String, val option: String)
