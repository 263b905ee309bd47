/*
 * Describes one sort option for an order list as Gson reads it from JSON, and turns its code into
 * a localized label through LocalizedStrings.
 */
package com.teldatec.features.postorder.data.models.orders

import android.content.Context

import com.google.gson.annotations.SerializedName
import com.teldatec.features.postorder.R

import app.ui.util.LocalizedStrings

import java.util.Locale

class Sort(
    @SerializedName("code") var code: String,
    @SerializedName("name") var name: Any? = null,
    @SerializedName("selected") var selected: Boolean? = null
) {

    fun getTranslatedName(context: Context): String {
        // Matching ignores case under the default locale, so a code of "ByDate" matches BY_DATE.
        // Any code other than the two constants yields an empty label.
        return when (code.lowercase(Locale.getDefault())) {
            BY_DATE -> LocalizedStrings.getString(context, R.string.order_sort_by_date)
            BY_ORDER_NUMBER -> LocalizedStrings.getString(context, R.string.order_sort_by_order_number)
            else -> ""
        }
    }

    companion object {
        val BY_DATE = "bydate"
        val BY_ORDER_NUMBER = "byordernumber"
    }
}
