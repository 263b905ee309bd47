/*
 * Keeps an in-memory copy of the user's wishlists and their products in step with a remote
 * wishlist service. Each public operation calls the service first and changes the local lists only
 * when the call succeeds. Most changes end in refreshList, which publishes fresh copies of the
 * wishlists to wishlistsUpdatedFlow from a background coroutine, so observers see them a little
 * after the method returns. Product additions and removals are also announced one product at a
 * time on addDeleteToWishlistFlow, and deleted list ids on wishlistDeletedStateFlow. Several steps
 * lock on the wishlists list while changing both cached lists, and full or single-list syncs from
 * the server replace the cache outright.
 */
package com.jalladex.carrefouruae.feature.wishlistv2.data

import app.product.ProductPrice
import app.wishlist.repository.WishlistRepository
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistAddDeleteDTO
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistDetail
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistProduct
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistV2
import com.jalladex.carrefouruae.feature.wishlistv2.data.model.AddToWishlistRequestBody
import com.jalladex.carrefouruae.feature.wishlistv2.data.model.CreateWishlistRequestBody
import com.jalladex.carrefouruae.feature.wishlistv2.data.model.TagProductsSearchRequestBody
import com.jalladex.carrefouruae.feature.wishlistv2.data.model.WishlistApiMapper
import com.jalladex.carrefouruae.feature.wishlistv2.data.model.WishlistApiResponseBody
import com.jalladex.carrefouruae.feature.wishlistv2.data.model.WishlistCreateResponse
import com.jalladex.carrefouruae.feature.wishlistv2.data.remote.WishlistRemoteService
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.cysanex.base.model.data.Response
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.runSuspendOnIOThread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

/**
 * backgroundScope is optional; without it, background work goes through runSuspendOnIOThread (see
 * runOnBackground).
 */
