package autocomplete

/**
 * Wraps one value for the autocomplete dropdown.
 */
class AutoCompleteItem<T>(val value: T) : ui.autocomplete.AutoCompleteItem

/** Wraps the values that [include] (index, value) accepts, in their order. */
fun <T> List<T>.toAutoCompleteItems(include: (Int, T) -> Boolean): List<AutoCompleteItem<T>> =
    filterIndexed(include).map { AutoCompleteItem(it) }
