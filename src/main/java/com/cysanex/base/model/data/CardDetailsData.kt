/*
 * Mutable card fields, all nullable and made Parcelable through Parcelize; name defaults to null
 * when omitted.
 */
package com.cysanex.base.model.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CardDetailsData(
    var number: String?,
    var expireDate: String?,
    var name: String? = null
) : Parcelable
