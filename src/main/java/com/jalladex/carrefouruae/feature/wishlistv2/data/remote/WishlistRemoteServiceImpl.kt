/*
 * Implements the wishlist remote service by wrapping network calls in getApiResponse. Wishlist
 * operations go straight to WishlistApiService and return its responses unchanged. Product and
 * keyword lookups go to ProductApi and SearchApi instead, with store ID, language and currency
 * read from BaseSharedPreferences at call time. Both product lookups unwrap singleSourceProducts
 * from the response body into a plain list response, and rebuild an error response when that list
 * is absent. All three product and search calls also share one cached cart-bundling flag.
 */
package com.jalladex.carrefouruae.feature.wishlistv2.data.remote

import com.jalladex.carrefouruae.feature.wishlistv2.data.model.AddToWishlistRequestBody
import com.jalladex.carrefouruae.feature.wishlistv2.data.model.CreateWishlistRequestBody
import com.jalladex.carrefouruae.feature.wishlistv2.data.model.DeleteWishlistRequestBody
import com.jalladex.carrefouruae.feature.wishlistv2.data.model.EditWishlistNameRequestBody
import com.jalladex.carrefouruae.feature.wishlistv2.data.model.TagProductsSearchRequestBody
import com.jalladex.carrefouruae.feature.wishlistv2.data.model.WishlistApiResponseBody
import com.jalladex.carrefouruae.feature.wishlistv2.data.model.WishlistCreateResponse
import com.jalladex.carrefouruae.personlization.model.singleSourceProduct.SingleSourceProduct
import com.jalladex.persistence.data.base.BaseResponse
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.data.Response
import com.cysanex.base.model.data.getApiResponse
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.ProductPriceHelper as ProductPriceUtils
import javax.inject.Inject
import app.network.ProductApi
import app.product.ProductPrice
import app.network.api.SearchApi

