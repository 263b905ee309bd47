package com.jalladex.carrefouruae.api.model.voucher

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A MyClub voucher. availability is "3" while the voucher is activated and "1" while it can be
 * activated; numvouchers is the number that activates it, xml_ean its barcode, numhome the card it
 * belongs to and voucher_name its web code. Dates come as "yyyy-MM-dd HH:mm:ss"; amounts as text.
 */
@Parcelize
data class Voucher(
    val numvouchers: String? = null,
    val amount: String? = null,
    val begin_date: String? = null,
    val expiration_date: String? = null,
    val numhome: String? = null,
    val voucher_name: String? = null,
    val xml_ean: String? = null,
    val availability: String? = null
) : Parcelable
