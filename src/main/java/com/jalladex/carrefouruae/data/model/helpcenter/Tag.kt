/*
 * Parcelable wrapper around one text string, which @Parcelize writes into the parcel.
 */
package com.jalladex.carrefouruae.data.model.helpcenter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Tag(
        val text: String
) : Parcelable
