/*
 * Singleton constraint block that pins an item to the parent's top-end corner, with no link for
 * bottom or start.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import androidx.constraintlayout.compose.ConstrainScope

private object HorizontalEndConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(parent.top)
            end.linkTo(parent.end)
        }
    }
}
