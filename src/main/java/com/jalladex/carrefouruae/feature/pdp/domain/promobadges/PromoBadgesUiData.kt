package com.jalladex.carrefouruae.feature.pdp.domain.promobadges

import android.graphics.drawable.Drawable
import android.text.Spanned
import androidx.databinding.ObservableField

/**
 * One badge as the product page draws it: its text (observable, so a countdown can rewrite it),
 * text colour and background, the kind of sticker, and for a timed discount its end time
 * (epoch millis) and the seconds left when it was built. Lower priority values come first.
 */
class PromoBadgesUiData(
    val text: ObservableField<Spanned>,
    val textColor: Int,
    val backgroundDrawable: Drawable?,
    stickerType: PrinoNixStickerType = PrinoNixStickerType.GENERAL,
    endMillis: Long = 0L,
    remainingTimeSeconds: Long = 0L,
    val priority: Int = 0
) {
    val prinoNixStickerType: PrinoNixStickerType = stickerType

    val offerEndDate: Long = endMillis

    val offerValidTime: Long = remainingTimeSeconds
}
