package app.points

/**
 * Represents a point balance
 */
class PointsBalance internal constructor(val balance: String?) {
    /**
     * A null balance reads as 0.0, and a non-numeric string throws on first access.
     */
    private val parsedBalance: Double by lazy { balance?.toDouble() ?: 0.0 }
}
