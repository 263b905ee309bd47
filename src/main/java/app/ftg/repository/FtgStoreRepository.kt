/*
 * Asks StoreKeyApi for the store key matching a latitude and longitude pair.
 */
package app.ftg.repository

import ftg.api.StoreKeyApi
import javax.inject.Inject

class FtgStoreRepository @Inject constructor(private val storeService: StoreKeyApi) {
    suspend fun fetchStores(lat: Double, lng: Double) = storeService.getStoreKey(lat, lng)
}
