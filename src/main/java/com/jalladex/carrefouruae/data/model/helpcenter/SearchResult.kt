/*
 * Describes one search hit: its id, like count, section title, title and type string.
 */
package com.jalladex.carrefouruae.data.model.helpcenter

data class SearchResult(
        val id: Int,
        val likecount: Int,
        val sectionTitle: String,
        val title: String,
        val type: String
)
