/*
 * Gson-mapped page payload: a numeric id, an optional name and uid, the component list under
 * "page_components", errors, and the "meta_data" items. It also implements
 * PersistenceBaseResponse.
 */
package com.jalladex.persistence.data.dorbetor.feed

import com.jalladex.persistence.data.base.PersistenceBaseResponse
import com.jalladex.persistence.data.cms.basecms.PageComponent
import com.google.gson.annotations.SerializedName

data class PageComponentsResponseData(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("uid") val uid: String?,
    @SerializedName("page_components") val components: List<PageComponent>,
    val errors: List<Any>,
    @SerializedName("meta_data") val metaData: List<MetaDataItem>
) : PersistenceBaseResponse
