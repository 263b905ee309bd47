/*
 * Plain data holder for a help-center topic or service entry.
 */
package com.jalladex.carrefouruae.data.model.helpcenter

data class TopicAndService(
    val count: Int,
    val description: String,
    val iconUrl: String,
    val id: Int,
    val position: Int,
    val title: String
)
