/*
 * Constraint block that puts an item at the parent's bottom-end, at least 3 dp below ref, with its
 * width sized to its content.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class TrailingConstraints(
    private val ref: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            with(constrainAs) {
                bottom.linkTo(parent.bottom, margin = 0.dp)
                end.linkTo(parent.end, margin = 0.dp)
                // Top and bottom are both linked, so at the default bias the item is centred
                // between ref's bottom plus 3 dp and the parent's bottom.
                top.linkTo(ref.bottom, margin = 3.dp)
                width = Dimension.wrapContent
            }
        }
    }
}
