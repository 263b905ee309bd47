package com.jalladex.persistence.data.cms.basecms

import com.jalladex.persistence.data.dorbetor.feed.PageComponentsFeedEntity

/**
 * What a CMS page shows: the stored page components, and whether they are still loading (or, for
 * the deals tab, whether they are a promotion).
 */
data class Components(
    val contentEntity: PageComponentsFeedEntity?,
    val showProgress: Boolean
)
