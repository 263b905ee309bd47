/*
 * Loads recommendation placements and product carousels from the repository inside launchJob
 * blocks and publishes the results through SingleLiveEvent fields for observers. Every request
 * carries area and location parameters read fresh from shared preferences. Carousel responses go
 * through handleSingleSourceResponse, which keeps only in-stock products and raises
 * lowProductCount when fewer than four remain. Placement responses go through
 * handlePlacementsResponse, which keeps placements by RecommendationTracker group and product
 * count and stamps every product with the response's rcs. It then sets placements, resets
 * RefreshSignal and clears loading.
 */
package personalization2

import android.app.Application
import logging.Logger
import com.jalladex.carrefouruae.personlization.model.singleSourceProduct.SingleSourceProduct
import com.jalladex.persistence.data.base.BaseResponse
import com.jalladex.persistence.data.cms.basecms.ManualCarouselSearchPayload
import com.jalladex.persistence.data.cms.basecms.SearchWithProductFiltersBody
import com.jalladex.persistence.data.personlization.PlacementRequestData
import com.jalladex.persistence.data.personlization.RRPlacementRequestData
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.data.Response
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.ProductPriceHelper
import com.cysanex.base.utils.StringUtils2
import com.cysanex.base.viewmodel.BaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import personalization.PersonalizationService
import personalization.model.CarouselPayload
import personalization.model.PlacementData
import personalization.model.ProductsPayload
import session.RecommendationTracker

/**
 * sharedPreferences supplies the area code, location name, location id and current language that
 * the request builders below read on each call.
 */
class PersonalizationViewModel (application: Application, private val repository: PersonalizationService ,val sharedPreferences : BaseSharedPreferences) : BaseViewModel(application) {
    val loading = SingleLiveEvent<Boolean>()

    val placements = SingleLiveEvent<List<PlacementData>>()
    val noResults = SingleLiveEvent<Boolean>()
    val singleSourceProducts = SingleLiveEvent<List<SingleSourceProduct>>()

    /**
     * Set to true when a carousel response has no products, or has fewer than four once
     * out-of-stock items are removed.
     */
    val lowProductCount = SingleLiveEvent<Boolean>()


    /**
     * Reads the preferences on each call rather than caching them, so a location change made
     * between requests is picked up by the next one.
     */
    private fun getRequestParams() : Map<String, String> {
        return StringUtils2.getAreaCodeOrLocation(
            getApplication(),
            sharedPreferences.getAreaCode(),
            sharedPreferences.getLocationName(),
            sharedPreferences.getLocationId(),
            true
        )
    }


    private fun handleSingleSourceResponse(response: Response<BaseResponse<CarouselPayload>>){
        when (response) {
            is Response.Success -> {
                // isNullOrEmpty treats a null list and an empty list alike, so both end in
                // lowProductCount rather than an empty publish.
                if(!response.data.data.singleSourceProducts.isNullOrEmpty()) {
                    Logger.log("Successful Products" + response.data.data)
                    // Example: six products with three out of stock leave three, which fails the
                    // check below, so lowProductCount is set and singleSourceProducts keeps its
                    // old value.
                    val interimResults = response.data.data.singleSourceProducts?.filter{ p -> !ProductPriceHelper.isOutOfStock(p)}
                    // Elvis binds tighter than the comparison, so a null filtered list counts as
                    // size zero and falls to the low-count branch.
                    if(interimResults?.size?:0 >= 4) {
                        interimResults?.let { singleSourceProducts.value = it }
                    }else{
                        lowProductCount.value = true
                    }
                }else{
                    lowProductCount.value = true
                }
            }
            is Response.Error -> {
                // An error is only logged here; no event is posted, so observers get no signal for
                // a failed carousel request.
                Logger.log("Error Products")

            }
            else -> {}
        }
    }

    fun getSingleSourceManualCarousels(productIds : String){
        launchJob {
            val response = repository.getManualCarousels(productIds , getRequestParams(), false)
            handleSingleSourceResponse(response)
        }
    }



    fun getSingleSourceManualCarouselsWithFilters(searchPayLoads: List<ManualCarouselSearchPayload>?) {
        launchJob {
            searchPayLoads?.forEach {
                // transformProductIdToId is applied to each payload in place before it is logged
                // and sent; a null list is sent as an empty list below.
                it.transformProductIdToId()
            }
            Logger.log("Products with filters : $searchPayLoads")
            val response = repository.searchProductsWithFilters(SearchWithProductFiltersBody(searchPayLoads?: listOf() , getRequestParams() , sharedPreferences.getCurrentLanguage()))

            handleSingleSourceResponse(response)
        }
    }


    fun getProductWithFiltersForProductId(
        placements: List<PlacementRequestData>,
        productId: String,
        isEmailPrefilled: Boolean? = false ,
        prefillKeyValue : Boolean? = false
    ) {
        launchJob {
            // The variant flag comes from the feature toggle at request time, so toggling it
            // affects only later requests.
            val response = repository.fetchRrPlacementsById(productId , RRPlacementRequestData(placementRequestData = placements,
                withItemTypeIds = isEmailPrefilled,
                needVariantsData = FeatureToggleHelperImp.isFeatureSupported("is_product_variant_supported"),
                areaLocationParams = getRequestParams(),
                prefilledKeyValues = prefillKeyValue
                )
                )
            // An empty placement string is passed, so the just_for_you_app_rank check in the
            // handler is false for this call.
            handlePlacementsResponse(response, "")
        }
    }

