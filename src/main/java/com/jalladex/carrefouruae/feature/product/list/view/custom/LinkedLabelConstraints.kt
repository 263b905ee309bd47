package com.jalladex.carrefouruae.feature.product.list.view.custom

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class LinkedLabelConstraints(
    private val endAnchor: ConstrainedLayoutReference,
    private val topAnchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * Sits before endAnchor's start, below topAnchor and against the parent's bottom; width follows content,
     * not the constraints.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            end.linkTo(endAnchor.start)
            bottom.linkTo(parent.bottom)
            top.linkTo(topAnchor.bottom)
            width = Dimension.wrapContent
        }
    }
}
