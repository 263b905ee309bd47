package coachmark.model

import app.coachmark.CoachComponent
import com.google.gson.annotations.SerializedName

/**
 * The coach marks the CMS holds under one id (frame/coach-marks/{uuid}), in the order the tour
 * shows them.
 */
data class CoachMarkResponse(
    @SerializedName("coachMarks") val coachMarks: List<CoachComponent> = emptyList()
)
