package com.jalladex.persistence.data.cms.pagestructure.model

import com.google.gson.annotations.SerializedName

/**
 * The top of a CMS page: its navigation tabs (standard, express and the other services), in the
 * order the page shows them.
 */
data class PageStructure(
    @SerializedName("topNavigations")
    var topNavigations: List<TopNavigationBar> = emptyList()
)
