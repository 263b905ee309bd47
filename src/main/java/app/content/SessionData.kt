package app.content

import instore.service.InStoreService

/**
 * The session the FTG screens run in: the store the user shops at (blank until one is known) and
 * the loyalty card the flow was opened with.
 */
class SessionData(private val service: InStoreService) {

    val storeId: String
        get() = service.getStoreId()

    fun getStoreKey(): String = service.getStoreId()

    fun getLoyaltyCard(): String = service.cardNumberValue

    /** The flow can only run for a user whose loyalty card is known. */
    fun isValid(): Boolean = getLoyaltyCard().isNotBlank()
}
