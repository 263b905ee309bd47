package analytics3

/**
 * The analytics events of the checkout's loyalty-points redemption: a full redemption and the
 * last step of a partial one.
 */
interface RedemptionTrackable {

    fun trackFullRedemption()

    fun trackPartialRedemption()
}
