/*
 * Compares values with null ordered first, and compares two objects by selectors in turn, where
 * the first nonzero selector result decides.
 */
package comparisons

import java.util.Comparator

@Suppress("UNCHECKED_CAST")
fun <T : Comparable<*>?> compareValues(a: T?, b: T?): Int {
    // Same reference, including two nulls, gives 0, so compareValues(null, 3) is -1 and
    // compareValues(3, null) is 1.
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1
    return (a as Comparable<T>).compareTo(b)
}


fun <T> compareValuesBy(
    a: T,
    b: T,
    vararg selectors: (T) -> Comparable<*>?
): Int {
    require(selectors.isNotEmpty()) { "Failed requirement." }

    return compareValuesByImpl(a, b, selectors)
}

private fun <T> compareValuesByImpl(
    a: T,
    b: T,
    selectors: Array<out (T) -> Comparable<*>?>
): Int {
    for (fn in selectors) {
        val v = compareValues(fn(a), fn(b))
        if (v != 0) return v
    }
    return 0
}

@Suppress("UNCHECKED_CAST")
public fun <T : Comparable<T>> naturalOrder(): Comparator<T> = NaturalOrderComparator as Comparator<T>
