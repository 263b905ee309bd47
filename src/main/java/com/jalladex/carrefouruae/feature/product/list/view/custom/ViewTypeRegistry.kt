package com.jalladex.carrefouruae.feature.product.list.view.custom

import com.jalladex.persistence.data.product.model.ProductAmendableOrder

/**
 * A product card that offers the orders still open for amendment when its add button is tapped,
 * so the user can add the product to one of them instead of the cart.
 */
interface ViewTypeRegistry {
    fun onAmendableOrdersReady(amendableOrders: ArrayList<ProductAmendableOrder>?)
}
