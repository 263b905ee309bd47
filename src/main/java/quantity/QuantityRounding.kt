package quantity

import kotlin.math.roundToInt

/** A quantity of pieces as the whole number shown and counted: 2.0 gives 2, 2.5 gives 3 (half up). */
fun roundQuantity(quantity: Double): Int = quantity.roundToInt()
