/*
 * Singleton constraint block with the same links as LeftTopAnchors, pinning an item to the
 * parent's top-start corner.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import androidx.constraintlayout.compose.ConstrainScope

private object LeftTopAnchorsAlt : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
        }
    }
}
