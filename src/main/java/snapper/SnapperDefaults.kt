package snapper

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.spring

/**
 * The defaults of [rememberSnapperFlingBehavior]: a spring for the snap, no limit on how far a
 * fling may go, and snapping to the item the fling reaches.
 */
object SnapperDefaults {

    fun snapAnimationSpec(): AnimationSpec<Float> = spring(stiffness = 400f)

    fun maximumFlingDistance(): (SnapperLayoutInfo) -> Float = { Float.MAX_VALUE }

    /** Snaps to the item the fling reached: (layout, start index, target index) -> index. */
    val snapIndex: (SnapperLayoutInfo, Int, Int) -> Int = { _, _, targetIndex -> targetIndex }
}
