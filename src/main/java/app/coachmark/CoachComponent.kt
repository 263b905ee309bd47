package app.coachmark

import com.google.gson.annotations.SerializedName

/**
 * One coach mark of a tour: the tab it points at (by the tab's id) and the tooltip's title and
 * description.
 */
data class CoachComponent(
    @SerializedName("tabId") val tabId: Long? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null
)
