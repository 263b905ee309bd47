/*
 * Gson-mapped reply that carries page components under "data" and implements IAcceptableResponse.
 */
package com.jalladex.persistence.data.dorbetor.feed

import com.jalladex.persistence.data.base.IAcceptableResponse
import com.jalladex.persistence.data.cms.basecms.PageComponent
import com.google.gson.annotations.SerializedName

class PageComponentsByIdResponse : IAcceptableResponse {

    /**
     * Starts as an empty list, so a reply with no "data" key keeps it empty.
     */
    @SerializedName("data")
    val components: List<PageComponent> = emptyList()
}
