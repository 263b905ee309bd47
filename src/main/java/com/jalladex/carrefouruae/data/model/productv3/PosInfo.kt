/*
 * Holds three nullable strings, foodPos, expressPos and nonFoodPos, with no logic.
 */
package com.jalladex.carrefouruae.data.model.productv3

data class PosInfo(
    val foodPos: String?,
    val expressPos: String?,
    val nonFoodPos: String?
)
