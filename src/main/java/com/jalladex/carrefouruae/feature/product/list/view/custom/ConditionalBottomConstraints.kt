package com.jalladex.carrefouruae.feature.product.list.view.custom

import androidx.compose.runtime.State
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ConditionalBottomConstraints(
    private val endAnchor: ConstrainedLayoutReference,
    private val visible: State<Boolean>,
    private val topAnchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            end.linkTo(endAnchor.start)
            bottom.linkTo(parent.bottom)
            // If not visible, no top link is made and the view is held only by the parent's bottom
            // and endAnchor's start.
            if (visible.value) {
                top.linkTo(topAnchor.bottom)
            }
            width = Dimension.wrapContent
        }
    }
}
