package com.cysanex.base.feature.search.model

/**
 * Data class representing the experiment result from GrowthBook
 * @property searchServiceValue The search service identifier
 * @property variationId The variation id from the experiment, or -1 if there is none
 * @property value The full value map from the feature flag
 */
data class SearchExperimentModel(
    val searchServiceValue: String,
    val variationId: Int,
    val value: Map<String, String>
)
