/*
 * Pairs each of the two product kinds with its PdpConstants type string.
 */
package com.jalladex.carrefouruae.feature.pdp.domain.utils

enum class Food(val value: String) {
    NON_FOOD(PdpConstants.NON_FOOD_PRODUCT_TYPE),
    FOOD(PdpConstants.FOOD_PRODUCT_TYPE)
}
