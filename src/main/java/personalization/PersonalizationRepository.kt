package personalization

import android.app.Application
import androidx.lifecycle.LiveData
import com.cysanex.base.model.data.DeliveryTypeCategory
import com.cysanex.base.model.data.Response
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.StringUtils2
import com.cysanex.base.viewmodel.BaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import logging.Logger

/**
 * The products of a bundle offer for a product card: fetches the listed products as a manual
 * carousel, for the delivery type, and hands them on with the offer's promo text as their title.
 */
class PersonalizationRepository(
    application: Application,
    private val sharedPreferences: BaseSharedPreferences,
    private val service: PersonalizationService,
) : BaseViewModel(application) {

    class BundleProducts(val title: String, val products: List<SingleSourceContract>)

    private val bundleProductsLiveData = SingleLiveEvent<BundleProducts>()
    private val loadingLiveData = SingleLiveEvent<Boolean>()

    fun bundleProducts(): LiveData<BundleProducts> = bundleProductsLiveData

    fun loadingState(): LiveData<Boolean> = loadingLiveData

    /** productIds is comma separated; showLoader shows the loader while the request runs. */
    fun fetchBundleProducts(productIds: String, promoText: String, showLoader: Boolean, deliveryType: DeliveryTypeCategory) {
        if (showLoader) loadingLiveData.value = true
        launchJob {
            val locationParams = StringUtils2.getAreaCodeOrLocation(
                getApplication(), sharedPreferences.getAreaCode(),
                sharedPreferences.getLocationName(), sharedPreferences.getLocationId(), true
            )
            val response = service.getManualCarousels(productIds, locationParams, false, null, deliveryType)
            loadingLiveData.postValue(false)
            when (response) {
                is Response.Success ->
                    bundleProductsLiveData.postValue(BundleProducts(promoText, response.data.data?.singleSourceProducts.orEmpty()))
                is Response.Error -> Logger.logException(response.error)
            }
        }
    }
}
