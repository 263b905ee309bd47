package com.jalladex.carrefouruae.feature.pdp.domain.model

/**
 * The kind of service a product page offers next to a product: an extended warranty or cover for
 * accidental damage. Listeners are told which kind a tap belongs to.
 */
sealed class WarrantyType
