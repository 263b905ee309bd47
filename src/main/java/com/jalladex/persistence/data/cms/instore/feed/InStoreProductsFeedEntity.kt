/*
 * Pairs a unique id with its in-store product list, which may be null.
 */
package com.jalladex.persistence.data.cms.instore.feed

import com.jalladex.persistence.data.cms.instore.model.InStoreProductsChildren

data class InStoreProductsFeedEntity(
    val uniqueId: String,
    val inStoreProductsList: List<InStoreProductsChildren>?
)
