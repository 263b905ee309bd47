package com.jalladex.carrefouruae.feature.product.list.view.custom

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class LinkedLabelConstraints(
    private val ref1: ConstrainedLayoutReference,
    private val ref2: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * Sits before ref1's start, below ref2 and against the parent's bottom; width follows content,
     * not the constraints.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            end.linkTo(ref1.start)
            bottom.linkTo(parent.bottom)
            top.linkTo(ref2.bottom)
            width = Dimension.wrapContent
        }
    }
}
