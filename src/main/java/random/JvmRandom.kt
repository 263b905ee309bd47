/*
 * Gives each thread its own lazily created java.util.Random through a ThreadLocal, so threads
 * never share one generator.
 */
package random

import java.util.Random

class JvmRandom : PlatformRandom() {

    private val holder = JvmRandomHolder()
    override val random: Random
        get() = holder.get()
}

class JvmRandomHolder internal constructor() : ThreadLocal<Random>() {
    override fun initialValue(): Random {
        return Random()
    }
}
