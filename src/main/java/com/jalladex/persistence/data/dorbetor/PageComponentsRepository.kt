package com.jalladex.persistence.data.dorbetor

import androidx.lifecycle.LiveData
import com.jalladex.persistence.data.dorbetor.feed.PageComponentsFeedEntity

/**
 * The components of CMS pages and tabs as last fetched, kept on the device by page key.
 */
interface PageComponentsRepository {

    fun getPageComponents(categoryId: String?): LiveData<PageComponentsFeedEntity?>

    fun getTabsPageComponents(categoryId: String?): PageComponentsFeedEntity?

    fun insertPageComponents(pageComponentsFeedEntity: PageComponentsFeedEntity)

    fun clearDb()

    fun clearLocalPageComponent(pageId: String)
}
