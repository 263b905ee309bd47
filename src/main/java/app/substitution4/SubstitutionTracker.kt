/*
 * Contract for substitution analytics: show* methods report that a popup is shown, track* methods
 * report user steps tagged with screen name, market, language and currency, and the URL getters
 * return the popup paths.
 */
package app.substitution4

interface SubstitutionTracker {

    fun showBaseSubstitutionPopup(show: Boolean)

    fun showTimeoutPopup(show: Boolean)

    fun showPartialConfirmationPopup(show: Boolean)

    fun showConfirmationPopup(show: Boolean)

    /**
     * position and total place the item in the list, and the implementation writes them into the
     * label as, for example, 2of5.
     */
    fun trackOptionsDisplayed(
        screenName: String,
        market: String,
        language: String,
        currency: String,
        reason: String,
        position: Int,
        total: Int,
        itemID: String,
        subsOptions: String
    )

    /**
     * index is recorded separately from position, as _i in the implementation's label.
     */
    fun trackSubstitutionSelected(
        originalSKu: String,
        substituteSKU: String,
        orderId: String, consignmentCode: String,
        screenName: String,
        market: String,
        language: String,
        currency: String,
        position: Int,
        total: Int,
        index: Int
    )

    fun trackPartialSubstitution(
        orderId: String, consignmentCode: String,
        screenName: String,
        market: String,
        language: String,
        currency: String
    )

    fun trackCompleteSubstitution(
        orderId: String,
        consignmentCode: String,
        screenName: String,
        market: String,
        language: String,
        currency: String
    )

    fun trackPushNotificationExpired(
        screenName: String,
        market: String,
        language: String,
        currency: String
    )

    /**
     * Takes the same arguments as trackSubstitutionSelected; the implementation also records
     * whether this is the last step, which is when position equals total.
     */
    fun trackSubstitutionNext(
        originalSKu: String,
        substituteSKU: String,
        orderId: String,
        consignmentCode: String,
        screenName: String,
        market: String,
        language: String,
        currency: String,
        position: Int,
        total: Int,
        index: Int
    )

    fun trackTimeout(
        orderId: String,
        consignmentCode: String,
        screenName: String,
        market: String,
        language: String,
        currency: String
    )

    /**
     * The confirmation and timeout getters are built by appending a suffix to this path.
     */
    fun getBaseUrl(): String

    fun getConfirmationUrl(): String

    fun getTimeoutUrl(): String
}
