package coachmark

/**
 * How a coach mark frames its target: the corner radii of the highlight (x and y, in dp), the
 * width of its border (dp), and the insets of the highlight from the target's edges (left, top,
 * right, bottom, in dp; negative values widen the highlight beyond the target).
 */
data class CoachMarkStyle(
    val cornerRadiusX: Float,
    val cornerRadiusY: Float,
    val borderWidth: Float,
    val insetLeft: Int,
    val insetTop: Int,
    val insetRight: Int,
    val insetBottom: Int
)
