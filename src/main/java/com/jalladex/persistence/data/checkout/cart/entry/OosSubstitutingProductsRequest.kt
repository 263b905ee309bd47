/*
 * Request body that sends the substitution items as one list under the key "items".
 */
package com.jalladex.persistence.data.checkout.cart.entry

import com.google.gson.annotations.SerializedName

data class OosSubstitutingProductsRequest(@SerializedName("items") val items: List<SubstitutionItem>)
