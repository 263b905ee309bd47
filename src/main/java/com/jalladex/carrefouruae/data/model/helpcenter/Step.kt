/*
 * Parcelable step whose position can be reassigned after creation and whose icon may be null.
 */
package com.jalladex.carrefouruae.data.model.helpcenter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Step(
        val text: String,
        var position: Int,
        val icon: String?
) : Parcelable
