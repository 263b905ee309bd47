package util.collections

/** The shared empty arrays and the hash search of [SimpleArrayMap]. */
internal object ArrayHelpers {

    @JvmField
    val EMPTY_HASHES = IntArray(0)

    @JvmField
    val EMPTY_OBJECTS = arrayOfNulls<Any>(0)

    /**
     * Binary search for [value] in the first [size] entries of the ascending [array]: its index, or
     * the inverted insertion point (-(point) - 1) when it is absent.
     */
    fun binarySearch(array: IntArray, size: Int, value: Int): Int {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            val mid = (lo + hi).ushr(1)
            val midVal = array[mid]
            when {
                midVal < value -> lo = mid + 1
                midVal > value -> hi = mid - 1
                else -> return mid
            }
        }
        return lo.inv()
    }
}
