package app.util

private fun differenceModulo(a: Int, b: Int, c: Int): Int {
    // Reducing both operands first keeps each in [0, c), so the subtraction stays within (-c, c)
    // and cannot overflow.
    return (a.modInt(c) - b.modInt(c)).modInt(c)
}

private fun differenceModuloLong(a: Long, b: Long, c: Long): Long {
    //  a - b == ((a mod c) - (b mod c)) (mod c)
    return ((a.modLong(c) - b.modLong(c)).modLong(c))
}

/**
 * Returns the last element of the progression from `start` towards `end` with the given `step`.
 * The distance is taken modulo `step` piecewise, so `end - start` is never computed directly.
 */
@PublishedApi
internal fun getProgressionLastElement(start: Int, end: Int, step: Int): Int = when {
    // Empty or one-element range: end is returned unchanged. Example: start 0, end 10, step 3
    // gives 10 - (10 - 0) mod 3 = 9.
    step > 0 -> if (start >= end) end else
        end - differenceModulo(end, start, step)
    // Mirror case: start 10, end 0, step -3 gives 0 + (10 - 0) mod 3 = 1.
    step < 0 -> if (start <= end) end else
        end + differenceModulo(start, end, -step)
    else -> throw IllegalArgumentException("Step is zero.")
}

/**
 * Returns the last element of the progression from `start` towards `end` with the given `step`.
 * The distance is taken modulo `step` piecewise, so `end - start` is never computed directly.
 */
@PublishedApi
internal fun getProgressionLastElementLong(start: Long, end: Long, step: Long): Long = when {
    step > 0 -> if (start >= end) end else
        end - differenceModuloLong(end, start, step)
    step < 0 -> if (start <= end) end else
        end + differenceModuloLong(start, end, -step)
    else -> throw IllegalArgumentException("Step is zero.")
}

private fun Int.modInt(other: Int): Int {
    val result = this % other
    // Kotlin % keeps the dividend's sign; adding other moves a negative remainder into [0, other)
    // when other is positive.
    return if (result >= 0) result else result + other
}

private fun Long.modLong(other: Long): Long {
    val result = this % other
    return if (result >= 0) result else result + other
}
