/*
 * Declares the abstract view of a scrollable layout that snapping reads: orientation, direction,
 * viewport bounds, item offsets, the current snap item and a fling target index derived from
 * velocity, decay spec and density.
 */
package snapper

import androidx.compose.animation.core.DecayAnimationSpec

abstract class SnapperLayoutInfo {

    abstract fun getSnapItemInfo(): SnapperLayoutItemInfo?

    abstract fun isVerticalLayout(): Boolean

    abstract fun isReverseLayout(): Boolean

    abstract fun getViewportStartOffset(): Int

    abstract fun getViewportEndOffset(): Int

    abstract fun getItemOffset(index: Int): Int

    abstract fun getFlingIndex(velocity: Float, decaySpec: DecayAnimationSpec<Float>, density: Float): Int

    abstract fun getStartScrollOffset(): Int
}
