/*
 * Shares wishlist state between screens by turning repository flows and calls into LiveData and an
 * Rx subject. On creation it starts two collectors and then loads the wishlists once. The first
 * collector maps updated lists into wishlists and also publishes their ids to WishlistController.
 * The second forwards add/delete results to both addDeleteEvents and addDeleteResult. Per-product
 * queries each return a new SingleLiveEvent, filled from ioScope through notifyLiveDataValue.
 */
package app.wishlist.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.wishlist.mapper.CartActions.mapWishlists
import app.wishlist.mapper.CartActions.toAddToWishlistRequestBody
import app.wishlist.repository.WishlistRepository
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistAddDeleteDTO
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistV2
import com.jalladex.persistence.data.product.contract.CommonProductContract
import com.cysanex.base.helper.core.WishlistController
import com.cysanex.base.model.data.Response
import com.cysanex.base.viewmodel.BaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class WishlistSharedViewModel(val repo: WishlistRepository, application: Application) : BaseViewModel(application) {

    /**
     * A PublishSubject replays nothing, so subscribers see only results emitted after they
     * subscribe.
     */
    private val addDeleteSubject = io.reactivex.rxjava3.subjects.PublishSubject.create<WishlistAddDeleteDTO>()

    val addDeleteEvents: io.reactivex.rxjava3.subjects.Subject<WishlistAddDeleteDTO>
        get() = addDeleteSubject

    val addDeleteResult: SingleLiveEvent<WishlistAddDeleteDTO> = SingleLiveEvent()
    val wishlists: LiveData<List<WishlistV2>>
        get() = wishlistsResult
    private val wishlistsResult = SingleLiveEvent<List<WishlistV2>>()

    init {
        // collectLatest cancels the handling of an older list when a newer one arrives first.
        viewModelScope.launch {
            //listen for updates
            repo.wishlistsUpdatedFlow.collectLatest { list ->
                wishlistsResult.value = list.mapWishlists()
                // Only the listId of each wishlist is published globally.
                WishlistController.wishlists.value = list.map { it.listId }
            }
        }
        viewModelScope.launch {
           // Each result goes to the Rx subject first, then to the LiveData event.
           repo.addDeleteToWishlistFlow.collect {
               addDeleteSubject.onNext(it)
               addDeleteResult.value = it
           }
        }
        // Runs after both collectors have been launched.
        loadWishlists()
    }

    fun addProductToWishlist(product: CommonProductContract, wishlistId: String) {
        ioScope.launch {
            repo.addProductToWishlist(wishlistId.toAddToWishlistRequestBody(listOf(product)))
        }
    }

    fun loadWishlists() {
        // Called directly on the calling thread; any response other than Success leaves
        // wishlistsResult unchanged.
        val response = repo.getWishlists()
        if (response is Response.Success) {
            wishlistsResult.value = response.data.mapWishlists()
        }
    }

    fun getProductAddedStatus(productId: String): SingleLiveEvent<Boolean> {
        return SingleLiveEvent<Boolean>().also { liveData ->
            ioScope.launch {
                // Any response other than Success reports false.
                if (repo.getWishlistForProduct(productId) is Response.Success) {
                    notifyLiveDataValue(liveData, true)
                } else {
                    notifyLiveDataValue(liveData, false)
                }
            }
        }
    }

    fun getProductsWishlistStatus(): SingleLiveEvent<List<String>?> {
        return getProductIdsByWishlist()
    }

    /**
     * Each call returns a new event, so observers must attach to that instance. Ids from all
     * wishlists are concatenated without removing duplicates, e.g. {A:[p1,p2], B:[p1]} gives
     * [p1,p2,p1].
     */
    fun getProductIdsByWishlist(withProducts: Boolean = false): SingleLiveEvent<List<String>?> {
        return SingleLiveEvent<List<String>?>().also { liveData ->
            ioScope.launch {
                val response = repo.fetchWishlistsWithProducts(withProducts)
                // On failure nothing is posted, so the returned event never gets a value.
                if (response is Response.Success) {
                    // Extract productIds from each WishlistDetail's products list
                    val listOfProductIds: List<String> = response.data.values
                        .map { productsDTO  -> productsDTO.products.map { it.productId } }
                        .flatten() // Flatten to get a single List<String> of all productIds

                    notifyLiveDataValue(liveData, listOfProductIds)
                }
            }
        }
    }
}
