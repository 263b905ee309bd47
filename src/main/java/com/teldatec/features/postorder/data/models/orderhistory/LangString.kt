package com.teldatec.features.postorder.data.models.orderhistory

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A text the backend sends in English and Arabic. */
@Parcelize
data class LangString(
    @SerializedName("en")
    var en: String? = null,

    @SerializedName("ar")
    var ar: String? = null
) : Parcelable {
    /** The Arabic text for "ar" when there is one, else the English text. */
    fun getString(language: String?): String? =
        if (language.equals("ar", true) && !ar.isNullOrEmpty()) ar else en
}
