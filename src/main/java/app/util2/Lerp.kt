/*
 * Both overloads move from start toward stop by fraction, and the Int one rounds; for example,
 * lerp(0, 10, 0.25f) gives 3.
 */
package app.util2

import kotlin.math.roundToInt

/**
 * Linear interpolation between two values.
 */
fun lerp(start: Float, stop: Float, fraction: Float): Float {
    return (1 - fraction) * start + fraction * stop
}

fun lerp(start: Int, stop: Int, fraction: Float): Int {
    return start + ((stop - start) * fraction.toDouble()).roundToInt()
}
