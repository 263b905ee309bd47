package app.wallet.model2

import com.google.gson.annotations.SerializedName

/**
 * Which page of the wallet's transactions this is, and whether another follows.
 */
data class PageInfo(
    @SerializedName("pageNumber") val pageNumber: Int?,
    @SerializedName("hasNext") val hasNext: Boolean?
)
