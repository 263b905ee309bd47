package coachmark

/** The margins (dp) around a coach mark's tip: left, top, right, bottom. */
data class CoachMarkMargins(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int
)
