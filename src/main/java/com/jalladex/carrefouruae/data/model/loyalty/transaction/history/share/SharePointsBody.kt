/*
 * Request body carrying a points amount as a string under the key points_to_transfer.
 */
package com.jalladex.carrefouruae.data.model.loyalty.transaction.history.share

import com.google.gson.annotations.SerializedName

data class SharePointsBody(@SerializedName("points_to_transfer") var transferedPoints:String) {
    /**
     * Takes transferedPoints on first read and keeps that value even if transferedPoints is
     * reassigned afterwards.
     */
    val points_to_transfer: String by lazy { transferedPoints }

}
