package com.jalladex.persistence.data.checkout.cart.entry

import com.google.gson.annotations.SerializedName

/** A substitution the substituting service did not take ("errors" of OosSubstitutingProductsResponse), with its reason. */
data class Error(@SerializedName("message") val message: String? = null)
