/*
 * Implements the RandomCore primitives by reading from the java.util.Random that a subclass
 * supplies through random, which is fetched again on every call.
 */
package random

import java.util.Random

/**
 * [RandomCore] backed by a [java.util.Random].
 */
abstract class PlatformRandom : RandomCore() {
    abstract val random: Random
    override fun nextBits(bitCount: Int): Int = random.nextInt().takeUpperBits(bitCount)
    override fun nextBytes(array: ByteArray): ByteArray = array.apply { random.nextBytes(this) }
    override fun nextInt(): Int = random.nextInt()
    override fun nextInt(until: Int): Int = random.nextInt(until)
}
