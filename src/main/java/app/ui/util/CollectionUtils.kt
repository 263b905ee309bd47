package app.ui.util

import java.util.HashMap

object CollectionUtils {
    /**
     * Skips null or empty keys, null values and empty strings; an existing entry then stays
     * unchanged.
     */
    fun putIfPresent(map: MutableMap<String, in Any>, key: String?, value: Any?) {
        if (key == null || key.isEmpty()) return
        if (value == null) return
        if (value is String && value.isEmpty()) return

        map[key] = value
    }

    /**
     * False for negative indexes and for any index into an empty list.
     */
    fun <T> isValidIndex(list: List<T>, index: Int): Boolean = index in list.indices

    /** A new mutable list holding just the one element. */
    fun <T> singletonList(element: T): MutableList<T> = mutableListOf(element)

    /** A copy of the given elements as a list. */
    fun <T> toList(elements: Iterable<T>): List<T> = elements.toList()
}
