package com.jalladex.persistence.data.cms.components

import com.jalladex.persistence.data.cms.components.feed.ComponentsFeedEntity

/**
 * The children of CMS components as last fetched, kept on the device by component uid.
 */
interface ComponentsRepository {

    fun deleteComponents(uid: String)

    fun getComponents(uid: String): ComponentsFeedEntity?

    fun insertComponents(data: ComponentsFeedEntity)
}
