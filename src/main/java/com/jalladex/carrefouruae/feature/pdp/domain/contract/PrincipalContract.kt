package com.jalladex.carrefouruae.feature.pdp.domain.contract

import android.os.Parcelable

/**
 * The customer account a review belongs to.
 */
interface PrincipalContract : Parcelable {
    val uid: String?
    val name: String?
}
