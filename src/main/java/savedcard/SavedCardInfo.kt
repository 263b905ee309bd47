package savedcard

/**
 * The card just saved by the add-card screen, filled from the tokenised card and read again when
 * the card is to be made the default.
 */
class SavedCardInfo {
    var accountHolderName: String? = null
    var token: String? = null
    var bin: String? = null
    var lastFourDigits: String? = null
    var isDefault: Boolean = false
    var isMerchantAuthorized: Boolean = false
}
