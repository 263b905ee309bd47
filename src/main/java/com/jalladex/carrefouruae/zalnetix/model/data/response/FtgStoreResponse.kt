package com.jalladex.carrefouruae.zalnetix.model.data.response

import com.jalladex.persistence.data.base.BaseResponse
import com.google.gson.annotations.SerializedName
import stores.BurnBitBasket

/**
 * Both store fields may be null when their key is absent, so callers must null-check.
 */
class FtgStoreResponse : BaseResponse<FtgStoreResponse.Item>() {
    data class Item(
        @SerializedName("found_stores")
        val foundStores: BurnBitBasket? = null,
        @SerializedName("all_stores")
        val allStores: BurnBitBasket? = null
    )
}
