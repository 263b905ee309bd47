/*
 * Holds one basket product that Gson fills from JSON and Parcelize passes between screens; its id
 * is private and read only through getId.
 */
package com.jalladex.carrefouruae.api.model.sns

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** One product already in the subscription basket. */
@Parcelize
class Products(
    @SerializedName("id") private val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("thumbnail") val thumbnail: String? = null,
    @SerializedName("quantity") val quantity: Double? = null
) : Parcelable {
    /**
     * Returns the id as given, null when none was.
     */
    fun getId(): String? = id
}
