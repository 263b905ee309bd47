/*
 * Implements PageComponentsRepository as a thin pass-through: each call goes straight to
 * PageComponentsDao, with no caching, mapping or threading added here.
 */
package com.jalladex.persistence.data.dorbetor

import com.jalladex.persistence.data.dorbetor.feed.PageComponentsFeedEntity

class PageComponentsImpl(
    private val pageComponentsDao: PageComponentsDao
) : PageComponentsRepository {

    override fun getPageComponents(categoryId: String?) = pageComponentsDao.getPageComponents(categoryId)

    override fun getTabsPageComponents(categoryId: String?) = pageComponentsDao.getTabsPageComponents(categoryId)

    override fun insertPageComponents(pageComponentsFeedEntity: PageComponentsFeedEntity) {
        pageComponentsDao.insertOrUpdate(pageComponentsFeedEntity)
    }

    override fun clearDb() {
        pageComponentsDao.clearTable()
    }

    override fun clearLocalPageComponent(pageId: String) {
        // pageId fills the categoryId primary key; plainId and pageComponents stay null.
        pageComponentsDao.delete(PageComponentsFeedEntity(pageId))
    }
}
