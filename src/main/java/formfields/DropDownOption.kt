package formfields

/**
 * One option of a form's drop-down: the text shown and, for a country, the drawable of its flag
 * (null: no flag, the text stands alone).
 */
data class DropDownOption(
    val text: String,
    val icon: Int? = null,
)
