package listutils

/**
 * Returns a copy of this list with [item] inserted at [index], e.g. [A, B].insertItem(P, 0) gives [P, A, B].
 */
fun <T> List<T>.insertItem(item: T, index: Int): List<T> =
    toMutableList().apply { add(index, item) }
