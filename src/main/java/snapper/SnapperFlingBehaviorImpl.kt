package snapper

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.calculateTargetValue
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sign

/**
 * A fling that ends with an item aligned to the snap position of [layoutInfo]. The fling's decay
 * ([lowVelocityAnimationSpec]) tells how far it would go, at most [maximumFlingDistance]; that
 * distance in items from the current item gives a target, which [snapIndex] may change; the list
 * then scrolls to it with [snapAnimationSpec].
 */
class SnapperFlingBehavior private constructor(
    private val layoutInfo: SnapperLayoutInfo,
    private val lowVelocityAnimationSpec: DecayAnimationSpec<Float>,
    private val snapAnimationSpec: AnimationSpec<Float>,
    private val maximumFlingDistance: (SnapperLayoutInfo) -> Float,
    private val snapIndex: (SnapperLayoutInfo, Int, Int) -> Int,
) : FlingBehavior {

    constructor(
        layoutInfo: SnapperLayoutInfo,
        lowVelocityAnimationSpec: DecayAnimationSpec<Float>,
        snapAnimationSpec: AnimationSpec<Float>,
        maximumFlingDistance: (SnapperLayoutInfo) -> Float,
    ) : this(layoutInfo, lowVelocityAnimationSpec, snapAnimationSpec, maximumFlingDistance, SnapperDefaults.snapIndex)

    constructor(
        layoutInfo: SnapperLayoutInfo,
        lowVelocityAnimationSpec: DecayAnimationSpec<Float>,
        snapAnimationSpec: AnimationSpec<Float>,
        snapIndex: (SnapperLayoutInfo, Int, Int) -> Int,
    ) : this(layoutInfo, lowVelocityAnimationSpec, snapAnimationSpec, SnapperDefaults.maximumFlingDistance(), snapIndex)

    override suspend fun ScrollScope.performFling(initialVelocity: Float): Float {
        val current = layoutInfo.getSnapItemInfo() ?: return initialVelocity
        val maxDistance = maximumFlingDistance(layoutInfo)
        val decayDistance = lowVelocityAnimationSpec.calculateTargetValue(0f, initialVelocity)
        val flingDistance = decayDistance.coerceIn(-maxDistance, maxDistance)
        val size = current.getSize().coerceAtLeast(1)
        // A reversed layout scrolls towards lower indices for a positive distance.
        val direction = if (layoutInfo.isReverseLayout()) -1 else 1
        val items = (abs(flingDistance) / size).roundToInt() * sign(flingDistance).toInt() * direction
        val target = snapIndex(layoutInfo, current.getIndex(), current.getIndex() + items).coerceAtLeast(0)
        val distance = layoutInfo.getItemOffset(target).toFloat()
        if (distance == 0f) return 0f
        var scrolled = 0f
        animate(0f, distance, initialVelocity, snapAnimationSpec) { value, _ ->
            scrolled += scrollBy(value - scrolled)
        }
        return 0f
    }
}
