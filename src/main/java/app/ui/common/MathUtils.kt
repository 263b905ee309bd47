/*
 * In isOdd, negative odd values give a remainder of -1, so they count.
 */
package app.ui.common

class MathUtils {
    fun min(first: Int, second: Int): Int = if (first < second) first else second
    fun isOdd(value: Int): Boolean = value % 2 != 0
}
