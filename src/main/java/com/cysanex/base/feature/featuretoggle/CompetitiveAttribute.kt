/*
 * Holds two optional competitive flags and reduces them to one text key. Cheaper price wins over
 * faster delivery, and the result is an empty string when neither flag is true.
 */
package com.cysanex.base.feature.featuretoggle

data class CompetitiveAttribute(
    val possibleCheaperPrice: Boolean? = false,
    val possibleFasterDelivery: Boolean? = false,
) {
    companion object {
        const val POSSIBLE_CHEAPER_PRICE_TEXT = "possibleCheaperPrice"
        const val POSSIBLE_FASTER_DELIVERY_TEXT = "possibleFasterDelivery"
    }

    fun getCompetitiveAttributes(): String {
        // Comparing with == true makes a null flag count as false.
        return if (possibleCheaperPrice == true)
            POSSIBLE_CHEAPER_PRICE_TEXT
        else if (possibleFasterDelivery == true)
            POSSIBLE_FASTER_DELIVERY_TEXT
        else ""

    }
}
