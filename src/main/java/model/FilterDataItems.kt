/*
 * Holds a filter label with a mutable checked flag.
 */
package model

data class FilterDataItems(
    val filterDataItems: String,
    var checked: Boolean
)
