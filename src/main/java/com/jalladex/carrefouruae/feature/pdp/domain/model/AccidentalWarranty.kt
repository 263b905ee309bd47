package com.jalladex.carrefouruae.feature.pdp.domain.model

/**
 * Cover for accidental damage.
 */
object AccidentalWarranty : WarrantyType()
