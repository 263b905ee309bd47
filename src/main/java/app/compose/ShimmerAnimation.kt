/*
 * Exposes an endlessly animated horizontal gradient brush to a content lambda, which can paint
 * loading placeholders with it. An infinite transition moves the gradient's end edge while its
 * start stays fixed.
 */
package app.compose

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

@Composable
fun shimmer(
    colors: List<Color> = listOf(
        Color.White.copy(alpha = 0.2f),
        Color.White.copy(alpha = 0.9f),
        Color.White.copy(alpha = 0.2f)
    ),
    content: @Composable (Brush) -> Unit
) {
    //shimmer animation
    val transition = rememberInfiniteTransition()
    // This moves from -200 to 2000 px every 1500 ms and then jumps back to the start, because of
    // Restart.
    val translateAnimation by transition.animateFloat(
        initialValue = -200f,
        targetValue = 2000f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1500),
            repeatMode = RepeatMode.Restart,
        ),
    )
    // With start fixed at -100, each cycle begins with the end (-200) to the left of the start,
    // then widens the band to the right.
    val brush = Brush.horizontalGradient(
        colors,
        startX = -100f,
        endX = translateAnimation
    )
    content(brush)
}
