package viewmodel

import com.cysanex.base.model.data.DeliveryTypeCategory
import com.cysanex.base.utils.BaseSharedPreferences

/**
 * The quick-navigation row's state that outlives its composition (the first visible item and its
 * pixel offset, so the row comes back where it was left) and the session values its tap events
 * carry: delivery mode, store, cart count and language.
 */
class AppNavigationStateViewModel(val preferences: BaseSharedPreferences) {
    var scrollPosition: Int = 0
    var scrollOffset: Int = 0

    fun getDeliveryMode(): DeliveryTypeCategory = preferences.getDeliveryType()

    fun getStoreId(): String? = preferences.getStoreId()

    fun getCartCount(): Int = preferences.getCartCount()

    fun getLanguage(): String? = preferences.getCurrentLanguage()
}
