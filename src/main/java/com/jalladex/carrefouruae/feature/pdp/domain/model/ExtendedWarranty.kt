package com.jalladex.carrefouruae.feature.pdp.domain.model

/**
 * An extended warranty beyond the manufacturer's.
 */
object ExtendedWarranty : WarrantyType()
