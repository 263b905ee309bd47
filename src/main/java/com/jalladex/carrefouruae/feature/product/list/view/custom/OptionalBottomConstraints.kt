/*
 * Constraint block that places an item before endAnchor's start and on the parent's bottom, and
 * below topAnchor while visible is true; its width follows its content.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import androidx.compose.runtime.State
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class OptionalBottomConstraints(
    private val endAnchor: ConstrainedLayoutReference,
    private val visible: State<Boolean>,
    private val topAnchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            end.linkTo(endAnchor.start)
            bottom.linkTo(parent.bottom)
            // visible is read each time the block runs, so when it is false the item has no top
            // link and rests on its bottom link alone.
            if (visible.value) {
                top.linkTo(topAnchor.bottom)
            }
            width = Dimension.wrapContent
        }
    }
}
