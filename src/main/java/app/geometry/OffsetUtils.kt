/*
 * Clamps each coordinate on its own, for example Offset(-5, 20) in Rect(0, 0, 10, 10) becomes (0,
 * 10).
 */
package app.geometry

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect

fun Offset.coerceIn(rect: Rect) = Offset(
    when {
        x < rect.left -> rect.left
        x > rect.right -> rect.right
        else -> x
    },
    when {
        y < rect.top -> rect.top
        y > rect.bottom -> rect.bottom
        else -> y
    })
