/*
 * Operations the content lambda calls on the dropdown: query, selection listener, expansion.
 */
package ui.autocomplete

interface AutoCompleteState<T : AutoCompleteItem> : AutoCompleteStyle {
    fun setQuery(query: String)
    fun setOnItemSelected(listener: (T) -> Unit)
    fun setExpanded(expanded: Boolean)
}
