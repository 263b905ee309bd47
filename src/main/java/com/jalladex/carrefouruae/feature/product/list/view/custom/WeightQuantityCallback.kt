/*
 * Adapts setQuantityTextForWeight to a Double function, passing the weight to the view unchanged.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

class WeightQuantityCallback(private val view: AddRemoveProductInCartView) : (Double) -> Unit {
    override fun invoke(weight: Double) = view.setQuantityTextForWeight(weight)
}
