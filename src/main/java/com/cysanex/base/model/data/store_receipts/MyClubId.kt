package com.cysanex.base.model.data.store_receipts

import com.google.gson.annotations.SerializedName

/**
 * The request body of the store receipts call: the member's club id.
 */
data class MyClubId(@SerializedName("myClubId") val myClubId: String?)
