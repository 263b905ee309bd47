/*
 * Holds one top navigation bar entry parsed by Gson from JSON, including its title, page links,
 * icons, pop-up text, nested components and service or product type; all fields are nullable,
 * mutable vars.
 */
package com.jalladex.persistence.data.cms.pagestructure.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson uses, and
 * absent keys stay null. The three unannotated fields are matched by the parsing Gson instance's
 * naming policy, which by default is the field name itself.
 */
data class TopNavigationBar(

        @SerializedName("id") var id: String? = null,
        @SerializedName("isAvailable") var isAvailable: Boolean? = null,
        @SerializedName("title") var title: String? = null,
        @SerializedName("pageType") var pageType: String? = null,
        @SerializedName("pageId") var pageId: String? = null,
        @SerializedName("dealsPageId") var dealsPageId: String? = null,
        @SerializedName("pagePath") var pagePath: String? = null,
        @SerializedName("components") var components: ArrayList<Components>? = null,
        @SerializedName("popUpTitle") var popUpTitle: String? = null,
        @SerializedName("popUpButtonTitle") var popUpButtonTitle: String? = null,
        @SerializedName("mediaActive") var mediaActive: String? = null,
        @SerializedName("mediaInactive") var mediaInactive: String? = null,
        @SerializedName("documentTitleAnimation") var documentTitleAnimation: String? = null,
        @SerializedName("popUpBody") var popUpBody: ArrayList<PopUpBody>? = null,
        var isTabToggling: Boolean? = null,
        var expressBusyOfflineTitle: String? = null,
        var expressBusyOfflineSubTitle: String? = null,
        @SerializedName("serviceType") var serviceType: String? = null,
        @SerializedName("productType") var productType: String? = null
)
