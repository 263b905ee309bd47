/*
 * Maps a feed of flagship entries into one flat list of single-source products and publishes it
 * through a SingleLiveEvent. It also gives the component view-model base class one fixed view
 * holder type and the component list unchanged. buildSingleSourceProducts refills one shared list
 * on each call, so every emission hands observers the same list instance.
 */
package dorbetor

import android.app.Application
import androidx.lifecycle.LiveData
import app.flagship.SingleSourceProductMapper
import app.service.PageComponentService
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.cms.components.ComponentsRepository
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.cysanex.base.model.data.adtech.FlagshipData
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.BaseComponentViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import javax.inject.Inject

class FlagshipProductsViewModel @Inject constructor(
    application: Application,
    schedulerProvider: SchedulerProvider,
    componentsRepository: ComponentsRepository,
    pageComponentService: PageComponentService,
    baseSharedPreferences: BaseSharedPreferences
) : BaseComponentViewModel(
    application,
    schedulerProvider,
    componentsRepository,
    pageComponentService,
    baseSharedPreferences
) {
    private val viewHolderType = 314

    /**
     * The explicit JVM getter name keeps the generated getter for this lazy property from clashing
     * with the hand-written getProductMapper() signature.
     */
    @get:JvmName("productMapperLazy")
    private val productMapper by lazy {
        SingleSourceProductMapper()
    }
    private fun getProductMapper(): SingleSourceProductMapper {
        return productMapper
    }
    private val singleSourceProductsLiveData = SingleLiveEvent<ArrayList<SingleSourceContract>>()
    /**
     * Reused across calls: it is cleared at the start of each build and passed to the LiveData as
     * is.
     */
    private val singleSourceProducts: ArrayList<SingleSourceContract> = ArrayList()

    /**
     * Ignores viewType, so every component of this model gets the same holder type.
     */
    override fun resolveViewHolderType(viewType: Int): Int {
        return viewHolderType
    }

    override fun decorateComponents(data: List<PageChildComponent>): List<PageChildComponent> {
        return data
    }
    fun getSingleSourceProductsLiveData(): LiveData<ArrayList<SingleSourceContract>> {
        return singleSourceProductsLiveData
    }

    fun buildSingleSourceProducts(feed: MutableMap<String, FlagshipData?>?) {
        // The list is cleared even for a null feed, but nothing is published in that case.
        singleSourceProducts.clear()
        if (feed != null) {
            feed.values.forEach { flagshipData ->
                val mappedProducts = flagshipData?.products
                    .let {
                        // A null entry or null product list adds nothing, and mapNotNull drops
                        // products the mapper returns null for. For example, entries holding 3
                        // products and null, with one product unmappable, add 2.
                        if (flagshipData == null || it == null) emptyList()
                        else it.mapNotNull {
                            getProductMapper().toSingleSourceProduct(it)
                        }
                    }
                singleSourceProducts.addAll(mappedProducts)
            }
            singleSourceProductsLiveData.setValue(singleSourceProducts)
        }
    }
}
