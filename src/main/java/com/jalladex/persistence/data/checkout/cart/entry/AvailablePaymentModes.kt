/*
 * Plain pair of an integer delivery cost and a name, without serialization annotations.
 */
package com.jalladex.persistence.data.checkout.cart.entry

data class AvailablePaymentModes(val deliveryCost: Int, val name: String)
