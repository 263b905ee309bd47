/*
 * Implements the in-store products repository by handing each clear, read and insert straight to
 * the DAO, keyed by a unique id that may be null.
 */
package com.jalladex.persistence.data.cms.instore

import com.jalladex.persistence.data.cms.instore.feed.InStoreProductsFeedEntity

class InStoreProductsImp(private val inStoreProductsDAO: InStoreProductsDAO) :
    InStoreProductsRepository {

    /**
     * The id is passed on as is, including null; the DAO decides which rows that clears.
     */
    override fun clearDb(uid: String?) {
        inStoreProductsDAO.clearTable(uid)
    }

    override fun getCmsComponent(uid: String?): InStoreProductsFeedEntity {
        return inStoreProductsDAO.getData(uid)
    }

    override fun insertCmsComponent(inStoreProductsFeedEntity: InStoreProductsFeedEntity) {
        inStoreProductsDAO.insert(inStoreProductsFeedEntity)
    }
}
