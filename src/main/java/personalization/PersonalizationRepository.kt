package personalization

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.network.ProductApi
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.data.DeliveryTypeCategory
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.LocationUtils
import com.cysanex.base.utils.ProductPriceHelper
import com.cysanex.base.viewmodel.BaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import kotlinx.coroutines.launch
import logging.Logger

/**
 * The products of a bundle offer for a product card: fetches the listed products, priced for the
 * delivery type, and hands them on with the offer's promo text as their title.
 */
class PersonalizationRepository(
    application: Application,
    private val productApi: ProductApi,
    private val preferences: BaseSharedPreferences,
) : BaseViewModel(application) {

    class BundleProducts(val title: String, val products: List<SingleSourceContract>)

    private val bundleProductsLiveData = SingleLiveEvent<BundleProducts>()
    private val loadingLiveData = SingleLiveEvent<Boolean>()

    fun bundleProducts(): LiveData<BundleProducts> = bundleProductsLiveData

    fun loadingState(): LiveData<Boolean> = loadingLiveData

    /** productIds is comma separated; showLoader shows the loader while the request runs. */
    fun fetchBundleProducts(productIds: String, promoText: String, showLoader: Boolean, deliveryType: DeliveryTypeCategory) {
        if (showLoader) loadingLiveData.value = true
        viewModelScope.launch {
            val products = try {
                productApi.fetchProducts(
                    ProductPriceHelper.buildCategoryParams(deliveryType, deliveryType == DeliveryTypeCategory.NOW),
                    true,
                    preferences.getStoreId(),
                    preferences.getLanguageCode(),
                    preferences.getLanguageCode(),
                    LocationUtils.getAreaCodeOrLocation(
                        getApplication<Application>(), preferences.getAreaCode(),
                        preferences.getLatitude(), preferences.getLongitude(), true
                    ),
                    preferences.getCurrency(),
                    productIds,
                    FeatureToggleHelperImp.isFeatureSupported("is_product_variant_supported"),
                ).body()?.data?.singleSourceProducts.orEmpty()
            } catch (e: Exception) {
                Logger.logException(e)
                emptyList()
            }
            loadingLiveData.value = false
            bundleProductsLiveData.value = BundleProducts(promoText, products)
        }
    }
}
