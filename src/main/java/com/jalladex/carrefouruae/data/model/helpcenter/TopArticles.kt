/*
 * Pairs a title with a read-only list of Article items.
 */
package com.jalladex.carrefouruae.data.model.helpcenter

data class TopArticles(
        val articles: List<Article>,
        val title: String
)