    /**
     * Only the Success and Error branches change state; any other Response subtype is ignored and
     * leaves loading untouched.
     */
    private fun handlePlacementsResponse(response: Response<BaseResponse<ProductsPayload>>, placement: String?) {
        when (response) {
            is Response.Success -> {
                if(!response.data.data.placements.isNullOrEmpty()) {
                    Logger.log("Successful Products" + response.data.data)
                    val finalList : MutableList<PlacementData> = mutableListOf()
                    val rcs = response.data.data.rcs
                    // Placements whose singleSourceProducts is null are skipped entirely: they are
                    // neither kept nor stamped with rcs, and kept placements stay in response
                    // order.
                    response.data.data.placements?.let { placementList -> placementList.indices.forEach { index ->
                        placementList[index].singleSourceProducts?.let { singleSourceProducts ->

                            if(RecommendationTracker.priorityPlacements().contains(placementList[index].placement)){
                                finalList.add(placementList[index])
                            }else{
                                // when takes the first matching branch, so a placement in the
                                // minimum-products list whose name also contains new-arrivals
                                // still needs four products.
                                when{
                                    RecommendationTracker.minimumProductPlacements().contains(placementList[index].placement) -> {
                                        // Example: a minimum-products placement with three
                                        // products is dropped, one with four is kept.
                                        if(singleSourceProducts.size >= 4){
                                            finalList.add(placementList[index])
                                        }
                                    }
                                    (placementList[index].placement?.contains("category_page.new-arrivals") == true) -> {
                                        finalList.add(placementList[index])
                                    }
                                    (placementList[index].placement?.contains("category_page.best-sellers") == true) -> {
                                        finalList.add(placementList[index])
                                    }
                                    RecommendationTracker.groupOnePlacements().contains(placementList[index].placement)-> {
                                        finalList.add(placementList[index])
                                    }
                                    RecommendationTracker.groupTwoPlacements().contains(placementList[index].placement)-> {
                                        finalList.add(placementList[index])

                                    }else ->{
                                        // Placements in none of the named groups also need at
                                        // least four products to be kept.
                                        if(singleSourceProducts.size >= 4){
                                            finalList.add(placementList[index])
                                        }
                                    }
                                }
                            }
                            // Products are stamped with rcs even when their placement was dropped
                            // by the rules above.
                            singleSourceProducts.forEach { singleSourceProduct ->
                                singleSourceProduct.setTrackingRcs(rcs)
                            }
                        }
                    }

                    }
                   // The emptiness check looks at the response list, not the filtered one, so an
                   // empty finalList is still published here rather than raising noResults.
                   placements.value = finalList
                    // The refresh signal is reset on every non-empty response and only set to true
                    // on the empty path below.
                    RefreshSignal.getSignal().value = false
                    loading.value = false
                    publishSingleSourceProducts(finalList)
                }else{
                    // Reached when placements is null or empty; loading is cleared on this path as
                    // well.
                    noResults.value = true
                    if(placement?.contains("personal_page.just_for_you_app_rank") == true) {
                        RefreshSignal.getSignal().value = true
                    }
                    loading.value = false
                }
            }
            is Response.Error -> {
                // A failed request raises noResults and clears loading but leaves the last
                // published placements in place.
                Logger.log("Error Products")
                noResults.value = true
                loading.value = false

            }
            else -> {}
        }
    }


    fun getSingleSourceProduct(
        placements: String,
        productId: String,
        collectionId: String? = "",
        isEmailPrefilled: Boolean? = false,
        prefillKeyValue : Boolean? = false
    ){
        launchJob {
            // Placement ids arrive as a single pipe-separated string
            val placementRequests = placements.split("|").map { PlacementRequestData(placement = it) }.toMutableList()
            // This is the only builder that sends collectionId; it defaults to an empty string
            // rather than null.
            val response = repository.fetchRrPlacementsById(productId , RRPlacementRequestData(placementRequestData = placementRequests ,
                withItemTypeIds = isEmailPrefilled,
                collectionId = collectionId,
                needVariantsData = FeatureToggleHelperImp.isFeatureSupported("is_product_variant_supported"),
                areaLocationParams = getRequestParams(),
                prefilledKeyValues = prefillKeyValue
                ))
            handlePlacementsResponse(response, "")
        }

    }


    fun getSingleSourceProductForKeyWord(
        placements: String,
        isEmailPrefilled: Boolean? = false,
        keyWord : String? = null
    ){
        launchJob {
            // Placement ids arrive as a single pipe-separated string
            val placementRequests = placements.split("|").map { PlacementRequestData(placement = it) }.toMutableList()
            // No product id is sent here; isEmailPrefilled is passed as prefilledKeyValues and
            // withItemTypeIds is left unset.
            val response = repository.fetchRrPlacements(RRPlacementRequestData(placementRequestData = placementRequests ,
                keyword = keyWord,
                needVariantsData = FeatureToggleHelperImp.isFeatureSupported("is_product_variant_supported"),
                areaLocationParams = getRequestParams(),
                prefilledKeyValues = isEmailPrefilled
                ))
            handlePlacementsResponse(response, "")
        }

    }

    fun getSingleSourceProductWithFilters(placements: List<PlacementRequestData>,
                                          isEmailPrefilled: Boolean? = false,
                                          )
    {

        launchJob {
            // The caller's PlacementRequestData list is sent as given, without splitting, and
            // without keyword or collectionId.
            val response = repository.fetchRrPlacements(RRPlacementRequestData(placementRequestData = placements,
                prefilledKeyValues = isEmailPrefilled,
                needVariantsData = FeatureToggleHelperImp.isFeatureSupported("is_product_variant_supported"),
                areaLocationParams = getRequestParams(),

                ))
            handlePlacementsResponse(response, "")
        }
    }

    companion object

}
