/*
 * Models a response whose payload Item holds two optional store groups, read by Gson from the
 * found_stores and all_stores keys.
 */
package com.jalladex.carrefouruae.zalnetix.model.data.response

import com.jalladex.persistence.data.base.BaseResponse
import com.google.gson.annotations.SerializedName
import app.store.StoreGroup

class FtgStoreResponse : BaseResponse<FtgStoreResponse.Item>() {
    data class Item(
        @SerializedName("found_stores")
        val foundStores: StoreGroup? = null,
        @SerializedName("all_stores")
        val allStores: StoreGroup? = null
    )
}
