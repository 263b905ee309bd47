/*
 * Folds the first value and any extra varargs through Math.max or Math.min; with no extra values,
 * the first value is returned as is.
 */
package comparisons

fun max(first: Float, vararg other: Float): Float {
    var max = first
    for (element in other) {
        max = Math.max(max, element)
    }
    return max
}

fun max(first: Int, vararg other: Int): Int {
    var max = first
    for (element in other) {
        max = Math.max(max, element)
    }
    return max
}

fun min(first: Float, vararg other: Float): Float {
    var min = first
    for (element in other) {
        min = Math.min(min, element)
    }
    return min
}
