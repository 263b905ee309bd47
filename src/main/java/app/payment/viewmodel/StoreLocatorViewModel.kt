/*
 * Keeps the latest store list and the map coordinates derived from it. setStores replaces both
 * lists together. getStores and getStoreLocations return those same mutable lists, so a later
 * setStores call changes what earlier callers hold. allStoresWithinDistance queries the stored
 * list, while partitionStores works on the list it is given.
 */
package app.payment.viewmodel

import android.app.Application
import app.mapsupport.LatLng2
import app.store.Stores
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.RemoteDataViewModel

open class StoreLocatorViewModel(application: Application, schedulerProvider: SchedulerProvider) :
    RemoteDataViewModel(application, schedulerProvider) {

    private var storeList: MutableList<Stores> = mutableListOf()
    private var storesLatLngLit = mutableListOf<LatLng2>()

    fun getStoreLocations(): MutableList<LatLng2> {
        return storesLatLngLit
    }

    /**
     * Returns true only when every store has a parsable, non-negative distance greater than
     * requiredDistance. An empty list, or any missing, unparsable or negative distance, gives
     * false. For example, distances "5" and "12" with a requiredDistance of 4 give true, but with
     * 5 the "5" fails.
     */
    fun allStoresWithinDistance(requiredDistance: Long): Boolean {
        return if (storeList.isNotEmpty()) {
            storeList.all { store ->
                store.distanceFromStore?.toLongOrNull()?.takeIf { it > -1 }?.let { value ->
                    value > requiredDistance
                } ?: false
            }
        } else false
    }

    companion object

    fun setStores(newStoresList: List<Stores>?) {
        // A null list leaves the previous stores and locations untouched, while an empty list
        // clears both.
        newStoresList ?: return
        storeList.clear()
        storeList.addAll(newStoresList)

        storesLatLngLit.clear()
        storesLatLngLit.addAll(
            storeList.filter { it.storeLattitude.isNullOrBlank().not() && it.storeLongitude.isNullOrBlank().not() }.map { item ->
                LatLng2(
                    latitude = item.storeLattitude?.toDoubleOrNull() ?: 0.0,
                    longitude = item.storeLongitude?.toDoubleOrNull() ?: 0.0
                )
            }
        )
    }

    fun partitionStores(
        stores: List<Stores>,
        predicate: (Stores) -> Boolean
    ): Pair<List<Stores>, List<Stores>> =
        stores
            .filterNot { store -> store.storeName.isNullOrBlank() || store.storeKey.isNullOrBlank() }
            .partition(predicate)

    fun getStores(): List<Stores> {
        return storeList
    }

}
