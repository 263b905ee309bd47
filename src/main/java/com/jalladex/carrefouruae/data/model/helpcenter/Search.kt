/*
 * Holds a title, a description and placeholder text, all of them non-null strings.
 */
package com.jalladex.carrefouruae.data.model.helpcenter

data class Search(
        val description: String,
        val placeholder: String,
        val title: String
)
