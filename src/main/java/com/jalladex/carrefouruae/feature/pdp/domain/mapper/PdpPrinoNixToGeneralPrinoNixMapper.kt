package com.jalladex.carrefouruae.feature.pdp.domain.mapper

import com.jalladex.carrefouruae.feature.pdp.domain.promobadges.PrinoNix as PdpPrinoNix
import com.jalladex.persistence.data.product.model.PrinoNix
import com.jalladex.persistence.data.product.model.PrinoNixText

/**
 * Turns a product page badge into the badge the product tiles draw. The badge's text is looked up
 * under textKey (the caller's language or store key), falling back to its first text when there is
 * none under that key; type, priority and bundle carry over.
 */
class PdpPrinoNixToGeneralPrinoNixMapper(private val textKey: String?) {

    /**
     * Null in, null out.
     */
    fun map(badge: PdpPrinoNix?): PrinoNix? {
        if (badge == null) return null
        val badgeText = textKey?.let { badge.text[it] } ?: badge.text.values.firstOrNull()
        val text = badgeText?.let {
            val full = listOf(it.boldText, it.normalText).filter { part -> part.isNotEmpty() }
                .joinToString(" ")
            PrinoNixText(
                text = it.normalText,
                boldText = it.boldText,
                shortText = full,
                longText = full,
                description = full
            )
        }
        return PrinoNix(
            type = badge.type,
            priority = badge.priority.toString(),
            text = text,
            bundleInfo = badge.bundleInfo
        )
    }
}
