package com.jalladex.carrefouruae.feature.pdp.domain.contract

import android.os.Parcelable

/**
 * One customer review of a product: who wrote it, when, the headline, the text and the rating.
 */
interface ReviewContract : Parcelable {
    val id: String?
    val alias: String?
    val date: String?
    val headline: String?
    val comment: String?
    val rating: Double?
    val principal: PrincipalContract?
}
