package com.jalladex.carrefouruae.feature.pdp.domain.model

/**
 * One delivery promise of an offer: its type (e.g. "Express", "SLOTTED", "DEFAULT"), the offer it
 * belongs to and the promise text shown to the customer.
 */
data class DosInfo(
    val type: String?,
    val offerCode: String?,
    val deliveryTimeDescription: String?
)
