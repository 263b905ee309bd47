package com.jalladex.carrefouruae.feature.pdp.domain.promobadges

/**
 * How a product page badge is drawn: the order-amend badge or a general text sticker.
 */
enum class PrinoNixStickerType {
    ORDER,
    GENERAL
}
