/*
 * Parcelable response carrying one flag mapped from the JSON key isSupported; its constructor
 * default is false.
 */
package com.jalladex.persistence.data.address

import android.os.Parcelable
import com.jalladex.persistence.data.base.IAcceptableResponse
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class CoverageArea(
        @SerializedName("isSupported")
        val isSupported: Boolean = false,
) : IAcceptableResponse, Parcelable
