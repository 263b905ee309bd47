/*
 * Declares the wishlist data source as suspend functions that return the app's own Response type
 * rather than Retrofit's. It covers the same list operations as WishlistApiService, but takes
 * plain ids and names where the HTTP API takes request bodies, namely for setting the default list
 * and for renaming. It also adds product lookups by id for prices and for full product records,
 * plus a keyword search for tagged products.
 */
package com.jalladex.carrefouruae.feature.wishlistv2.data.remote

import com.jalladex.carrefouruae.feature.wishlistv2.data.model.AddToWishlistRequestBody
import com.jalladex.carrefouruae.feature.wishlistv2.data.model.CreateWishlistRequestBody
import com.jalladex.carrefouruae.feature.wishlistv2.data.model.TagProductsSearchRequestBody
import com.jalladex.carrefouruae.feature.wishlistv2.data.model.WishlistApiResponseBody
import com.jalladex.carrefouruae.feature.wishlistv2.data.model.WishlistCreateResponse
import com.jalladex.carrefouruae.personlization.model.singleSourceProduct.SingleSourceProduct
import com.jalladex.persistence.data.base.BaseResponse
import com.cysanex.base.model.data.Response
import app.product.ProductPrice

/**
 * createWishlist takes the body first and the properties map second, the reverse of
 * WishlistApiService.createWishlist, so keep argument order in mind when wiring the two.
 */
interface WishlistRemoteService {
    /** Get all user's wishlists with their details. */
    suspend fun getWishlists(): Response<BaseResponse<List<WishlistApiResponseBody>>>

    /** Get wishlist by ID with details. */
    suspend fun getWishlist(listId: String): Response<BaseResponse<WishlistApiResponseBody>>

    /**
     * Create a new wishlist.
     */
    suspend fun createWishlist(
        createWishlistRequestBody: CreateWishlistRequestBody, properties: Map<String, String>
    ): Response<BaseResponse<WishlistCreateResponse>>

    /** Mark a list as default (set as default list). */
    suspend fun setWishlistDefault(listId: String): Response<BaseResponse<String>>

    /** Change wishlist name. */
    suspend fun changeWishlistName(listId: String, listName: String): Response<BaseResponse<String>>

    /** Delete wishlist. */
    suspend fun deleteWishlist(listId: String): Response<BaseResponse<String>>

    /** Remove a product from a wishlist. */
    suspend fun removeFromWishlist(listId: String, productId: String): Response<BaseResponse<String>>

    /** Add products to wishlist. */
    suspend fun addToWishlist(addWishlistRequestBody: AddToWishlistRequestBody): Response<BaseResponse<String>>

    /**
     * Takes product ids and request properties and returns a plain list of ProductPrice; unlike
     * the wishlist calls, the list is not wrapped in BaseResponse.
     */
    suspend fun getProductsPrice(
        listProductIDs: List<String>,
        requestProperties: Map<String, String>
    ): Response<List<ProductPrice>>

    /**
     * Takes the same inputs as getProductsPrice but yields full SingleSourceProduct records, also
     * without a BaseResponse wrapper.
     */
    suspend fun getProducts(
        listProductIDs: List<String>,
        requestProperties: Map<String, String>
    ): Response<List<SingleSourceProduct>>

    /**
     * The payload inside BaseResponse is a list of maps, each from a String key to a list of
     * SingleSourceProduct.
     */
    suspend fun getProductsForKeywords(
        tagProductsSearchRequestBody: TagProductsSearchRequestBody
    ): Response<BaseResponse<List<Map<String, List<SingleSourceProduct>>>>>
}
