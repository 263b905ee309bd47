package com.jalladex.carrefouruae.feature.pdp.domain.contract

import java.io.Serializable

/**
 * One picture of a product's gallery. Serializable, because the zoom screen takes the gallery as an
 * Intent extra.
 */
interface ProductGalleryContract : Serializable {
    val image: String?
}
