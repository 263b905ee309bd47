/*
 * Defines an abstract random source: subclasses supply raw bits, bytes and ints, and this class
 * builds bounded range sampling on top of them. The companion Default forwards every call to a
 * strategy created once from ThrowableHelperHolder. Default serializes as a marker token, so
 * deserializing yields Default again.
 */
package random

import java.io.Serializable
import app.util.ThrowableHelperHolder

abstract class RandomCore {

    abstract fun nextBits(bitCount: Int): Int

    open fun nextBytes(size: Int): ByteArray {
        val v = ByteArray(size); return nextBytes(v)
    }

    abstract fun nextBytes(array: ByteArray): ByteArray

    abstract fun nextInt(): Int

    abstract fun nextInt(until: Int): Int

    open fun nextInt(from: Int, until: Int): Int {
        checkRangeBounds(from, until)

        // n is the range width, and it can overflow. For example, from -2 and until Int.MAX_VALUE
        // give a negative n, which takes the rejection branch below.
        val n = until - from

        if (n > 0 || n == Int.MIN_VALUE) {
            // A power-of-two width needs only its log2 in bits: for n 8, three random bits give 0
            // to 7 directly.
            if (n and -n == n) {
                return from + nextBits(n.fastLog2())
            }

            var bits: Int
            var value: Int
            do {
                bits = nextInt().ushr(1)
                value = bits % n
            } while (bits - value + (n - 1) < 0) // while the last chunk of candidates is incomplete...

            return from + value
        } else {
            var v: Int
            do {
                v = nextInt()
            } while (v !in from until until)

            return v
        }
    }


    companion object Default : RandomCore(), Serializable {

        private val default: RandomCore = ThrowableHelperHolder.helper.createStrategy()

        override fun nextBits(bitCount: Int): Int = default.nextBits(bitCount)
        override fun nextBytes(size: Int): ByteArray = default.nextBytes(size)
        override fun nextBytes(array: ByteArray): ByteArray = default.nextBytes(array)
        override fun nextInt(): Int = default.nextInt()
        override fun nextInt(until: Int): Int = default.nextInt(until)
        override fun nextInt(from: Int, until: Int): Int = default.nextInt(from, until)

        private object SerializedDefault : Serializable {
            private fun readResolve(): Any = Default
        }

        /**
         * Serialization writes the marker object, whose readResolve returns Default, so the
         * singleton is kept.
         */
        private fun writeReplace(): Any = SerializedDefault
    }
}