class WishlistRemoteServiceImpl @Inject constructor(
    private val wishlistApiService: WishlistApiService,
    private val searchApiService: SearchApi,
    private val productService: ProductApi,
    private val sharedPreferences: BaseSharedPreferences

) :
    WishlistRemoteService {

    /**
     * The toggle is read once, on first use, and then cached for the life of this instance, so
     * later toggle changes do not reach calls made through it.
     */
    private val isCartBundlingEnabled by lazy {
        FeatureToggleHelperImp.isFeatureSupported("common.cart_bundling.enabled")
    }

    /**
     * Each wishlist method below builds no state of its own: it delegates one call and lets
     * getApiResponse turn the Retrofit result into a Response.
     */
    override suspend fun getWishlists(): Response<BaseResponse<List<WishlistApiResponseBody>>> {
        return getApiResponse { wishlistApiService.getWishlists() }
    }

    override suspend fun getWishlist(listId: String): Response<BaseResponse<WishlistApiResponseBody>> {
        return getApiResponse { wishlistApiService.getWishlist(listId) }
    }

    override suspend fun removeFromWishlist(
        wishlistId: String,
        productId: String
    ): Response<BaseResponse<String>> {
        return getApiResponse {
            wishlistApiService.deleteProductFromWishlist(wishlistId, productId)
        }
    }

    override suspend fun deleteWishlist(listId: String): Response<BaseResponse<String>> {
        return getApiResponse { wishlistApiService.deleteWishlist(listId) }
    }

    override suspend fun addToWishlist(body: AddToWishlistRequestBody): Response<BaseResponse<String>> {
        return getApiResponse { wishlistApiService.addToWishlist(body) }
    }

    override suspend fun createWishlist(
        body: CreateWishlistRequestBody,
        areaLocationParams: Map<String, String>
    ): Response<BaseResponse<WishlistCreateResponse>> {
        // The area location map goes first and the body second, in the order the API method takes
        // them.
        return getApiResponse { wishlistApiService.createWishlist(areaLocationParams, body) }
    }

    override suspend fun changeWishlistName(
        listId: String,
        listName: String
    ): Response<BaseResponse<String>> {
        return getApiResponse {
            // The id and the new name are packed positionally into a single request body.
            wishlistApiService.changeWishlistName(
                EditWishlistNameRequestBody(
                    listId,
                    listName
                )
            )
        }
    }

    override suspend fun setWishlistDefault(listId: String): Response<BaseResponse<String>> {
        return getApiResponse {
            // The request for setting a default list is sent as a DeleteWishlistRequestBody that
            // carries only the list id.
            wishlistApiService.setWishlistAsDefault(DeleteWishlistRequestBody(listId))
        }
    }

    override suspend fun getProductsPrice(
        productIds: List<String>,
        areaLocationParams: Map<String, String>
    ): Response<List<ProductPrice>> =
        getApiResponse {
            // The current language fills two separate parameters. The product ids are sent as the
            // list's toString form, so listOf("a", "b") becomes "[a, b]".
            val response = productService.fetchProductPrices(
                isCartBundlingEnabled,
                sharedPreferences.tryToGetStoreID(),
                sharedPreferences.getCurrentLanguage(),
                sharedPreferences.getCurrentLanguage(),
                areaLocationParams,
                sharedPreferences.getCurrencyCode(),
                productIds.toString()
            )
            // A success response is produced only when the HTTP call succeeded and body, data and
            // singleSourceProducts are all non-null. The labelled return then exits the lambda
            // early with that list.
            if (response.isSuccessful) {
                response.body()?.data?.singleSourceProducts?.let {
                    return@getApiResponse retrofit2.Response.success(it)
                }
            }
            // Any other outcome falls through to here, where a Retrofit error response is rebuilt
            // from the original error body and raw response so the HTTP status reaches
            // getApiResponse.
            return@getApiResponse retrofit2.Response.error(response.errorBody()!!, response.raw())
        }

    override suspend fun getProducts(
        productIds: List<String>,
        areaLocationParams: Map<String, String>
    ): Response<List<SingleSourceProduct>> =
        getApiResponse {
            // Delivery type and the offline-hours flag are read fresh on each call, so the
            // category params follow the user's current preferences.
            val deliveryTypeCategory =
                sharedPreferences.getDeliveryTypeCategory()
            val offlineHours = sharedPreferences.isNowOfflineHours()
            val createRequestParams = ProductPriceUtils.buildCategoryParams(
                deliveryTypeCategory,
                offlineHours
            )
            // This call takes the same store, language, area, currency and id arguments as the
            // price lookup, with the category params placed first.
            val response = productService.fetchProducts(
                createRequestParams,
                isCartBundlingEnabled,
                sharedPreferences.tryToGetStoreID(),
                sharedPreferences.getCurrentLanguage(),
                sharedPreferences.getCurrentLanguage(),
                areaLocationParams,
                sharedPreferences.getCurrencyCode(),
                productIds.toString(),
                true
            )
            // Same unwrapping as the price lookup: the products list comes back on success, and an
            // error response is rebuilt otherwise.
            if (response.isSuccessful) {
                response.body()?.data?.singleSourceProducts?.let {
                    return@getApiResponse retrofit2.Response.success(it)
                }
            }
            return@getApiResponse retrofit2.Response.error(response.errorBody()!!, response.raw())
        }

    override suspend fun getProductsForKeywords(body: TagProductsSearchRequestBody): Response<BaseResponse<List<Map<String, List<SingleSourceProduct>>>>> =
        getApiResponse {
            val deliveryTypeCategory =
                sharedPreferences.getDeliveryTypeCategory()
            val offlineHours = sharedPreferences.isNowOfflineHours()
            val createRequestParams = ProductPriceUtils.buildCategoryParams(
                deliveryTypeCategory,
                offlineHours
            )
            // Unlike the product lookups, the search result is returned still wrapped in
            // BaseResponse with no unwrapping. It sends category params, store and language, but
            // no area location or currency.
            searchApiService.searchListing(
                createRequestParams,
                isCartBundlingEnabled,
                sharedPreferences.tryToGetStoreID(),
                sharedPreferences.getCurrentLanguage(),
                body
            )
        }

}
