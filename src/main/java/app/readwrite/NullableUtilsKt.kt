/*
 * Gives nullable primitives fallback defaults, and moves one element of a list to a new position,
 * returning a new list without changing the original.
 */
package app.readwrite

internal fun Boolean?.booleanOrTrue() = this ?: true
internal fun Boolean?.booleanOrFalse() = this ?: false
internal fun Float?.floatOrZero() = this ?: 0f
internal fun Double?.doubleOrZero() = this ?: 0.0
internal fun Int?.intOrZero() = this ?: 0
internal fun Long?.longOrZero() = this ?: 0L

internal fun <T> List<T>.moveToIndex(dragItem: T, highlightedIndex: Int): List<T> {
	var currentQuestionIndex = this.indexOf(dragItem)
	// if the item does not exist in the list, just return
	if (currentQuestionIndex == -1) return this
	return this.toMutableList().apply { 
		// Removal comes first, so highlightedIndex counts positions in the shortened list: moving
		// a in [a,b,c] to 2 gives [b,c,a].
		removeAt(currentQuestionIndex)
		add(highlightedIndex, dragItem)
	}
}
