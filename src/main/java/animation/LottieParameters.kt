package animation

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieDynamicProperties
import icons.IconSize

/**
 * A Lottie animation that stands in for a tab's icon: its composition, its progress (read where
 * it draws) and the colour overrides for the selected and the unselected tab. Each setter returns
 * the parameters; [Draw] draws the animation with the overrides of the tab's state.
 */
class LottieParameters {
    private var modifier: Modifier = Modifier
    private var composition: LottieComposition? = null
    private var progress: () -> Float = { 0f }
    private var selectedProperties: LottieDynamicProperties? = null
    private var unselectedProperties: LottieDynamicProperties? = null

    fun modifier(modifier: Modifier): LottieParameters = apply { this.modifier = modifier }

    fun composition(composition: LottieComposition?): LottieParameters = apply { this.composition = composition }

    fun progress(progress: () -> Float): LottieParameters = apply { this.progress = progress }

    fun selectedProperties(properties: LottieDynamicProperties): LottieParameters =
        apply { this.selectedProperties = properties }

    fun unselectedProperties(properties: LottieDynamicProperties): LottieParameters =
        apply { this.unselectedProperties = properties }

    /** Draws nothing until the composition has loaded. */
    @Composable
    fun Draw(selected: Boolean) {
        LottieAnimation(
            composition = composition,
            progress = progress,
            modifier = modifier.size(IconSize.Medium.size),
            dynamicProperties = if (selected) selectedProperties else unselectedProperties,
        )
    }
}
