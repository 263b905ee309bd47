/*
 * Declares the Retrofit HTTP endpoints for wishlists: listing all lists, fetching one by id,
 * creating, renaming, marking one as default, deleting, and adding or removing products. Every
 * call is a suspend function returning Retrofit's Response wrapped around a BaseResponse, so a
 * caller checks the HTTP result first and then reads the payload. The two read endpoints carry
 * WishlistApiResponseBody, create carries WishlistCreateResponse, and the rest carry a String.
 */
package com.jalladex.carrefouruae.feature.wishlistv2.data.remote

import com.jalladex.carrefouruae.feature.wishlistv2.data.model.AddToWishlistRequestBody
import com.jalladex.carrefouruae.feature.wishlistv2.data.model.CreateWishlistRequestBody
import com.jalladex.carrefouruae.feature.wishlistv2.data.model.DeleteWishlistRequestBody
import com.jalladex.carrefouruae.feature.wishlistv2.data.model.EditWishlistNameRequestBody
import com.jalladex.carrefouruae.feature.wishlistv2.data.model.WishlistApiResponseBody
import com.jalladex.carrefouruae.feature.wishlistv2.data.model.WishlistCreateResponse
import com.jalladex.persistence.data.base.BaseResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface WishlistApiService {
    /** Get all user's wishlists with their details. */
    @GET("wishlist/getLists")
    suspend fun getWishlists(): Response<BaseResponse<List<WishlistApiResponseBody>>>

    /** Get wishlist by ID with details. */
    @GET("wishlist/getList/{listId}")
    suspend fun getWishlist(@Path("listId") listId: String): Response<BaseResponse<WishlistApiResponseBody>>

    /** Create wishlist. */
    @POST("wishlist/createList")
    suspend fun createWishlist(
      @QueryMap options: Map<String, String>,
      @Body createWishlistRequestBody: CreateWishlistRequestBody
    ): Response<BaseResponse<WishlistCreateResponse>>

    /** Mark a list as default (set as default list). */
    @PUT("wishlist/updateDefaultList")
    suspend fun setWishlistAsDefault(@Body deleteWishlistRequestBody: DeleteWishlistRequestBody): Response<BaseResponse<String>>

    /** Change wishlist name. */
    @PUT("wishlist/updateListName")
    suspend fun changeWishlistName(@Body editWishlistNameRequestBody: EditWishlistNameRequestBody): Response<BaseResponse<String>>

    /** Delete wishlist. */
    @DELETE("wishlist/deleteList/{listId}")
    suspend fun deleteWishlist(@Path("listId") listId: String): Response<BaseResponse<String>>

    /** Remove a product from a wishlist. */
    @DELETE("wishlist/deleteList/{listId}")
    suspend fun deleteProductFromWishlist(@Path("listId") listId: String, @Query("productId") productId: String): Response<BaseResponse<String>>

    /** Add item to wishlist. */
    @POST("wishlist/addProducts")
    suspend fun addToWishlist(@Body addToWishlistRequestBody: AddToWishlistRequestBody): Response<BaseResponse<String>>

}
