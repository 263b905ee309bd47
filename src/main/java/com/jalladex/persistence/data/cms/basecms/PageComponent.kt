package com.jalladex.persistence.data.cms.basecms

import com.jalladex.persistence.data.cms.pagestructure.model.PageStructure
import com.jalladex.persistence.data.personlization.PlacementRequestData
import com.google.gson.annotations.SerializedName

/**
 * A component of a CMS page (a banner row, carousel, category circles, a strip...): its type, which
 * picks the view holder, its header and "view all" link, its template and its children. The page
 * view models set viewHolderType from the type; the page structure, the recommendation placements
 * and the automatic category flag are filled in at run time.
 */
data class PageComponent(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("header")
    var header: String? = null,
    @SerializedName("viewAll")
    var viewAll: String? = null,
    @SerializedName("viewAllCtaMobile")
    var viewAllCtaMobile: String? = null,
    @SerializedName("iconUrl")
    var iconUrl: String? = null,
    @SerializedName("componentTemplate")
    var componentTemplate: ComponentTemplate? = null,
    @SerializedName("externalLink")
    var externalLink: ExternalLink? = null,
    @SerializedName("pageChildComponents")
    var pageChildComponents: List<PageChildComponent> = emptyList(),
    var viewHolderType: Int = -1,
    var pageStructure: PageStructure? = null,
    var torvoRiaSuccessorData: List<PlacementRequestData>? = null,
    var isAutomaticCategoryCircle: Boolean = false,
    /** The row's own background: a colour, an image, and whether the colour spans the full width. */
    @SerializedName("backgroundColor")
    var backgroundColor: String? = null,
    @SerializedName("backgroundImage")
    var backgroundImage: String? = null,
    @SerializedName("renderBackgroundColor")
    var renderBackgroundColor: Boolean = false
) {

    /** The template a component is drawn with: its id and its kind (e.g. a points type, "V2"). */
    data class ComponentTemplate(
        @SerializedName("uid") var uid: String? = null,
        @SerializedName("type") var type: String? = null
    )

    /** The kind of template the component uses, or null without a template. */
    fun getComponentType(): String? = componentTemplate?.type

    companion object {
        /**
         * A new, empty component, for the rows a page adds of its own (the top navigation bar,
         * the value proposition, the scheduled tab), which then get their type and structure.
         */
        val `object`: PageComponent
            get() = PageComponent()
    }
}
