/*
 * Builds popup paths by appending a suffix to a fixed base: /substitution,
 * /substitution/confirmation, /substitution/partial_confirmation and /substitution/timeout.
 */
package app.substitution4

object SubstitutionUrls {

    /**
     * Every other getter starts from this value, so changing it moves all four paths.
     */
    fun getBaseUrl(substitutionTrackerImpl: SubstitutionTracker): String = "/substitution"

    fun getConfirmationUrl(substitutionTrackerImpl: SubstitutionTracker): String =
        getBaseUrl(substitutionTrackerImpl) + "/confirmation"

    fun getPartialConfirmationUrl(substitutionTrackerImpl: SubstitutionTracker): String =
        getBaseUrl(substitutionTrackerImpl) + "/partial_confirmation"

    fun getTimeoutUrl(substitutionTrackerImpl: SubstitutionTracker): String =
        getBaseUrl(substitutionTrackerImpl) + "/timeout"
}
