package com.teldatec.identity.ui.loyaltycard

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

/**
 * A ring: the full circle in [backgroundColor] and, over it, the arc for [progress] (0..1) in
 * [color], starting at the top and running clockwise.
 */
@Composable
fun MafCircularProgressIndicator(
    backgroundColor: Color,
    progress: Float,
    modifier: Modifier = Modifier,
    color: Color,
    strokeWidth: Dp
) {
    Canvas(modifier = modifier) {
        val stroke = Stroke(width = strokeWidth.toPx(), cap = StrokeCap.Round)
        val inset = stroke.width / 2
        val arcSize = androidx.compose.ui.geometry.Size(size.width - stroke.width, size.height - stroke.width)
        val topLeft = androidx.compose.ui.geometry.Offset(inset, inset)
        drawArc(backgroundColor, 0f, 360f, false, topLeft, arcSize, style = stroke)
        drawArc(color, -90f, 360f * progress.coerceIn(0f, 1f), false, topLeft, arcSize, style = stroke)
    }
}
