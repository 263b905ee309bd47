/*
 * Flattens a map of flagship data into one product list exposed as LiveData, and separately caches
 * the component placement list read from the feature toggle helper. updateProducts walks every
 * non-null FlagshipData value, maps each of its products through FlagshipProductMapper and
 * publishes the result. componentPlacements stays null until loadComponentPlacements has run.
 */
package sponsor

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.mapper.FlagshipProductMapper
import com.jalladex.carrefouruae.personlization.model.singleSourceProduct.SingleSourceProduct
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.model.AdtechComponent
import com.cysanex.base.model.data.adtech.FlagshipData
import com.cysanex.base.viewmodel.BaseViewModel
import javax.inject.Inject

class SponsorListViewModel @Inject constructor(application: Application) :
    BaseViewModel(application) {
    var componentPlacements: List<AdtechComponent>? = null
        private set
    private val productMapper by lazy { FlagshipProductMapper() }
    private val mutableProducts = MutableLiveData<ArrayList<SingleSourceContract>>()
    val products: LiveData<ArrayList<SingleSourceContract>> = mutableProducts
    fun loadComponentPlacements() {
        componentPlacements = FeatureToggleHelperImp.getComponentPlacementIdList()
    }

    /**
     * The same ArrayList instance is cleared and republished on every update, so observers receive
     * the identical object each time, and any reference they kept changes along with it.
     */
    private val productList
            : ArrayList<SingleSourceContract> = ArrayList()

    fun updateProducts(map: Map<String, FlagshipData?>?) {
        productList.clear()
        map?.values?.let {
            for (flagshipData in it) {
                flagshipData?.products?.let { products ->
                    for (product in products) {
                        val singleSourceProduct: SingleSourceProduct = productMapper.map(product)
                        productList.add(singleSourceProduct)
                    }
                }
            }
        }

        // setValue must run on the main thread. A null map, or one with only null entries, still
        // publishes an empty list.
        mutableProducts.value = productList
    }

}
