/*
 * Backs a wishlist detail screen: it loads one wishlist, keeps it in step with the repository's
 * update and delete streams, and turns product-detail and tag-search results into Compose state.
 * loadWishlist must succeed before the other calls can work, because the init collectors,
 * addProductsToWishlist and fetchProductsForWishlists all read the held wishlist and do nothing
 * useful while it is null. fetchProductsForWishlists fills products and wishlistProducts, and
 * removeProduct then edits products locally. Each outcome (loading, success, error) is posted to a
 * SingleLiveEvent status channel for the screen to observe.
 */
package app.wishlist.viewmodel

import android.app.Application
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.wishlist.repository.WishlistRepository
import app.wishlist.mapper.CartActions
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistDetail
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistProduct
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistV2
import com.jalladex.carrefouruae.feature.wishlistv2.data.model.AddToWishlistRequestBody
import com.jalladex.carrefouruae.feature.wishlistv2.data.model.Keyword
import com.jalladex.carrefouruae.feature.wishlistv2.data.model.TagProductsSearchRequestBody
import com.jalladex.persistence.data.product.contract.CommonProductContract
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.cysanex.base.model.data.Resource
import com.cysanex.base.model.data.Response
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.HexUtils
import com.cysanex.base.viewmodel.BaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class WishlistDetailViewModel(
    application: Application,
    val repo: WishlistRepository,
    private val sharedPreferences: BaseSharedPreferences
) : BaseViewModel(application) {

    /**
     * Holds the current wishlist, and its listId is the key for every repository call and stream
     * filter below; it stays null until loadWishlist succeeds.
     */
    private val _wishlistLiveData = SingleLiveEvent<WishlistV2>()
    val wishlistLiveData: SingleLiveEvent<WishlistV2> = _wishlistLiveData

    /**
     * Only loadWishlist posts here, and only with true on a failed load.
     */
    val errorFlag = SingleLiveEvent<Boolean>()

    private val _deletedFlag = SingleLiveEvent<Boolean>()
    val deletedFlag = _deletedFlag

    /**
     * Snapshot list that Compose observes; a successful detail fetch replaces its whole contents,
     * while removeProduct changes it without any repository call.
     */
    val products = mutableStateListOf<SingleSourceContract>()

    val wishlistStatus = SingleLiveEvent<Resource<Any>>()
    /**
     * Wishlist entries taken from the last successful detail fetch; their product ids decide which
     * contracts reorderContracts moves to the front.
     */
    private val _wishlistProducts = mutableStateOf<List<WishlistProduct>>(emptyList())
    val wishlistProducts get() = _wishlistProducts

    /**
     * Keyed by whatever keys the tag search response returns; each successful fetch replaces the
     * whole map.
     */
    val productsByTag = mutableStateMapOf<String, List<SingleSourceContract>>()
    val tagProductsStatus = SingleLiveEvent<Resource<Any>>()

    val productsByCode = mutableStateMapOf<String, SingleSourceContract>()

    /**
     * Read once at construction, so a name saved later is not picked up; a blank stored name
     * becomes "Guest".
     */
    var userName: String = sharedPreferences.getUserName().let { if (it.isBlank()) "Guest" else it }
        private set


    init {

        viewModelScope.launch {
            // Updates only replace a wishlist already loaded, so this stream can never supply the
            // first value; a list whose listId matches the held one is posted in its place.
            repo.wishlistsUpdatedFlow.collectLatest { updatedList ->
                val updatedWishlist = updatedList.find { it.listId == wishlistLiveData.value?.listId }
                if (updatedWishlist != null && _wishlistLiveData.value != null) {
                    notifyLiveDataValue(_wishlistLiveData, updatedWishlist)
                }
            }
        }

        viewModelScope.launch {
            // A null current id never matches, so deletions that arrive before a wishlist is
            // loaded are ignored.
            repo.wishlistDeletedStateFlow.collectLatest { deletedListId ->
                // Observe deletion for the CURRENT wishlist
                val currentId = _wishlistLiveData.value?.listId
                if (currentId != null && currentId == deletedListId) {
                    // Notify that the current wishlist was deleted
                    notifyLiveDataValue(_deletedFlag, true)
                }
            }
        }
    }

    /**
     * The same map serves as locationParams in the tag search body and as headers for the detail
     * fetch.
     */
    private fun buildLocationParams(): Map<String, String> {

        return HexUtils.getAreaCodeOrLocation(
            getApplication<Application>(),
            sharedPreferences.getAreaCode(),
            sharedPreferences.getStoreId(),
            sharedPreferences.getCityCode(),
            true
        )
    }

    /**
     * Moves every contract whose productCode appears among the wishlist product ids to the front,
     * keeping the original relative order inside both groups. For example, contracts [A, B, C, D]
     * with wishlist ids {C, A} become [A, C, B, D]. Contracts that share a matching code are all
     * moved.
     */
    private fun reorderContracts(
        wishlistProducts: List<WishlistProduct>,
        details: Pair<WishlistDetail, List<SingleSourceContract>>
    ): List<SingleSourceContract> {
        // Build a set of codes we want at the top
        val codesToMove = wishlistProducts.map { it.productId }.toSet()

        // Create a mutable copy to work with
        val allContracts = details.second.toMutableList()

        // Find all items that need to move and remove them from their current spot
        val itemsToMoveToTop = mutableListOf<SingleSourceContract>()
        // The explicit iterator allows removing entries during the scan without a
        // ConcurrentModificationException.
        val iterator = allContracts.iterator()
        while (iterator.hasNext()) {
            val contract = iterator.next()
            if (codesToMove.contains(contract.productCode)) {
                itemsToMoveToTop.add(contract)
                iterator.remove()
            }
        }

        // Insert at the absolute beginning (index 0)
        // addAll(0, ...) puts the gathered items at the very top
        allContracts.addAll(0, itemsToMoveToTop)

        return allContracts
    }

    /**
     * Asks for at most 3 products per request; the !! operators throw inside the caller's job if
     * the stored store code or language is null.
     */
    private fun createTagSearchRequest(tags: List<String>): TagProductsSearchRequestBody {
        return TagProductsSearchRequestBody(
            displayCurr = sharedPreferences.getStoreCode()!!,
            keywords = tags.map { Keyword(keyword = it, productType = "") }.toList(),
            lang = sharedPreferences.getLanguage()!!,
            locationParams = buildLocationParams(),
            pageSize = 3
        )
    }

    fun loadWishlist(wishlistId: String) {
        // A success posts the wishlist, which also lets the init collectors start matching against
        // its listId; any other result posts to both errorFlag and wishlistStatus.
        launchJob {
            val response = repo.getWishlistFromWishlistId(wishlistId)
            when (response) {
                is Response.Success -> response.data.let {
                    notifyLiveDataValue(_wishlistLiveData, it)
                }

                else -> {
                    notifyLiveDataValue(errorFlag, true)
                    notifyLiveDataValue(wishlistStatus, Resource.error(null))
                }
            }
        }
    }

    /**
     * Only the first contract with this code is removed, and an unknown code leaves the list
     * unchanged.
     */
    fun removeProduct(productCode: String) {
        // 1. Find index of the product to remove
        val index = products.indexOfFirst { it.productCode == productCode }

        // 2. If found, remove it (This triggers recomposition automatically)
        if (index != -1) {
            products.removeAt(index)
        }
    }

    /**
     * Each call returns its own new event, so the caller must observe the returned LiveData; it
     * sees loading, then success(true) or error(false).
     */
    fun addProductsToWishlist(products: List<CommonProductContract>): LiveData<Resource<Boolean>> {
        val liveData = SingleLiveEvent<Resource<Boolean>>()
        launchJob {
            notifyLiveDataValue(liveData, Resource.loading())
            // With no wishlist loaded, response stays null and falls through to the error branch
            // without calling the repository.
            val response = _wishlistLiveData.value?.let { wishlist ->
                val wishlistPayload: AddToWishlistRequestBody =
                    CartActions.buildAddToWishlistRequestBody(wishlist.listId, products)
                repo.addProductsToWishlist(
                    wishlistPayload
                )
            }
            when (response) {
                is Response.Success -> {
                    notifyLiveDataValue(liveData, Resource.success(true))
                }

                else -> {
                    notifyLiveDataValue(liveData, Resource.error(false))
                }
            }
        }
        return liveData
    }

    fun fetchProductsForTags(tags: List<String>) {
        launchJob {
            notifyLiveDataValue(tagProductsStatus, Resource.loading())
            val requestBody = createTagSearchRequest(tags)
            when (val response = repo.fetchProductsForTags(requestBody)) {
                is Response.Success -> {
                    // Clearing before putAll stops keys from an earlier tag set from lingering
                    // beside the new results.
                    productsByTag.clear()
                    productsByTag.putAll(response.data)
                    notifyLiveDataValue(tagProductsStatus, Resource.success(""))
                }

                else -> {
                    // Any non-success response is handled as Response.Error so its message can be
                    // read; that message may be null.
                    val errorResponse = response as Response.Error<Map<String, List<SingleSourceContract>>>
                    notifyLiveDataValue(tagProductsStatus, Resource.error(errorResponse.error?.message))
                }
            }
        }
    }

    fun fetchProductsForWishlists(){
        launchJob {
            // Loading is posted before the checks, so an early return below leaves the status at
            // loading.
            notifyLiveDataValue(wishlistStatus, Resource.loading())
            // Before the wishlist has loaded this waits: its arrival fetches again, and a failed load
            // posts the error.
            val wishlist = wishlistLiveData.value ?: return@launchJob
            val listId = wishlist.listId ?: run {
                notifyLiveDataValue(wishlistStatus, Resource.error(null))
                return@launchJob
            }
            val location = buildLocationParams()
            // The location map is sent as request headers, not in a body.
            when ( val response = repo.getWishlistProductDetails(
                listId = listId ,
                headers = location)) {
                is Response.Success -> {
                    val details = response.data

                    // Give us a clean start
                    products.clear()

                    val wishlistProds = CartActions.extractWishlistProducts(details)

                    val reorderedContracts = reorderContracts(wishlistProds, details)

                    products.addAll(reorderedContracts)
                    // wishlistProducts is set after products has been filled, so both hold the
                    // same fetch once success is posted.
                    _wishlistProducts.value = wishlistProds

                    notifyLiveDataValue(wishlistStatus, Resource.success(true))

                }
                else -> {
                    val errorResponse =
                        response as Response.Error<Pair<WishlistDetail, List<SingleSourceContract>>>
                    notifyLiveDataValue(wishlistStatus, Resource.error(errorResponse.error?.message))
                }
            }
        }
    }
}
