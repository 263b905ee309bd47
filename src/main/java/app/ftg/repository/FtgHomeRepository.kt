/*
 * Forwards home-screen requests to the injected HomeApi without changing the inputs or the
 * results.
 */
package app.ftg.repository

import ftg.api.HomeApi
import javax.inject.Inject

class FtgHomeRepository @Inject constructor(private val homeService: HomeApi) {

    suspend fun fetchActiveOrders(query: Map<String, String>) =
        homeService.getActiveOrders(query)

    suspend fun fetchHomeItems(cardKey: String) =
        homeService.getDiscoverPageContent(cardKey)

    /**
     * The card key is sent as the username argument and the boolean as mafermenu.
     */
    suspend fun fetchHome(
        storeKey: String,
        cardKey: String,
        isMafermenu: Boolean,
        loyaltyCard: String
    ) = homeService.getHomePage(
        storeKey = storeKey,
        username = cardKey,
        mafermenu = isMafermenu,
        loyaltyCard = loyaltyCard
    )


}
