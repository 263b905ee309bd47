/*
 * Top-level reply for a page-components request; the nullable "data" object holds the page's
 * details and components.
 */
package com.jalladex.persistence.data.dorbetor.feed

import com.jalladex.persistence.data.base.PersistenceBaseResponse
import com.google.gson.annotations.SerializedName

data class PageComponentsResponse(
    @SerializedName("data") val data: PageComponentsResponseData? = null
) : PersistenceBaseResponse
