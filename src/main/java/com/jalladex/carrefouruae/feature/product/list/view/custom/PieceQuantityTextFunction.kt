/*
 * Wraps setQuantityTextForPiece as an Int function so the piece count reaches the view as given.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

class PieceQuantityTextFunction(private val view: AddRemoveProductInCartView) : (Int) -> Unit {
    override fun invoke(quantity: Int) = view.setQuantityTextForPiece(quantity)
}
