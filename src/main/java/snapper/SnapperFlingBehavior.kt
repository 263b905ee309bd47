/*
 * Provides two composable factories that build a SnapperFlingBehavior and keep the same instance
 * across recompositions. One takes a maximumFlingDistance function to limit how far a fling may
 * travel. The other takes a snapIndex function of the layout info and two Int values instead. Each
 * default animation spec is resolved when the function is called.
 */
package snapper

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DecayAnimationSpec

@Composable
fun rememberSnapperFlingBehavior(
    layoutInfo: SnapperLayoutInfo,
    lowVelocityAnimationSpec: DecayAnimationSpec<Float> = rememberSplineBasedDecay(),
    snapAnimationSpec: AnimationSpec<Float> = SnapperDefaults.snapAnimationSpec(),
    maximumFlingDistance: (SnapperLayoutInfo) -> Float = SnapperDefaults.maximumFlingDistance(),
): SnapperFlingBehavior {
    // A new behavior is created only when one of these four keys differs from the last call, so
    // passing a freshly created function object builds a new instance.
    return remember(layoutInfo, lowVelocityAnimationSpec, snapAnimationSpec, maximumFlingDistance) {
        SnapperFlingBehavior(
            layoutInfo = layoutInfo,
            lowVelocityAnimationSpec = lowVelocityAnimationSpec,
            snapAnimationSpec = snapAnimationSpec,
            maximumFlingDistance = maximumFlingDistance,
        )
    }
}

@Composable
fun rememberSnapperFlingBehaviorWithSnapIndex(
    layoutInfo: SnapperLayoutInfo,
    lowVelocityAnimationSpec: DecayAnimationSpec<Float> = rememberSplineBasedDecay(),
    snapAnimationSpec: AnimationSpec<Float> = SnapperDefaults.snapAnimationSpec(),
    snapIndex: (SnapperLayoutInfo, Int, Int) -> Int,
): SnapperFlingBehavior {
    // This caching works the same way, keyed on snapIndex instead of a distance cap.
    return remember(layoutInfo, lowVelocityAnimationSpec, snapAnimationSpec, snapIndex) {
        SnapperFlingBehavior(
            layoutInfo = layoutInfo,
            lowVelocityAnimationSpec = lowVelocityAnimationSpec,
            snapAnimationSpec = snapAnimationSpec,
            snapIndex = snapIndex,
        )
    }
}
