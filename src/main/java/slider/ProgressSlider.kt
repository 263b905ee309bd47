package slider

import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.TextStyles
import kotlin.math.roundToInt

/**
 * The design system's stepped slider: it moves in whole positions over [valueRange] and reports
 * the position it is dragged to; thumb and track are drawn in [color].
 */
@Composable
fun ProgressSlider(
    value: Int,
    onValueChange: (Int) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    steps: Int = 0,
    onValueChangeFinished: (() -> Unit)? = null,
    color: TextStyles
) {
    Slider(
        value = value.toFloat(),
        onValueChange = { onValueChange(it.roundToInt()) },
        modifier = modifier,
        enabled = enabled,
        valueRange = valueRange,
        steps = steps,
        onValueChangeFinished = onValueChangeFinished,
        colors = SliderDefaults.colors(
            thumbColor = color.color,
            activeTrackColor = color.color,
            inactiveTrackColor = color.withAlpha(0.4f).color,
            activeTickColor = color.color,
            inactiveTickColor = color.withAlpha(0.4f).color
        )
    )
}
