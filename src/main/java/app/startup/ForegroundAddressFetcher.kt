package app.startup

import app.analytics3.AppLifecycleObserver
import app.country.CountryConfigHelper
import com.cysanex.base.feature.address.viewmodel.AddressViewModel
import com.cysanex.base.utils.BaseSharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Centralized utility to fetch addresses when app moves to foreground.
 */
object ForegroundAddressFetcher {
    
    /**
     * Sets up observer to watch for app moving to foreground and fetch addresses accordingly
     * @param baseSharedPreferences Used to check if user is logged in and to read the store ID and language
     * @param addressViewModel The AddressViewModel instance
     */
    fun fetchAddresses(
        baseSharedPreferences: BaseSharedPreferences,
        addressViewModel: AddressViewModel
    ) {
        // Observe app foreground state changes
        CoroutineScope(Dispatchers.IO).launch {
            // collectLatest drops handling of an older foreground value once a newer one arrives.
            // Addresses are requested only on entering foreground, for a logged-in user, and when
            // non-ecommerce mode is off.
            AppLifecycleObserver.foregroundState.collectLatest { isInForeground ->
                if (isInForeground && baseSharedPreferences.isUserLoggedIn() && !CountryConfigHelper.isNonEcommerceEnabled()) {
                    val storeId = baseSharedPreferences.tryToGetStoreID()
                    val lang = baseSharedPreferences.currentLanguage
                    addressViewModel.getAddress(storeId, lang)
                }
            }
        }
    }
}
