/*
 * Turns product lists into display copies whose quantities match the active order and keeps the
 * latest copy for each key in a SingleLiveEvent. Both productsFrom functions convert API models
 * with the content controller's converters and then call prepareProducts, which clones, sets
 * quantities, sorts and publishes. refreshProducts replays every stored list against a new order.
 */
package app.ftg.repository

import app.ftg.product.FtgCommonUtils
import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgAddOnResponse
import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgProductApiResponse
import com.jalladex.carrefouruae.zalnetix.model.data.response.relation.FtgProductItem
import com.cysanex.base.viewmodel.SingleLiveEvent
import app.content.ContentController
import ftg.api.ProductApi
import order.InstoreOrder
import javax.inject.Inject
import retrofit2.Response

class FtgProductRepository @Inject constructor(
    private val productService: ProductApi
) {
    /**
     * Gson needs this captured generic type to build FtgProductItem objects rather than generic
     * maps.
     */
    private val itemType = ProductListTypeToken().type
    /**
     * Keyed by component type or stream key; entries are created on first read or publish and stay
     * until removeProductStream.
     */
    private val productStreams = mutableMapOf<String, ProductInfo>()

    private data class ProductInfo(
        val itemsStream: SingleLiveEvent<List<FtgProductItem>> = SingleLiveEvent()
    )

    private fun getProductStream(componentType: String): ProductInfo =
        productStreams.getOrPut(componentType) { ProductInfo() }

    fun prepareProducts(
        items: List<FtgProductItem>,
        componentType: String,
        activeOrder: InstoreOrder?
    ): List<FtgProductItem> {
        // Copy the items through JSON so the quantities below don't change the originals
        val itemJson = FtgCommonUtils.getGson().toJson(items)
        var clonedProducts =
            FtgCommonUtils.getGson().fromJson<List<FtgProductItem>>(itemJson, itemType)
                ?: emptyList()

        if (clonedProducts.isNotEmpty()) {
            // Every clone starts at zero, so items that are not in the order show no quantity.
            clonedProducts.forEach { it.quantity = 0 }

            // Only the first clone with a matching barcode gets the quantity, and if the order
            // repeats a barcode, the last one wins.
            activeOrder?.items?.forEach { orderItem ->
                val foundItem = clonedProducts.firstOrNull {
                    it.barcode == orderItem.itemBarcode
                }
                if (foundItem != null) foundItem.quantity = orderItem.itemQty
            }

            // sortedWith is stable, so in-stock items keep their relative order ahead of the
            // out-of-stock ones.
            if (clonedProducts.any { it.product?.isOutOfStock == true }) {
                clonedProducts = clonedProducts.sortedWith(ProductOutOfStockComparator())
            }
        }

        // Published even when empty, so observers also see a cleared list.
        getProductStream(componentType).itemsStream.value = clonedProducts
        return clonedProducts
    }

    fun productsFromContent(
        contentController: ContentController,
        apiProducts: List<FtgAddOnResponse.Data.Product>,
        activeOrder: InstoreOrder?,
        componentType: String
    ): List<FtgProductItem> =
        prepareProducts(
            contentController.service.typeConvertors.toAddOnItems(
                addOnProducts = apiProducts,
                componentType = componentType,
                currency = contentController.service.getCurrency()
            ),
            componentType,
            activeOrder
        )

    /**
     * streamKey lets a list converted with one component type be published under another key.
     */
    fun productsFromApi(
        contentController: ContentController,
        apiProducts: List<FtgProductApiResponse.Products.Item>,
        activeOrder: InstoreOrder?,
        componentType: String,
        streamKey: String = componentType
    ): List<FtgProductItem> =
        prepareProducts(
            contentController.service.typeConvertors.toProductItems(
                apiProducts = apiProducts,
                componentType = componentType,
                currency = contentController.service.getCurrency()
            ),
            streamKey,
            activeOrder
        )

    suspend fun fetchAddOns(variationId: String) = productService.getProductAddOn(variationId)

    suspend fun fetchProducts(
        query: String?,
        categoryId: String?,
        variationIds: List<String>,
        storeKey: String,
        isMafermenu: Boolean,
        loyaltyCard: String?
    ): Response<FtgProductApiResponse> {
        val queryMap = mutableMapOf<String, String?>()

        // Only the first matching branch applies: a search query wins over category and ids. A
        // category with ids sends the ids as a JSON array instead of the category, so categoryId
        // "c" with ids ["a","b"] gives productIds ["a","b"].
        when {
            !query.isNullOrEmpty() -> queryMap["searchquery"] = query
            !categoryId.isNullOrEmpty() -> {
                if (variationIds.isNotEmpty()) queryMap["productIds"] =
                    FtgCommonUtils.getGson().toJson(variationIds)
                else queryMap["categoryid"] = categoryId

            }
            variationIds.isNotEmpty() -> queryMap["productIds"] =
                FtgCommonUtils.getGson().toJson(variationIds)
        }

        // These two keys are always added, and a null loyalty card goes out as an empty string
        // through orEmpty below.
        queryMap["mafermenu"] = isMafermenu.toString()
        queryMap["loyaltyCard"] = loyaltyCard

        return if (queryMap.isEmpty()) {
            throw IllegalStateException("input param missing")
        } else {
            // The map is sent as headers, with a fixed page size of 30.
            productService.getProducts(
                headers = queryMap.mapValues { it.value.orEmpty() },
                storeKey = storeKey,
                fetch = 30
            )
        }
    }

    fun getProductsStream(componentType: String): SingleLiveEvent<List<FtgProductItem>> =
        getProductStream(componentType).itemsStream

    /**
     * Returns true only if a stream existed; a later read creates a new stream with no value.
     */
    fun removeProductStream(componentType: String): Boolean =
        productStreams.remove(componentType) != null

    fun refreshProducts(activeOrder: InstoreOrder?) {
        // Each entry is rebuilt from its own last published list, so its quantities are reset and
        // set again for the new order. getOrPut finds the existing key, so the map is not changed
        // during iteration.
        productStreams.forEach { (componentType, info) ->
            prepareProducts(
                items = info.itemsStream.value ?: emptyList(),
                componentType = componentType,
                activeOrder = activeOrder
            )
        }
    }
}
