package random

/**
 * The upper [bitCount] bits of this Int as a non-negative number (0 when bitCount is 0): for
 * 0xF0000000 and 4 bits, 0xF.
 */
internal fun Int.takeUpperBits(bitCount: Int): Int =
    this.ushr(32 - bitCount) and (-bitCount).shr(31)

/** The base-2 logarithm of a positive power of two: 8 gives 3. */
internal fun Int.fastLog2(): Int = 31 - Integer.numberOfLeadingZeros(this)

/** A random range must not be empty: [until] has to be above [from]. */
internal fun checkRangeBounds(from: Int, until: Int) =
    require(until > from) { "Random range is empty: [$from, $until)." }