class WishlistRepoImpl @Inject constructor(
    private val remoteService: WishlistRemoteService,
    private val wishlistApiMapper: WishlistApiMapper,
    private val sharedPreferences: BaseSharedPreferences,
    private val backgroundScope: CoroutineScope? = null,
) : WishlistRepository {

    /**
     * With no replay or buffer, emit suspends until every current subscriber has received the
     * event, and an event emitted while nobody collects is dropped.
     */
    private val _addDeleteToWishlistFlow = MutableSharedFlow<WishlistAddDeleteDTO>()

    override val addDeleteToWishlistFlow: SharedFlow<WishlistAddDeleteDTO> =
        _addDeleteToWishlistFlow.asSharedFlow()

    /**
     * Starts as an empty list, so collectors see an empty snapshot until the first refreshList
     * publishes.
     */
    private val _wishlistsUpdatedFlow = MutableStateFlow<List<WishlistV2>>(listOf())

    override val wishlistsUpdatedFlow: StateFlow<List<WishlistV2>> =
        _wishlistsUpdatedFlow.asStateFlow()

    private val _wishlistDeletedStateFlow = MutableSharedFlow<String>()

    override val wishlistDeletedStateFlow: SharedFlow<String> =
        _wishlistDeletedStateFlow.asSharedFlow()

    /**
     * Cache of wishlists, matched to wishlistProducts by listId == wishlistId; the monitor of this
     * list is the lock used when both lists change together.
     */
    private val wishlists = mutableListOf<WishlistV2>()
    private val wishlistProducts = mutableListOf<WishlistDetail>()

    /**
     * Duplicates are dropped through toSet first, so [A, A, B] gives two additions and two events.
     * A product is appended to the list's existing detail, or a new detail is created for it, and
     * the count is then recomputed from the detail's size. The event is emitted for each product
     * even when listId is not in the cache; the snapshot is published once at the end.
     */
    private suspend fun addToLocalList(listId: String, products: List<WishlistProduct>) {
        products.toSet().toList().forEach { product ->
            synchronized(this.wishlists) {
                getWishlistFromList(listId)?.also {
                    val detail = getWishlistDetail(listId)
                    if (detail?.products != null) {
                        detail.products.add(product)
                    } else {
                        wishlistProducts += WishlistDetail(it.listId, mutableListOf(product))
                    }
                    it.count = getWishlistDetail(listId)?.products?.count() ?: 0
                }
            }
            // Emitted outside the synchronized block, because Kotlin does not allow a suspending
            // call inside a critical section.
            _addDeleteToWishlistFlow.emit(WishlistAddDeleteDTO(product.productId, listId, true))
        }
        refreshList()
    }

    /**
     * The returned object is the same instance now held in the cache, so later local changes such
     * as count are visible through it.
     */
    private suspend fun createAndAddToLocalList(
        response: WishlistCreateResponse,
        requestBody: CreateWishlistRequestBody,
    ): WishlistV2 {
        val wishlist = getTempWishlist(response.listId, requestBody.listName, requestBody.isDefault)
        synchronized(this.wishlists) {
            this.wishlists.add(wishlist)
        }
        // Clearing the other lists' default flag keeps at most one default in the cache.
        if (wishlist.isDefault) {
            updateLocalListToDefault(wishlist.listId)
        }
        if (requestBody.products.isNotEmpty()) {
            addToLocalList(response.listId, requestBody.products)
        } else {
            refreshList()
        }
        return wishlist
    }

    /**
     * A null listId makes no local change and only announces the removal with an empty list id.
     */
    private suspend fun deleteFromLocalList(listId: String?, deletedProductId: String) {
        if (listId == null) {
            _addDeleteToWishlistFlow.emit(WishlistAddDeleteDTO(deletedProductId, "", false))
            return
        }

        // Only the first matching product is removed, and when no detail exists for listId nothing
        // is emitted or published.
        getWishlistDetail(listId)?.also { detail ->
            val productIndex = detail.products.indexOfFirst { it.productId == deletedProductId }
            if (productIndex != -1) {
                detail.products.removeAt(productIndex)
            }

            wishlists.find { it.listId == detail.wishlistId }
                ?.also {
                    it.count = getWishlistDetail(listId)?.products?.count() ?: 0
                }

            _addDeleteToWishlistFlow.emit(WishlistAddDeleteDTO(deletedProductId, listId, false))

            refreshList()
        }
    }

    /**
     * Each wishlist is copied before publishing. Any exception while copying is only logged, so
     * that snapshot is skipped and the flow keeps its previous value.
     */
    private fun refreshList() {
        runOnBackground {
            try {
                _wishlistsUpdatedFlow.value = wishlists.map { it.copy() }
            } catch (e: Exception) {
                Timber.d(e)
            }
        }
    }

    /**
     * Runs without being awaited, and a failed response is ignored without logging.
     */
    private fun fetchWishlist(listId: String) {
        runOnBackground {
            val response = remoteService.getWishlist(listId)
            (response as? Response.Success)?.data?.data?.also {
                syncWishlistResponseToLocal(it)
            }
        }
    }

    private fun fetchAndSyncWishlists() {
        runOnBackground {
            val response = remoteService.getWishlists()
            (response as? Response.Success)?.data?.data?.also {
                syncWishlistsResponseToLocal(it)
            }
        }
    }

    /**
     * Replaces both caches with the server's lists, keeping the server's order, and stores the new
     * list count in preferences. If two responses map to equal wishlists, the later one wins.
     */
    private fun syncWishlistsResponseToLocal(list: List<WishlistApiResponseBody>) {
        runOnBackground {
            synchronized(this@WishlistRepoImpl.wishlists) {
                val syncedMap = mapWishlistResponseToLocal(list)
                this@WishlistRepoImpl.wishlists.clear()
                this@WishlistRepoImpl.wishlists.addAll(syncedMap.keys)
                this@WishlistRepoImpl.wishlistProducts.clear()
                this@WishlistRepoImpl.wishlistProducts.addAll(syncedMap.values)
                sharedPreferences.saveWishlistCount(this@WishlistRepoImpl.wishlists.size)
                // Only queues the publication, so the snapshot is taken after the lock is
                // released.
                refreshList()
            }
        }
    }

    /**
     * The refreshed list and its detail are removed and then appended, so a list that was first in
     * the cache moves to the end.
     */
    private fun syncWishlistResponseToLocal(response: WishlistApiResponseBody) {
        runOnBackground {
            synchronized(wishlists) {
                val (wishlist, detail) = wishlistApiMapper.map(response)
                this@WishlistRepoImpl.wishlists.removeAll { it.listId == wishlist.listId }
                this@WishlistRepoImpl.wishlists.add(wishlist)
                this@WishlistRepoImpl.wishlistProducts.removeAll { it.wishlistId == wishlist.listId }
                this@WishlistRepoImpl.wishlistProducts.add(detail)
            }
            refreshList()
        }
    }

    /**
     * Wishlists without a matching detail are left out of the result. An exception is logged and
     * the pairs mapped so far are returned.
     */
    private fun mapWishlistsToProducts(
        wishlists: List<WishlistV2>,
        wishlistProducts: List<WishlistDetail>,
    ): Map<WishlistV2, WishlistDetail> =
        mutableMapOf<WishlistV2, WishlistDetail>().apply {
            try {
                wishlists.forEach { wishlist ->
                    wishlistProducts.find { it.wishlistId == wishlist.listId }?.also {
                        this[wishlist] = it
                    }
                }
            } catch (e: Exception) {
                Timber.d(e)
            }
        }

    /**
     * The result keeps the response order, and a duplicate wishlist key keeps only the last
     * detail.
     */
    private fun mapWishlistResponseToLocal(list: List<WishlistApiResponseBody>) =
        list.associate {
            val mappedWishlist = wishlistApiMapper.map(it)
            mappedWishlist.first to mappedWishlist.second
        }

    // Falls back to the IO-thread helper when no scope was injected.
    private fun runOnBackground(block: suspend CoroutineScope.() -> Unit) {
        // With an injected scope the block is launched and this returns without waiting for it.
        backgroundScope?.launch(block = block) ?: runSuspendOnIOThread(block)
    }

    /**
     * Every list is cleared first, so if listId is not cached no list ends up as default.
     */
    private fun updateLocalListToDefault(listId: String) {
        this.wishlists.forEach { it.isDefault = false }
        getWishlistFromList(listId)?.also {
            it.isDefault = true
        }
        refreshList()
    }
    /**
     * The wishlist is removed before its products, then each product is removed through
     * deleteFromLocalList so that every one gets a removal event. After that the detail is dropped
     * and the list id is announced.
     */
    private suspend fun updateWishlistForDelete(listId: String) {
        val wishlistToDelete = this.wishlists.indexOfFirst { it.listId == listId }
        if (wishlistToDelete != -1) {
            synchronized(this.wishlists) {
                this.wishlists.removeAll { it.listId == listId }
            }
        }
        val wishlistProduct = this.wishlistProducts.indexOfFirst { it.wishlistId == listId }
        if (wishlistProduct != -1) {
            // The ids are copied first because deleteFromLocalList removes from the same products
            // list that would otherwise be iterated.
            val productIds = synchronized(this.wishlists) {
                getWishlistDetail(listId)?.products.orEmpty().map { it.productId }
            }
            productIds.forEach {
                deleteFromLocalList(listId, it)
            }
            synchronized(this.wishlists) {
                this.wishlistProducts.removeAll { it.wishlistId == listId }
            }
        }

        _wishlistDeletedStateFlow.emit(listId)
        refreshList()
    }
    private fun getWishlistFromList(listId: String) =
        wishlists.find { it.listId == listId }

    private fun getWishlistDetail(listId: String) =
        wishlistProducts.find { it.wishlistId == listId }

    /**
     * Before the first sync completes this returns an empty list.
     */
    override fun getWishlists(): Response<List<WishlistV2>> {
        // The sync runs in the background without being awaited.
        // The caller gets a copy of the list as it stands now, and later changes arrive through
        // wishlistsUpdatedFlow.
        fetchAndSyncWishlists()
        return Response.Success(synchronized(this.wishlists) { this.wishlists.toList() })
    }

    /**
     * Any response other than Success is treated as Response.Error by the cast in the else branch,
     * here and in the other service calls below.
     */
    override suspend fun addProductToWishlist(
        requestBody: AddToWishlistRequestBody,
    ): Response<Boolean> =
        when (val response = remoteService.addToWishlist(requestBody)) {
            is Response.Success -> {
                response.data.data
                addToLocalList(requestBody.listId, requestBody.products)
                Response.Success(true)
            }

            else -> Response.Error((response as Response.Error<*>).error)
        }

    /**
     * Takes the same path as addProductToWishlist: server first, then the local add and its
     * events.
     */
    override suspend fun addProductsToWishlist(
        requestBody: AddToWishlistRequestBody,
    ): Response<Boolean> =
        when (val response = remoteService.addToWishlist(requestBody)) {
            is Response.Success -> {
                addToLocalList(requestBody.listId, requestBody.products)
                Response.Success(true)
            }

            else -> Response.Error((response as Response.Error<*>).error)
        }

    /**
     * The service takes the id first, the reverse of this method's parameter order.
     */
    override suspend fun changeWishlistName(listName: String, listId: String): Response<Boolean> =
        when (val response = remoteService.changeWishlistName(listId, listName)) {
            is Response.Success -> {
                updateLocalListForName(listId, listName)
                Response.Success(true)
            }

            else -> Response.Error((response as Response.Error<*>).error)
        }

    /**
     * An uncached listId changes nothing, but a snapshot is still published.
     */
    private fun updateLocalListForName(listId: String, listName: String) {
        getWishlistFromList(listId)?.also { it.listName = listName }
        refreshList()
    }

    /**
     * A successful response with null data makes !! throw instead of returning Response.Error.
     */
    override suspend fun createWishlist(
        requestBody: CreateWishlistRequestBody,
        headers: Map<String, String>,
    ): Response<WishlistV2> =
        when (val response = remoteService.createWishlist(requestBody, headers)) {
            is Response.Success -> Response.Success(
                createAndAddToLocalList(
                    response.data.data!!,
                    requestBody
                )
            )

            else -> Response.Error((response as Response.Error<*>).error)
        }

    /**
     * Without a listId the server is not called, and success is returned after only the local
     * removal event.
     */
    override suspend fun deleteProductFromWishlist(
        listId: String?,
        productId: String,
    ): Response<Boolean> =
        if (listId != null) {
            when (val response = remoteService.removeFromWishlist(listId, productId)) {
                is Response.Success -> {
                    response.data.data
                    deleteFromLocalList(listId, productId)
                    Response.Success(true)
                }

                else -> Response.Error((response as Response.Error<*>).error)
            }
        } else {
            deleteFromLocalList(null, productId)
            Response.Success(true)
        }

    /**
     * Local removal and the deleted-id event happen only after the server confirms the deletion.
     */
    override suspend fun deleteWishlist(listId: String): Response<Boolean> =
        when (val response = remoteService.deleteWishlist(listId)) {
            is Response.Success -> {
                updateWishlistForDelete(listId)
                Response.Success(true)
            }

            else -> Response.Error((response as Response.Error<*>).error)
        }

    /**
     * The response is a list of maps merged into one map, and a repeated key keeps the later
     * value, so [{a:[x]}, {a:[y], b:[z]}] becomes {a:[y], b:[z]}.
     */
    override suspend fun fetchProductsForTags(body: TagProductsSearchRequestBody): Response<Map<out String, List<SingleSourceContract>>> {
        return when (val response = remoteService.getProductsForKeywords(body)) {
            is Response.Success -> {
                val products = response.data.data!!.map {
                    it.entries
                }.flatten().map {
                    it.key to it.value
                }.toMap()

                Response.Success(products)
            }

            else -> Response.Error((response as Response.Error<*>).error)
        }
    }

    /**
     * localOnly answers from the cache with no network call. Otherwise the returned map is built
     * straight from the response while the cache is replaced in the background, so its objects are
     * separate from the cached ones.
     */
    override suspend fun fetchWishlistsWithProducts(localOnly: Boolean): Response<Map<WishlistV2, WishlistDetail>> {
        if (localOnly) {
            return Response.Success(mapWishlistsToProducts(this.wishlists, this.wishlistProducts))
        }
        return when (val response = remoteService.getWishlists()) {
            is Response.Success -> {
                response.data.data?.let {
                    val mappedMap = mapWishlistResponseToLocal(it)
                    syncWishlistsResponseToLocal(it)
                    Response.Success(mappedMap)
                } ?: Response.Error(Throwable("Error"))
            }

            else -> Response.Error((response as Response.Error<*>).error)
        }
    }

    /**
     * If a product sits in several lists, the first detail in cache order decides which wishlist
     * is returned, and an Error is returned when no cached wishlist matches.
     */
    override fun getWishlistForProduct(productId: String): Response<WishlistV2> {
        val wishlistId = wishlistProducts.find {
            it.products.orEmpty().any { product ->
                product.productId == productId
            }
        }

        val wishlist: WishlistV2? = this.wishlists.find { it.listId == wishlistId?.wishlistId }

        return wishlist?.let {
            Response.Success(it)
        } ?: Response.Error(Throwable("Error"))
    }

    /**
     * A cached list is returned immediately and refreshed from the server in the background. An
     * uncached one is fetched, synced in the background, and mapped again for the result, and a
     * failed fetch passes the server's error through.
     */
    override suspend fun getWishlistFromWishlistId(listId: String): Response<WishlistV2> {
        var wishlist: WishlistV2? = getWishlistFromList(listId)
        if (wishlist != null) {
            fetchWishlist(listId)
            return Response.Success(wishlist)
        }
        val response = remoteService.getWishlist(listId)
        wishlist = (response as? Response.Success)?.data?.data?.let { data ->
            syncWishlistResponseToLocal(data)
            wishlistApiMapper.map(data).first
        }

        return if (wishlist != null) {
            Response.Success(wishlist)
        } else {
            Response.Error((response as? Response.Error<*>)?.error ?: Throwable("Error"))
        }
    }

    /**
     * The list is synced to the cache in the background, and its product codes are then looked up.
     * An empty list returns an empty product list without the second call, and null data returns a
     * generic error.
     */
    override suspend fun getWishlistProductDetails(
        listId: String,
        headers: Map<String, String>,
    ): Response<Pair<WishlistDetail, List<SingleSourceContract>>> {
        when (val response = remoteService.getWishlist(listId)) {
            is Response.Success -> {
                response.data.data?.let { data ->
                    syncWishlistResponseToLocal(data)
                    val detail = wishlistApiMapper.map(data).second
                    val productCodes = detail.products.map { it.productId }
                    productCodes
                        .takeIf { it.isNotEmpty() }
                        ?.also { codes ->
                            return when (val productsResponse = remoteService.getProducts(
                                codes,
                                headers
                            )) {
                                is Response.Success -> {
                                    Response.Success(Pair(detail, productsResponse.data))
                                }

                                else -> Response.Error((productsResponse as Response.Error<*>).error)
                            }
                        } ?: return Response.Success(Pair(detail, listOf()))
                } ?: return Response.Error(Throwable("Error"))
            }

            else -> return Response.Error((response as Response.Error<*>).error)
        }
    }

    /**
     * Prices are passed through from the service without touching the cache.
     */
    override suspend fun getWishlistProductPrices(
        productIds: List<String>,
        headers: Map<String, String>,
    ): Response<List<ProductPrice>> {
        return when (val response = remoteService.getProductsPrice(productIds, headers)) {
            is Response.Success -> Response.Success(response.data)
            else -> Response.Error((response as Response.Error<*>).error)
        }
    }

    /**
     * The local default flag moves only after the server accepts the change, and other lists lose
     * theirs through updateLocalListToDefault.
     */
    override suspend fun setWishlistAsDefault(listId: String): Response<Boolean> =
        when (val response = remoteService.setWishlistDefault(listId)) {
            is Response.Success -> {
                updateLocalListToDefault(listId)
                Response.Success(true)
            }

            else -> Response.Error((response as Response.Error<*>).error)
        }
}
