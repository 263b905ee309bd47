package com.jalladex.carrefouruae.feature.pdp.domain.contract

/**
 * A sticker shown on a product (a badge such as "new" or "best seller"): its code, label and type.
 */
interface StickerContract {
    val code: String
    val name: String
    val type: String?
}
