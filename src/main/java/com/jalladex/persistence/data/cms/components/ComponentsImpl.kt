/*
 * Implements the components repository by passing each call straight to the injected DAO, keyed by
 * a unique id, with no caching or changes to the data.
 */
package com.jalladex.persistence.data.cms.components

import com.jalladex.persistence.data.cms.components.feed.ComponentsFeedEntity

class ComponentsImpl(private val componentsDao: ComponentsDao) : ComponentsRepository {

    override fun deleteComponents(uid: String) {
        componentsDao.deleteComponents(uid)
    }

    /**
     * The nullable result from the DAO is returned unchanged.
     */
    override fun getComponents(uid: String): ComponentsFeedEntity? = componentsDao.getData(uid)

    override fun insertComponents(data: ComponentsFeedEntity) {
        componentsDao.insert(data)
    }
}
