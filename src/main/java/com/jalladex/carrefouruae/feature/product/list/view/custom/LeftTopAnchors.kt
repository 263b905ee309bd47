/*
 * Singleton constraint block that pins an item to the parent's top-start corner, leaving end and
 * bottom unconstrained.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import androidx.constraintlayout.compose.ConstrainScope

private object LeftTopAnchors : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
        }
    }
}
