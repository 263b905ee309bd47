/*
 * Describes a page-structure setup read from JSON by Gson: a page-structure id, a bottom-tabs
 * redesign flag, a coach-marks id, a threshold in minutes and a coach-marks repeat count. Only the
 * flag is non-null; the numbers may be absent.
 */
package com.cysanex.base.feature.featuretoggle.model

import com.google.gson.annotations.SerializedName

data class DynamicPageStructure(
    @SerializedName("pageStructureUid")
    val pageStructureUid: String?,

    @SerializedName("bottomTabsRedesign")
    val bottomTabsRedesign: Boolean,

    @SerializedName("coachMarksUid")
    val coachMarksUUID: String?,

    @SerializedName("pageStructureThresholdInMinutes")
    val pageStructureThresholdInMinutes: Int?,

    @SerializedName("coachMarksRepeatCount")
    val coachMarksRepeatCount: Int?
) {

}
