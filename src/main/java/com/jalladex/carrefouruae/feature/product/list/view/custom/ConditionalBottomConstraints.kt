package com.jalladex.carrefouruae.feature.product.list.view.custom

import androidx.compose.runtime.State
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ConditionalBottomConstraints(
    private val ref1: ConstrainedLayoutReference,
    private val visible: State<Boolean>,
    private val ref2: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            end.linkTo(ref1.start)
            bottom.linkTo(parent.bottom)
            // If not visible, no top link is made and the view is held only by the parent's bottom
            // and ref1's start.
            if (visible.value) {
                top.linkTo(ref2.bottom)
            }
            width = Dimension.wrapContent
        }
    }
}
