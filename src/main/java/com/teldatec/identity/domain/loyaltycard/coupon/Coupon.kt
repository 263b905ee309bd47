package com.teldatec.identity.domain.loyaltycard.coupon

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A MyClub (cashback) coupon. availability is "3" while the coupon is activated and "1" while it
 * can be activated; numvouchers is the number that activates it and xml_ean its barcode. Dates
 * come as "yyyy-MM-dd HH:mm:ss"; amounts as text.
 */
@Parcelize
data class Coupon(
    val title: String? = null,
    val imageUrl: String? = null,
    @SerializedName("details_description") val detailsDescription: String? = null,
    val begin_date: String? = null,
    val expiration_date: String? = null,
    val numvouchers: String? = null,
    val availability: String? = null,
    val percentage: Boolean? = null,
    val precentageValue: String? = null,
    val amount: String? = null,
    val minvalue: String? = null,
    val unity: String? = null,
    val xml_ean: String? = null,
    val uidAction: String? = null,
    val uid: String? = null,
    val numServer: String? = null,
    val name: String? = null,
    val description: String? = null,
    val numOffer: String? = null,
    val subTitle: String? = null,
    val offerEndDate: String? = null
) : Parcelable
