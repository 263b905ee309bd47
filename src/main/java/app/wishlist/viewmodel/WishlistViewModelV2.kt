/*
 * Holds wishlist screen state: the wishlists, published through LiveData, and a Compose state map
 * of price-dropped products grouped by wishlist id. Wishlists arrive from two places: the
 * repository's update flow, collected from init, and fetchWishlists, which loads the wishlists
 * together with their details. After a load, a second job fetches current prices for all listed
 * products. It keeps only the products that CartActions.isPriceDropped flags, matching them
 * against the details held in mutablePriceDrops rather than its own argument.
 */
package app.wishlist.viewmodel

import android.app.Application
import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistDetail
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistProduct
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistV2
import com.cysanex.base.model.data.Response
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.StringUtils2
import com.cysanex.base.viewmodel.BaseViewModel
import com.cysanex.base.viewmodel.ObservableData
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.wishlist.repository.WishlistRepository
import app.wishlist.mapper.CartActions

class WishlistViewModelV2(
    application: Application,
    private val repo: WishlistRepository,
    private val sharedPreferences: BaseSharedPreferences,
) : BaseViewModel(application) {

    private val mutableWishlists = ObservableData<List<WishlistV2>>()
    val wishlists: LiveData<List<WishlistV2>> = mutableWishlists

    private val mutablePriceDrops = ObservableData<List<WishlistDetail>>()

    /**
     * Keyed by wishlistId; a wishlist gets an entry only if at least one of its products has a
     * dropped price.
     */
    val productsByWishlist = mutableStateMapOf<String, List<WishlistProduct>>()

    var userName: String = ""
        private set

    init {
        userName = sharedPreferences.userName
        // An empty stored name falls back to "Guest".
        if (userName.isEmpty())
            userName = "Guest"
        viewModelScope.launch {
            // collectLatest drops work on an older emission when a newer one arrives; collection
            // lasts as long as viewModelScope.
            repo.wishlistsUpdatedFlow.collectLatest { result ->
                mutableWishlists.value = CartActions.prepareWishlists(result)
            }
        }
    }

    fun fetchWishlists() {
        launchJob {
            val result = repo.fetchWishlistsWithProducts(false)
            if (result is Response.Success) {
                // Keys are the wishlists and values their details, so both lists follow the same
                // map order.
                notifyLiveDataValue(mutableWishlists, CartActions.prepareWishlists(result.data.keys.toList()))
                notifyLiveDataValue(mutablePriceDrops, result.data.values.toList())
                fetchPriceDropProducts(result.data.values.toList())
            }
        }
    }

    private fun fetchPriceDropProducts(wishlistDetails: List<WishlistDetail>) {
        launchJob {
            // Ids are gathered from every wishlist, so a product saved in two wishlists is sent
            // twice.
            val productIds = mutableListOf<String>()
            for (wishlistDetail in wishlistDetails) {
                wishlistDetail.products.forEach {
                    productIds.add(it.productId)
                }
            }
            val result = repo.getWishlistProductPrices(productIds, buildLocationHeaders())
            if (result is Response.Success) {
                // associateBy keeps the last price entry if an id repeats.
                val map = result.data.associateBy { it.id }
                // Create a new mutable map to hold the results
                val resultMap = mutableMapOf<String, MutableList<WishlistProduct>>()
                mutablePriceDrops.value?.forEach { wishlistDetail ->
                    wishlistDetail.products.forEach { product ->
                        map[product.productId]?.let {
                            // Products with no price entry or a null price are skipped; for
                            // example, a dropped product in wishlist "A" gives resultMap["A"] =
                            // [product].
                            if (it.price != null && CartActions.isPriceDropped(product, it.price!!)) {
                                if (!resultMap.containsKey(wishlistDetail.wishlistId)) {
                                    resultMap[wishlistDetail.wishlistId] = mutableListOf()
                                }
                                resultMap.get(wishlistDetail.wishlistId)?.add(product)
                            }
                        }
                    }
                }
                // Clearing before putAll removes wishlists that no longer have any drops.
                productsByWishlist.clear()
                productsByWishlist.putAll(resultMap)
            }
        }
    }

    private fun buildLocationHeaders(): Map<String, String> = StringUtils2.getAreaCodeOrLocation(
        getApplication<Application>(),
        sharedPreferences.areaCode,
        sharedPreferences.location,
        sharedPreferences.storeId,
        true
    )
}
