/*
 * Wraps a single untyped nullable field, null by default, with data class equality.
 */
package com.jalladex.carrefouruae.feature.home.remote.model.apigee

data class PriceRange(
    val any: Any? = null
)
