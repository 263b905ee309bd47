/*
 * Wraps a single text string; as a plain class, its equality compares references.
 */
package com.jalladex.carrefouruae.data.model.helpcenter

class SearchQuery(
        val text: String
)
