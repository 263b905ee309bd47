/*
 * Constraint block that places an item just before ref's start, against the parent's bottom.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class HorizontalAlignConstraints(
    private val ref: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * Top and start stay unlinked, so the vertical position comes only from the bottom link.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            end.linkTo(ref.start)
            bottom.linkTo(parent.bottom)
        }
    }
}
