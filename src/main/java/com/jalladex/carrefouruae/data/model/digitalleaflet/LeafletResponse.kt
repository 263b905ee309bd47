package com.jalladex.carrefouruae.data.model.digitalleaflet

import com.google.gson.annotations.SerializedName
import com.jalladex.persistence.data.base.AcceptableResponse

/**
 * The leaflet structure page: its components, told apart by mobileComponentType (the label, the
 * leaflet and its product category).
 */
data class LeafletResponse(
    @SerializedName("componentList")
    val componentList: List<LeafletComponent> = emptyList()
) : AcceptableResponse

/**
 * One component of the leaflet page. The label's and the leaflet's data arrive as JSON in
 * subtitle; the category component names its category in successorId.
 */
data class LeafletComponent(
    @SerializedName("mobileComponentType") val mobileComponentType: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("successorId") val successorId: List<String>? = null
)
