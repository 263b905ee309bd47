package app.wishlist.repository

import app.product.ProductPrice
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistAddDeleteDTO
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistDetail
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistV2
import com.jalladex.carrefouruae.feature.wishlistv2.data.model.AddToWishlistRequestBody
import com.jalladex.carrefouruae.feature.wishlistv2.data.model.CreateWishlistRequestBody
import com.jalladex.carrefouruae.feature.wishlistv2.data.model.TagProductsSearchRequestBody
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.cysanex.base.model.data.Response
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The shopper's wishlists: kept locally and synced with the wishlist service. Changes are
 * published on the flows, so every screen showing a wishlist or a heart follows them.
 */
interface WishlistRepository {

    /** A product added to or removed from a wishlist. */
    val addDeleteToWishlistFlow: SharedFlow<WishlistAddDeleteDTO>

    /** The whole list of wishlists after each change. */
    val wishlistsUpdatedFlow: StateFlow<List<WishlistV2>>

    /** The id of a wishlist that was deleted. */
    val wishlistDeletedStateFlow: SharedFlow<String>

    fun getWishlists(): Response<List<WishlistV2>>

    suspend fun addProductToWishlist(requestBody: AddToWishlistRequestBody): Response<Boolean>

    suspend fun addProductsToWishlist(requestBody: AddToWishlistRequestBody): Response<Boolean>

    suspend fun changeWishlistName(listName: String, listId: String): Response<Boolean>

    suspend fun createWishlist(requestBody: CreateWishlistRequestBody, headers: Map<String, String>): Response<WishlistV2>

    suspend fun deleteProductFromWishlist(listId: String?, productId: String): Response<Boolean>

    suspend fun deleteWishlist(listId: String): Response<Boolean>

    suspend fun fetchProductsForTags(body: TagProductsSearchRequestBody): Response<Map<out String, List<SingleSourceContract>>>

    suspend fun fetchWishlistsWithProducts(localOnly: Boolean): Response<Map<WishlistV2, WishlistDetail>>

    fun getWishlistForProduct(productId: String): Response<WishlistV2>

    suspend fun getWishlistFromWishlistId(listId: String): Response<WishlistV2>

    suspend fun getWishlistProductDetails(listId: String, headers: Map<String, String>): Response<Pair<WishlistDetail, List<SingleSourceContract>>>

    suspend fun getWishlistProductPrices(productIds: List<String>, headers: Map<String, String>): Response<List<ProductPrice>>

    suspend fun setWishlistAsDefault(listId: String): Response<Boolean>
}
