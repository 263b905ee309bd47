/*
 * Gson response wrapper that holds the in-store product children.
 */
package com.jalladex.persistence.data.cms.instore.model

import com.jalladex.persistence.data.base.PersistenceBaseResponse
import com.google.gson.annotations.SerializedName

data class InStoreProductsResponse(@SerializedName("children") val children: List<InStoreProductsChildren>? = null) : PersistenceBaseResponse {

    /**
     * Builds a new response that shares the same children list; the list itself is not duplicated.
     */
    fun copy(): InStoreProductsResponse = InStoreProductsResponse(children)
}
