package com.jalladex.persistence.data.cms.basecms

import com.jalladex.persistence.data.criteo.Criteo
import com.jalladex.persistence.data.deliveryslots.DeliverySlot
import com.jalladex.persistence.data.switchcountry.GamClp
import com.google.gson.annotations.SerializedName

/**
 * One child of a CMS page component: a tile, banner, circle, link or ad slot, with its texts, media,
 * colours, link, banner timer and ad placement. The view holders read the fields they show; the ad
 * helpers fill criteo and bannerType at run time, and the view models set viewHolderType and
 * componentId (the parent component's id).
 */
data class PageChildComponent(
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("subtitle")
    var subtitle: String? = null,
    @SerializedName("titleLoggedIn")
    var titleLoggedIn: String? = null,
    @SerializedName("media")
    var media: String? = null,
    @SerializedName("mediaMobile")
    var mediaMobile: String? = null,
    @SerializedName("backgroundColor")
    var backgroundColor: String? = null,
    @SerializedName("backgroundImage")
    var backgroundImage: String? = null,
    @SerializedName("backgroundImageForItem")
    var backgroundImageForItem: String? = null,
    @SerializedName("mediaVideo")
    var mediaVideo: String? = null,
    @SerializedName("subMedia")
    var subMedia: String? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("fontColor")
    var fontColor: String? = null,
    @SerializedName("fontColorComp")
    var fontColorComp: String? = null,
    @SerializedName("titleFontColor")
    var titleFontColor: String? = null,
    @SerializedName("subTitleFontColor")
    var subTitleFontColor: String? = null,
    @SerializedName("textFontColor")
    var textFontColor: String? = null,
    @SerializedName("text")
    var text: String? = null,
    @SerializedName("content")
    var content: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("ctaUrlMobile")
    var ctaUrlMobile: String? = null,
    @SerializedName("ctaUrlApp")
    var ctaUrlApp: String? = null,
    @SerializedName("couponCode")
    var couponCode: String? = null,
    @SerializedName("viewType")
    var viewType: String? = null,
    @SerializedName("timeStartAt")
    var timeStartAt: String? = null,
    @SerializedName("timerEndAt")
    var timerEndAt: String? = null,
    @SerializedName("timerPosition")
    var timerPosition: String? = null,
    @SerializedName("timerDigitsColor")
    var timerDigitsColor: String? = null,
    @SerializedName("timerTextColor")
    var timerTextColor: String? = null,
    @SerializedName("timerBackgroundColor")
    var timerBackgroundColor: String? = null,
    @SerializedName("placementId")
    var placementId: String? = null,
    @SerializedName("placementIdApp")
    var placementIdApp: String? = null,
    @SerializedName("placementIdMobile")
    var placementIdMobile: String? = null,
    @SerializedName("adPlatform")
    var adPlatform: String? = null,
    @SerializedName("externalLink")
    var externalLink: ExternalLink? = null,
    @SerializedName("criteo")
    var criteo: Criteo? = null,
    @SerializedName("gam")
    var gam: GamClp? = null,
    @SerializedName("categories")
    var categories: CategoriesParent? = null,
    @SerializedName("nextAvailableSlot")
    var nextAvailableSlot: DeliverySlot? = null,
    /** 2 shows the child as an ad banner; 0 (no ad, or an ad that is off) shows nothing. */
    @SerializedName("bannerType")
    var bannerType: Int = 0,
    @SerializedName("isLoggedIn")
    var isLoggedIn: Boolean = false,
    @SerializedName("renderBackgroundColor")
    var renderBackgroundColor: Boolean? = null,
    @SerializedName("productIds")
    var productIds: List<String>? = null,
    @SerializedName("productsWithFilter")
    var productsWithFilter: List<ManualCarouselSearchPayload>? = null,
    /** The listing row an ad slot goes to. */
    @SerializedName("rowCount")
    var rowCount: Int? = null,
    @SerializedName("categoryId")
    var categoryId: String? = null,
    @SerializedName("filters")
    var filters: Map<String, Any?>? = null,
    var componentId: String? = null,
    var viewHolderType: Int = -1
) : CmsFeed() {

    companion object {
        /**
         * A category circle built from a category facet of the product listing: the facet's name
         * and thumbnail make the circle, its media and colour its background, and its link is
         * opened on a tap.
         */
        @JvmStatic
        fun getComponentForFilterObject(
            name: String?,
            thumbnail: String?,
            media: String?,
            bgColor: String?,
            ctaUrl: String?
        ): PageChildComponent = PageChildComponent(
            title = name,
            name = name,
            media = thumbnail,
            backgroundImage = media,
            backgroundColor = bgColor,
            ctaUrlMobile = ctaUrl,
            ctaUrlApp = ctaUrl
        )
    }
}
