package com.jalladex.persistence.data.product.dao

/**
 * Table of the quantities the customer has picked, per product, delivery promise and offer.
 */
object DatabaseConstant {
    const val TABLE_PRODUCT_QUANTITY = "product_quantity"
}

/**
 * Columns of [DatabaseConstant.TABLE_PRODUCT_QUANTITY]; the DAO's SQL names them as written here.
 */
const val PRODUCT_ID = "product_id"
const val QUANTITY = "quantity"
const val DELIVERY_PROMISE = "delivery_promise"
const val OFFER_ID = "offer_id"
