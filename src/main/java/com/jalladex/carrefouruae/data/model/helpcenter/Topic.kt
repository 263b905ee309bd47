/*
 * Parcelable topic with an id, a title and a type string, all immutable and non-null.
 */
package com.jalladex.carrefouruae.data.model.helpcenter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Topic(
        val id: Int,
        val title: String,
        val type: String
) : Parcelable
