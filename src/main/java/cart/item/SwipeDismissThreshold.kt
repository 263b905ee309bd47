/*
 * Gives SwipeToDismiss a fractional threshold of 0.4 for every direction, so dismissal needs 40%
 * of the swipe distance.
 */
package cart.item

import androidx.compose.material.DismissDirection
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.ThresholdConfig

@OptIn(ExperimentalMaterialApi::class)
internal object SwipeDismissThreshold : Function1<DismissDirection, ThresholdConfig> {
    override fun invoke(direction: DismissDirection): ThresholdConfig {
        return FractionalThreshold(0.4F)
    }
}
