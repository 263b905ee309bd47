package ui.autocomplete

/**
 * An entry that [AutoCompleteBox] can list and select.
 */
interface AutoCompleteItem
