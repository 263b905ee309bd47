package app.checkout

import android.app.Application
import android.content.Context
import cart2.CartService
import com.jalladex.persistence.data.checkout.cart.MergeCartResponse
import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import app.analytics3.AreaLocationProvider
import app.network.CartServiceRetrofitApi

/**
 * Cart merge operations
 */
class CartMergeViewModel(
    application1: Application,
    private val schedulersProvider: SchedulerProvider,
    private val cartServiceAPI: CartServiceRetrofitApi,
    private val baseSharedPreferences: BaseSharedPreferences,
    private val areaLocationCallback: AreaLocationProvider,
    private val cartServiceV3: CartService
) : RemoteDataViewModel(application1, schedulersProvider) {
    /**
     * Posts true after every handled response, even when the merge did not modify the cart.
     */
    val cartModifiedLiveData: SingleLiveEvent<Boolean> = SingleLiveEvent()

    /**
     * Out-of-stock entries from each modified merge are appended here; nothing in this class
     * clears the list, so repeated merges add to earlier entries.
     */
    val oosEntries: MutableList<CartEntry> = mutableListOf()

    private fun handleMergeResponse(it: DataWrapper<MergeCartResponse>, context: Context?) {
        // Responses without a status or with state 0 are ignored
        if (it.status != null && it.status?.currentState != 0) {
            // A missing data block counts as unmodified with zero units.
            val isCartModified = it?.data?.isCartModified ?: false
            val totalQty = it?.data?.totalUnitCount ?: 0

            if (isCartModified) {
                // Only shipments that carry out-of-stock entries are kept.
                val shipments = it.data?.cartData?.shipments?.filter{
                    !it.oosEntries.isNullOrEmpty()
                }

                shipments?.let {
                    it.forEach {
                        it.oosEntries?.let {
                            oosEntries.addAll(it)
                        }
                    }
                }
            }
            baseSharedPreferences.resetCartState()
            cartModifiedLiveData.postValue(true)
            // The stored cart count falls back to 0 when the response has no unit count.
            baseSharedPreferences.setCartCount(totalQty)
        }
    }

    /**
     * This path sends the saved coordinates directly and includes the migration flag.
     */
    private fun mergeCartV3(context: Context?) {
        execute(true, cartServiceV3.mergeCart(
            storeId = baseSharedPreferences.tryToGetStoreID(),
            language = baseSharedPreferences.getCurrentLanguage(),
            latitude = baseSharedPreferences.getLatitude(),
            longitude = baseSharedPreferences.getLongitude(),
            guid = baseSharedPreferences.getGuid(),
            b2b = baseSharedPreferences.isMigrationRequired()
        )) {
            handleMergeResponse(it, context)
        }
    }

    fun mergeCart(context: Context?) {
        // The feature toggle picks the merge endpoint, and both endpoints share the same response
        // handling.
        if (FeatureToggleHelperImp.isNewCarrefourNowJourneySupported()) {
            mergeCartV3(context)
        } else {
            // This path sends an area/location map built from the saved location instead of
            // separate ids.
            execute(true, cartServiceAPI.mergeCart(
                userId = baseSharedPreferences.tryToGetStoreID(),
                anonymousId = baseSharedPreferences.getCurrentLanguage(),
                areaLocationMap = areaLocationCallback.getAreaLocationParams(
                    getApplication(),
                    baseSharedPreferences.getSavedLocation(),
                    baseSharedPreferences.getAreaId(),
                    baseSharedPreferences.getLocationId(),
                    true
                ),
                appCode = baseSharedPreferences.getGuid()
            )) {
                handleMergeResponse(it, context)
            }
        }
    }

}
