/*
 * Supplies random values from the calling thread's ThreadLocalRandom, looked up again on every
 * call.
 */
package app.util.random

import random.PlatformRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomProvider : PlatformRandom() {
    override fun nextInt(fromInclusive: Int, untilExclusive: Int): Int =
        ThreadLocalRandom.current().nextInt(fromInclusive, untilExclusive)

    /**
     * Not cached, because each thread must use its own instance.
     */
    override val random: Random
        get() = ThreadLocalRandom.current()
}
