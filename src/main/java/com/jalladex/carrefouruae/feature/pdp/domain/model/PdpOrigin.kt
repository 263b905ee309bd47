package com.jalladex.carrefouruae.feature.pdp.domain.model

/**
 * Where the customer came to a product page from: a category (value is its name) or a search
 * (value is the search terms). Each kind is a single shared instance.
 */
sealed class PdpOrigin {
    var value: String? = null

    object PdpOriginCategory : PdpOrigin()

    object PdpOriginSearch : PdpOrigin()
}
