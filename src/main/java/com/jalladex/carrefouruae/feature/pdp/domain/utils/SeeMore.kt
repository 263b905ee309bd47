/*
 * Four constants naming product detail sections, with no data or behaviour.
 */
package com.jalladex.carrefouruae.feature.pdp.domain.utils

enum class SeeMore {
    DESCRIPTION,
    TECHNICAL_DETAIL,
    INFORMATION,
    HIGHLIGHT
}
