package com.jalladex.persistence.data.cms.instore

import com.jalladex.persistence.data.cms.instore.feed.InStoreProductsFeedEntity

/**
 * The in-store product lists as last fetched, kept on the device by component uid.
 */
interface InStoreProductsRepository {

    fun clearDb(uid: String?)

    fun getCmsComponent(uid: String?): InStoreProductsFeedEntity

    fun insertCmsComponent(inStoreProductsFeedEntity: InStoreProductsFeedEntity)
}
