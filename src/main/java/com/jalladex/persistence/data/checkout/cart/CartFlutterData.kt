/*
 * Flattens a Gson-parsed cart payload into ProductQuantityEntity rows. Each shipment's entries
 * become one row tagged with the shipment type as its delivery promise, and rows without a product
 * code are dropped.
 */
package com.jalladex.persistence.data.checkout.cart

import androidx.annotation.Keep
import com.jalladex.persistence.data.product.dao.ProductQuantityEntity
import com.google.gson.annotations.SerializedName

@Keep
data class CartFlutterData (
        @SerializedName("shipments") val shipments: List<ShipmentFlutter>?
) {
        /**
         * A null shipments list or null shipmentEntries contribute nothing, so the result can be
         * empty. Entries whose inner entry is null are skipped outright.
         */
        fun getProductQuantityEntities(placeHolderOfferId: String): List<ProductQuantityEntity> {
                val allProductQuantityEntities = mutableListOf<ProductQuantityEntity>()
                shipments?.forEach { shipment ->
                        shipment.shipmentEntries?.forEach { entry ->
                                entry.entry?.let {
                                        // getOfferId returns null when there is no main offer or
                                        // its shop equals the supplier name. A null or "" offer id
                                        // becomes placeHolderOfferId, and "A1" stays "A1".
                                        val offerId = if (entry.entry?.product?.getOfferId().isNullOrEmpty()) placeHolderOfferId else entry.entry?.product?.getOfferId()

                                        // Convert each cart item into ProductQuantityEntity object
                                        ProductQuantityEntity(
                                                productId = entry.entry?.product?.code ?: "",
                                                quantity = entry.entry?.quantity ?: 0.0,
                                                deliveryPromise = shipment.shipmentType ?: "",
                                                offerId = offerId ?: "",
                                        ).also { quantityEntity ->

                                                // Add converted entity to main collection
                                                allProductQuantityEntities.add(quantityEntity)
                                        }
                                }

                        }
                }
                // A missing product code was turned into "" above, so this drops those rows. A
                // missing quantity survives as 0.0.
                return allProductQuantityEntities.filter { it.productId.isNotEmpty() }
        }
}
