/*
 * Carries a search experiment's event name, key and variation id, each null by default.
 */
package com.jalladex.carrefouruae.data.model.productv3

data class SearchGaExperimentInfo(
    val eventName: String? = null,
    val experimentKey: String? = null,
    val variationId: String? = null
)
