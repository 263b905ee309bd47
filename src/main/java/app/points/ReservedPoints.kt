package app.points

import com.google.gson.annotations.SerializedName

/**
 * Represents reserved points, with the amount parsed lazily as a number
 *
 */
class ReservedPoints(reservedPoints: String) {
    @SerializedName("reserved_points")
    val reservedPoints: String = reservedPoints

    /**
     * Parsed on first access; a non-numeric string throws NumberFormatException there.
     */
    val points: Double by lazy { this.reservedPoints.toDouble() }
}
