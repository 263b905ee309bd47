/*
 * Loads mall shop categories and shop lists through MallShopsApi and publishes each result as a
 * one-shot event. Each public load method builds its request from the store id, language and area
 * code or location held in preferences, then passes the call to the inherited execute. The result
 * goes through switchState to a loading, success or error poster. Categories have their own event.
 * The all-shops load and the by-category load both write shopsByTypeData, so an observer of
 * shopsByTypeResponse receives whichever of the two emitted last.
 */
package app.mall

import android.app.Application
import app.mall.shops.MallShopsApi
import com.jalladex.carrefouruae.feature.landingpages.mall.models.MallsShopCategoriesResponse
import com.jalladex.carrefouruae.feature.landingpages.mall.models.ShopsByTypeResponse
import com.cysanex.base.model.data.DataState
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.utils.StringUtils2
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent

class MallViewModel(
    application: Application,
    schedulerProvider: SchedulerProvider,
    private val mallTenantApi: MallShopsApi,
    private val baseSharedPreferences: BaseSharedPreferences
) : RemoteDataViewModel(application, schedulerProvider) {

    /**
     * Backing event for category results, exposed read-only through shopCategoriesResponse.
     */
    private val categoriesData = SingleLiveEvent<DataWrapper<MallsShopCategoriesResponse>>()
    /**
     * Shared by the by-type and by-category handlers, so both shop-list loads land in this one
     * event.
     */
    private val shopsByTypeData = SingleLiveEvent<DataWrapper<ShopsByTypeResponse>>()

    /**
     * switchState calls exactly one of the three lambdas, chosen by the state carried in the
     * incoming wrapper.
     */
    private fun handleShopsByType(dataResponse: DataWrapper<ShopsByTypeResponse>) {
        switchState(
            dataResponse,
            { postShopsByTypeLoading(it) },
            { postShopsByTypeSuccess(it) },
            { postShopsByTypeError(it) })
    }

    private fun postShopsByTypeLoading(loading: DataWrapper<ShopsByTypeResponse>) {
        // Reuses the base class's loadingStateDataWrapper, cast to this response type; the content
        // of the incoming wrapper is not copied.
        shopsByTypeData.value = loadingStateDataWrapper as DataWrapper<ShopsByTypeResponse>
    }

    private fun postShopsByTypeSuccess(success: DataWrapper<ShopsByTypeResponse>) {
        // Builds a new wrapper with DataState(1) and only the payload, so no other field of the
        // incoming wrapper reaches observers.
        shopsByTypeData.value = DataWrapper(DataState(1), success.data)
    }

    private fun postShopsByTypeError(error: DataWrapper<ShopsByTypeResponse>) {
        // Builds a new wrapper with DataState(2) from the incoming errorEntity, so observers get
        // the error rather than any payload.
        shopsByTypeData.value = DataWrapper(DataState(2), error.errorEntity)
    }

    /**
     * Returns the same event instance on every read, so observers attach directly to the field
     * that both shop-list loads write.
     */
    val shopsByTypeResponse:
            SingleLiveEvent<DataWrapper<ShopsByTypeResponse>>
        get() = shopsByTypeData

    private fun handleShopCategories(dataResponse: DataWrapper<MallsShopCategoriesResponse>) {
        switchState(
            dataResponse,
            { postShopCategoriesLoading(it) },
            { postShopCategoriesSuccess(it) },
            { postShopCategoriesError(it) })
    }

    private fun postShopCategoriesLoading(loading: DataWrapper<MallsShopCategoriesResponse>) {
        categoriesData.value = loadingStateDataWrapper as DataWrapper<MallsShopCategoriesResponse>
    }

    private fun postShopCategoriesSuccess(success: DataWrapper<MallsShopCategoriesResponse>) {
        categoriesData.value = DataWrapper(DataState(1), success.data)
    }

    private fun postShopCategoriesError(error: DataWrapper<MallsShopCategoriesResponse>) {
        categoriesData.value = DataWrapper(DataState(2), error.errorEntity)
    }

    val shopCategoriesResponse: SingleLiveEvent<DataWrapper<MallsShopCategoriesResponse>>
        get() = categoriesData

    /**
     * Routes by-category results into shopsByTypeData, the same target the all-shops handler uses.
     */
    private fun handleShopsByCategory(dataResponse: DataWrapper<ShopsByTypeResponse>) {
        switchState(
            dataResponse,
            { postShopsByCategoryLoading(it) },
            { postShopsByCategorySuccess(it) },
            { postShopsByCategoryError(it) })
    }

    private fun postShopsByCategoryError(error: DataWrapper<ShopsByTypeResponse>) {
        shopsByTypeData.value = DataWrapper(DataState(2), error.errorEntity)
    }

    private fun postShopsByCategoryLoading(loading: DataWrapper<ShopsByTypeResponse>) {
        shopsByTypeData.value = loadingStateDataWrapper as DataWrapper<ShopsByTypeResponse>
    }

    private fun postShopsByCategorySuccess(success: DataWrapper<ShopsByTypeResponse>) {
        shopsByTypeData.value = DataWrapper(DataState(1), success.data)
    }

    /**
     * Preferences are read on each call, so a store or language change made before the next call
     * is used by that next request.
     */
    fun loadShopCategories() {
        execute(
            true,
            mallTenantApi.fetchMallShopCategories(
                baseSharedPreferences.tryToGetStoreID(),
                baseSharedPreferences.getCurrentLanguage(),
                StringUtils2.getAreaCodeOrLocation(
                    getApplication(),
                    baseSharedPreferences.areaCode,
                    baseSharedPreferences.getCity(),
                    baseSharedPreferences.location,
                    false
                )
            )
        ) { dataWrapper: DataWrapper<MallsShopCategoriesResponse> -> handleShopCategories(dataWrapper) }
    }

    /**
     * The categoryId is passed after the shared store, language and area arguments, and the result
     * goes to shopsByTypeResponse.
     */
    fun loadShopsByCategory(categoryId: String) {
        execute(
            true,
            mallTenantApi.fetchShopsByCategory(
                baseSharedPreferences.tryToGetStoreID(),
                baseSharedPreferences.getCurrentLanguage(),
                StringUtils2.getAreaCodeOrLocation(
                    getApplication(),
                    baseSharedPreferences.areaCode,
                    baseSharedPreferences.getCity(),
                    baseSharedPreferences.location,
                    false
                ),
                categoryId
            )
        ) { dataWrapper: DataWrapper<ShopsByTypeResponse> -> handleShopsByCategory(dataWrapper) }
    }

    /**
     * Requests every shop through fetchAllShops, then handles the result with the by-type handler.
     */
    fun loadShopsByType() {
        execute(
            true,
            mallTenantApi.fetchAllShops(
                baseSharedPreferences.tryToGetStoreID(),
                baseSharedPreferences.getCurrentLanguage(),
                StringUtils2.getAreaCodeOrLocation(
                    getApplication(),
                    baseSharedPreferences.areaCode,
                    baseSharedPreferences.getCity(),
                    baseSharedPreferences.location,
                    false
                )
            )
        ) { dataWrapper: DataWrapper<ShopsByTypeResponse> -> handleShopsByType(dataWrapper) }
    }
}
