/*
 * Room row holding a quantity for one combination of product, delivery promise and offer. Those
 * three columns form the primary key, and the last two default to empty strings.
 */
package com.jalladex.persistence.data.product.dao

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = DatabaseConstant.TABLE_PRODUCT_QUANTITY,
    primaryKeys = [PRODUCT_ID, DELIVERY_PROMISE, OFFER_ID]
)
data class ProductQuantityEntity(
    @ColumnInfo(name = PRODUCT_ID)
    val productId: String,

    @ColumnInfo(name = QUANTITY)
    var quantity: Double? = null,

    @ColumnInfo(name = DELIVERY_PROMISE)
    var deliveryPromise: String="",

    @ColumnInfo(name = OFFER_ID)
    var offerId: String=""
)
