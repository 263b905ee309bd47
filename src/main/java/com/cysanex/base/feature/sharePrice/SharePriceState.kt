/*
 * Share-price states that SharePriceHelper assigns; @Keep preserves them under shrinking.
 */
package com.cysanex.base.feature.sharePrice

import androidx.annotation.Keep

@Keep
enum class SharePriceState {
    SHARE_PRICE_USER,
    SHARE_SAVE_USER,
    NO_SHARE_PRODUCT,
}
