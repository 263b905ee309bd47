/*
 * Constraint block that places an item just after ref's end, with its top aligned to ref's top.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class BottomAlignConstraints(
    private val ref: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * Only top and start are linked, so bottom and end stay free.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(ref.top)
            start.linkTo(ref.end)
        }
    }
}
