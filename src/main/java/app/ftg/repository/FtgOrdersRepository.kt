/*
 * Builds a paged stream of a store's orders and forwards single-order and payment calls to
 * OrderApi. The integer page key only decides whether another page exists. The request offset
 * comes from the shared pageCounter instead. That counter is reset when a stream is created and
 * again each time Paging builds a new source.
 */
package app.ftg.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import ftg.api.OrderApi
import instore.paging.InstorePagingSource
import kotlinx.coroutines.withTimeout
import payment.RecordPaymentRequest
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject

class FtgOrdersRepository @Inject constructor(
    private val ordersService: OrderApi
) {
    // Number of orders loaded so far, used as the offset of the next request
    private val pageCounter = AtomicInteger(0)

    /**
     * The same card key is passed as both the path and the query store key, and orderId is sent as
     * basketId.
     */
    suspend fun fetchOrderDetails(orderId: String, cardKey: String) =
        ordersService.getOrderDetails(storeKey = cardKey, basketId = orderId, queryStoreKey = cardKey)

    fun getOrdersStream(cardKey: String, storeKey: String) =
        pageCounter.set(0).let {
            Pager(
                config = PagingConfig(
                    pageSize = 10,
                    prefetchDistance = 4,
                    initialLoadSize = 10
                ),
                initialKey = 0
            ) {
                // Reset here because a refresh creates a new source, which must start again from
                // offset zero.
                pageCounter.set(0)
                InstorePagingSource(
                    fetch = { params ->
                        withTimeout(10_000) {
                            val orders = ordersService.getOrders(
                                storeKey = storeKey,
                                loyaltyCard = cardKey,
                                fetch = params.loadSize,
                                offset = pageCounter.get()
                            )?.data?.orders ?: emptyList()

                            // hasMore if we got a full page — if short, we've hit the end
                            val hasMore = orders.size == params.loadSize
                            // Example: the first load asks for 10 and gets 10, so the counter
                            // becomes 10, hasMore is true and the next key is 1. A later load that
                            // returns 4 moves it to 14 and ends paging. A null response counts as
                            // an empty page.
                            pageCounter.set(pageCounter.get() + orders.size)

                            // The next page key is the current key plus one
                            val nextKey = params.key?.plus(1)

                            Pair(if (hasMore) nextKey else null, orders)
                        }
                    }
                )
            }.flow
        }

    suspend fun recordPaymentConfirmation(orderId: String, request: RecordPaymentRequest) =
        ordersService.recordPaymentConfirmation(orderId, request)
}
