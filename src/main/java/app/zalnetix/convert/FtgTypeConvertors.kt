/*
 * Converts network response models into UI models for product lists, add-on option rows, home
 * components, cart contents and order details. Product conversion writes each product's images and
 * description into FtgProductCache keyed by barcode. Order-details conversion reads those fields
 * back from the same cache by barcode, so order lines depend on what earlier product conversions
 * stored. The two Resource-based converters and the cart converter switch to the injected IO
 * dispatcher; the Resource ones rebuild Loading and Error and map only Success. Missing strings
 * become empty, and unparseable numbers become 0 or 0.0.
 */
package app.zalnetix.convert

import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefour.instore.util.Resource
import com.jalladex.carrefour.instore.util.DispatcherProvider
import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgAddOnResponse
import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgCartApiResponse
import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgComponentResponse
import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgHomeApiResponse
import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgOrderDetailsResponse
import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgProductApiResponse
import com.jalladex.carrefouruae.zalnetix.model.data.response.relation.FtgProductItem
import com.jalladex.carrefouruae.zalnetix.model.data.response.relation.FtgProductLocalItem
import com.jalladex.carrefouruae.zalnetix.model.data.response.ui.FtgAddOnsUiItem
import com.jalladex.carrefouruae.zalnetix.model.data.response.ui.FtgProductUiResponse
import com.cysanex.base.model.error.ErrorEntity
import app.ftg.product.FtgProductCache
import app.ftg.product.FtgCommonUtils
import app.ftg.product.FtgDateUtils
import app.ftg.product.DefaultProductState
import order.InstoreOrder
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Only the io() dispatcher of the injected provider is used, by the three suspend converters.
 */
class FtgTypeConvertors @Inject constructor(
    private val dispatchers: DispatcherProvider<CoroutineDispatcher>
) {

    /**
     * A single shared error instance with status 503 and an empty message. It is returned by
     * getErrorEntity and used when a successful order-details response carries no data, so every
     * such caller receives this same object.
     */
    private val errorEntity: ErrorEntity = ErrorEntity(null, null, "", 503)

    fun getErrorEntity() = errorEntity

    /**
     * Null images, or a null URL inside them, become empty strings, so the result holds no null
     * URL.
     */
    private fun toUiImages(images: FtgProductApiResponse.Products.Item.Images?): FtgProductUiResponse.Images =
        FtgProductUiResponse.Images(
            plpUrl = images?.plpUrl.orEmpty(),
            thumbnailUrl = images?.thumbnailUrl.orEmpty()
        )

    // Anything other than an explicit "NO" counts as vegetarian
    private fun parseVegetarian(value: String): Boolean = value == "YES" || value != "NO"

    /**
     * Deep-copies the list by serializing it to JSON and parsing it back, so edits to items in the
     * copy leave oldList untouched. The AddOnsListType token makes Gson build FtgAddOnsUiItem
     * elements rather than generic maps.
     */
    fun cloneAddOnsUiItems(oldList: List<FtgAddOnsUiItem>): List<FtgAddOnsUiItem> =
        FtgCommonUtils.gson.fromJson(FtgCommonUtils.gson.toJson(oldList), AddOnsListType().type)

    /**
     * Maps API products to FtgProductItem rows tagged with componentType. Before returning, it
     * stores each barcode's images and description in FtgProductCache.
     */
    fun toProductItems(
        apiProducts: List<FtgProductApiResponse.Products.Item>,
        componentType: String,
        currency: String
    ): List<FtgProductItem> {

        val products = apiProducts?.map { apiProduct ->

            val productBarcode = apiProduct.barcode.orEmpty()

            val productCategoryId = apiProduct.categoryId.orEmpty()

            val productImages = toUiImages(apiProduct.images)

            // A null or non-numeric price, such as "abc", becomes 0.0 instead of failing the whole
            // list.
            val productPrice = apiProduct.price?.toDoubleOrNull() ?: 0.0
            // The display price is the currency, a space, then the formatted amount. With currency
            // "AED" and price "12.5", it is "AED " followed by formatAmount(12.5).
            val price = "${currency} ${InStoreHelper.formatAmount(productPrice)}"

            val productName: String = apiProduct.name.orEmpty()

            val productCuisine = apiProduct.cuisine.orEmpty()

            // A product with no add-on list gets an empty one. A missing multiple defaults to
            // true, and a missing values list yields a group with no values, which toAddOnsUiItems
            // later skips.
            val productAddOns = apiProduct.addons?.map { apiAddOn ->
                FtgProductUiResponse.AddOns(
                    id = apiAddOn.id.orEmpty(),
                    subTitle = apiAddOn.subTitle.orEmpty(),
                    title = apiAddOn.title.orEmpty(),
                    multiple = apiAddOn.multiple ?: true,
                    values = (apiAddOn.values ?: emptyList()).map { apiValue ->
                        FtgProductUiResponse.AddOns.Value(
                            id = apiValue.id.orEmpty(),
                            name = apiValue.name.orEmpty(),
                            price = apiValue.price?.toDoubleOrNull() ?: 0.0
                        )
                    }
                )
            } ?: emptyList<FtgProductUiResponse.AddOns>()

            // True only when isInStock reads "false" in any letter case; null or any other text
            // gives false. This value feeds isOutOfStock below.
            val productHasStock: Boolean = apiProduct.isInStock?.lowercase() == "false"

            // Passed through as-is, with no default applied.
            val categoryActive = apiProduct.iscategoryactive

            val productPreparationTime = apiProduct.prepTime.orEmpty()

            val productDescription = apiProduct.description.orEmpty()

            val productName_ar = apiProduct.nameAr.orEmpty()
            val productDescription_ar = apiProduct.descriptionAr.orEmpty()
            val productCuisine_ar = apiProduct.cuisineAr.orEmpty()
            val productPreparationTime_ar = apiProduct.prepTimingAr.orEmpty()

            val startCategoryTime=  apiProduct.startCategoryTime.orEmpty()
            val closeCategoryTime=  apiProduct.closeCategoryTime.orEmpty()


            // isVeg runs parseVegetarian on the raw flag, so a missing flag (read as an empty
            // string) counts as vegetarian.
            val product = FtgProductUiResponse(
                barcode = productBarcode,
                categoryId = productCategoryId,
                images = productImages,
                name = productName,
                price = productPrice,
                priceWithCurrency = price,
                cuisine = productCuisine,
                addons = productAddOns,
                isOutOfStock = productHasStock,
                prepTime = productPreparationTime,
                description = productDescription,
                isVeg = parseVegetarian(apiProduct.isVegetarian.orEmpty()),
                nameAr = productName_ar,
                descriptionAr = productDescription_ar,
                cuisineAr = productCuisine_ar,
                prepTimingAr = productPreparationTime_ar,
            isCategoryActive = categoryActive,
            startCategoryTime= startCategoryTime,
            closeCategoryTime= closeCategoryTime,
            )

            FtgProductItem(
                barcode = product.barcode,
                componentType = componentType,
                product = product
            )
        }.orEmpty()

        // associate keeps the last entry when two products share a barcode, so a later duplicate's
        // images and description win. toOrderDetailsUi reads these fields back through
        // FtgProductCache.getProduct.
        FtgProductCache.saveToPrefs(products.associate {
            // Every row above was built with a non-null product, so the !! does not throw here.
            it.barcode to FtgProductLocalItem(it.product!!.images, it.product.description)
        })

        return products
    }

    /**
     * Flattens add-on groups into one list for a single adapter. Each group becomes a header row
     * (itemType 2) followed by one row per value (itemType 3), and value rows carry their group's
     * id as groupId.
     */
    fun toAddOnsUiItems(orderAddOns: List<FtgProductUiResponse.AddOns>?): List<FtgAddOnsUiItem> {

        // Null or empty input returns an empty list.
        if (orderAddOns.isNullOrEmpty()) return emptyList<FtgAddOnsUiItem>()

        val addOnsItems = mutableListOf<FtgAddOnsUiItem>()

        // index counts every group, including skipped empty ones, so displaySeparator is false
        // only for the group at position 0. If that group has no values, the first header shown
        // still gets a separator.
        orderAddOns.forEachIndexed { index, addOn ->

            if (addOn.values.isNotEmpty()) {
                // Header rows have price 0.0 and use the group's id as both id and groupId.
                addOnsItems.add(
                    FtgAddOnsUiItem(
                        id = addOn.id,
                        groupId = addOn.id,
                        groupName = addOn.title,
                        subGroupName = addOn.subTitle,
                        price = 0.0,
                        displaySpace = false,
                        itemType = 2,
                        multiple = addOn.multiple,
                        displaySeparator = index > 0,
                    )
                )

                // Groups A (values a1, a2) and B (value b1) give five rows: A header without
                // separator, a1, a2 with isLastList true, B header with separator, then b1 with
                // isLastList true.
                addOn.values.forEachIndexed { valueIndex, value ->
                    addOnsItems.add(
                        FtgAddOnsUiItem(
                            id = value.id,
                            groupId = addOn.id,
                            groupName = value.name,
                            subGroupName = "",
                            price = value.price,
                            displaySpace = false,
                            itemType = 3,
                            multiple = addOn.multiple,
                            isLastList = valueIndex == addOn.values.size - 1,
                        )
                    )
                }
            }

        }

        return addOnsItems


    }

    /**
     * Builds product rows from add-on product responses. Unlike toProductItems, it does not write
     * to FtgProductCache, and it gives each product an empty add-on list.
     */
    fun toAddOnItems(
        addOnProducts: List<FtgAddOnResponse.Data.Product>,
        componentType: String,
        currency: String
    ): List<FtgProductItem> {

        return addOnProducts.map { addOn ->
            val productBarcode = addOn.addon_barcode.orEmpty()
            // isOutOfStock is true only when addon_is_in_stock is exactly false; null counts as in
            // stock. The price text is parsed twice, for price and for the currency string, with
            // the same 0.0 fallback.
            val product = FtgProductUiResponse(
                barcode = productBarcode,
                categoryId = addOn.product_category_id.orEmpty(),
                description = addOn.addon_item_desc.orEmpty(),
                images = FtgProductUiResponse.Images(
                    plpUrl = addOn.addon_images?.addon_plpUrl.orEmpty(),
                    thumbnailUrl = addOn.addon_images?.addon_thumbnailUrl.orEmpty(),
                ),
                name = addOn.addon_name.orEmpty(),
                price = addOn.addon_price?.toDoubleOrNull() ?: 0.0,
                priceWithCurrency = "${currency} ${InStoreHelper.formatAmount(addOn.addon_price?.toDoubleOrNull() ?: 0.0)}",
                cuisine = addOn.addon_cuisine.orEmpty(),
                addons = arrayListOf(),
                isOutOfStock = addOn.addon_is_in_stock == false,
                prepTime = addOn.addon_prep_timing.orEmpty(),
                isVeg = parseVegetarian(addOn.addon_is_vegetarian.orEmpty()),
                nameAr = addOn.addon_name_ar.orEmpty(),
                descriptionAr = addOn.addon_description_ar.orEmpty(),
                cuisineAr = addOn.addon_cuisine_ar.orEmpty(),
                prepTimingAr = addOn.addon_prep_timing_ar.orEmpty(),
                startCategoryTime= addOn.startcategorytime.orEmpty(),
                closeCategoryTime= addOn.closecategorytime.orEmpty(),
                isCategoryActive = addOn.iscategoryactive,

                )
            FtgProductItem(
                barcode = product.barcode,
                componentType = componentType,
                product = product
            )
        }

    }

    /**
     * Runs on the IO dispatcher. Error is rebuilt with the same error entity. On Success each
     * component is mapped, and null data or a null component list gives an empty data list.
     */
    suspend fun convertHomeApiToUi(response: Resource<FtgHomeApiResponse>): Resource<FtgComponentResponse> =
        withContext(dispatchers.io()) {

            when (response) {
                is Resource.Loading -> {
                    Resource.Loading()
                }

                is Resource.Error -> {
                    Resource.Error(response.errorEntity)
                }

                is Resource.Success -> {

                    Resource.Success(
                        FtgComponentResponse(
                            data = response.data.data?.components.orEmpty().map {
                                // Missing hideTitle and visible default to true, while a missing
                                // isCategoryActive on a sub-item defaults to false. position is
                                // passed through unchanged.
                                FtgComponentResponse.Item(
                                    hideTitle = it.hideTitle ?: true,
                                    mobileComponentType = it.mobileComponentType.orEmpty(),
                                    name = it.name.orEmpty(),
                                    uid = it.uid.orEmpty(),
                                    visible = it.visible ?: true,
                                    position = it.position,
                                    values = it.values.orEmpty().map { subItem ->
                                        FtgComponentResponse.Item.SubItem(
                                            id = subItem.id.orEmpty(),
                                            imageURL = subItem.imageURL.orEmpty(),
                                            name = subItem.name.orEmpty(),
                                            startCategoryTime = subItem.startCategoryTime.orEmpty(),
                                            closeCategoryTime = subItem.closeCategoryTime.orEmpty(),
                                            isCategoryActive = subItem.isCategoryActive ?: false,

                                            )
                                    }
                                )
                            }
                        )
                    )
                }
            }


        }

    /**
     * A Success whose data is null is turned into an Error carrying the shared 503 entity, so
     * callers never see a Success without an order.
     */
    suspend fun convertOrderDetailsApiToUi(orders: Resource<FtgOrderDetailsResponse>): Resource<InstoreOrder> {
        return withContext(dispatchers.io()) {
            when (orders) {
                is Resource.Loading -> Resource.Loading()
                is Resource.Error -> Resource.Error(orders.errorEntity)
                is Resource.Success ->
                    orders.data.data?.let {
                        Resource.Success(
                            it.toOrderDetailsUi()
                        )
                    } ?: Resource.Error(getErrorEntity())
            }
        }


    }

    /**
     * Builds an order view from a live cart. The status text is empty, payment and status are
     * null, earned points are 0.0, pickup is false, and the store date comes from
     * FtgDateUtils.getTodayDate.
     */
    suspend fun convertCartApiToUi(
        currencyIso: String,
        storName: String,
        storeCode: String,
        itemsResponse: FtgCartApiResponse.Item
    ): InstoreOrder {
        return withContext(dispatchers.io()) {
            // totalItems comes from the cart's totalQty text, not from summing the line
            // quantities.
            InstoreOrder(
                statusText = "",
                items = itemsResponse.item.orEmpty().map {

                    // Lines use the English item name and the cart's image URL. Quantity text that
                    // isn't an integer, such as "2.5", becomes 0.
                    InstoreOrder.OrderItem2(
                        barcode = it.itemBarcode.orEmpty(),
                        itemName = it.itemNameEng.orEmpty(),
                        totalQty = it.itemQty?.toIntOrNull() ?: 0,
                        totalAmount = it.itemPrice?.toDoubleOrNull() ?: 0.0,
                        currencyIso = currencyIso,
                        description = it.itemDescription.orEmpty(),
                        useCartAPI = true,
                        images = it.images.plpImageUrl
                    )

                },

                summary = InstoreOrder.Summary(
                    currency = currencyIso,
                    totalItems = itemsResponse?.totalQty?.toIntOrNull() ?: 0,
                    basketId = itemsResponse?.basketId ?: "",
                    earnedPoints = 0.0,
                    amountBurned = itemsResponse.amountBurned.toString(),
                    totalOrderPrice = itemsResponse.totalAmount
                        ?.toDoubleOrNull() ?: 0.0,
                    grandTotal = itemsResponse.grandTotal
                        ?.toDoubleOrNull() ?: 0.0,
                    cookingInstructions = "",
                    isPickup = false
                ),
                store = InstoreOrder.Store2(
                    name = storName,
                    code = storeCode,
                    date = FtgDateUtils.getTodayDate(),
                    label = "",
                ),
                payment = null,
                status = null,
            )
        }
    }

    /**
     * Maps a stored order to the UI order. Line descriptions and images come from FtgProductCache
     * by barcode, not from this response, so they reflect what toProductItems last cached for that
     * barcode.
     */
    private fun FtgOrderDetailsResponse.Item.toOrderDetailsUi(): InstoreOrder {

        return InstoreOrder(
            items = item?.map {
                // Looked up once per line and used for both the description and the image.
                val localItem = FtgProductCache.getProduct(it.itemBarcode)

                // totalAmount takes perItemPrice. Each line's currencyIso is the raw currency,
                // which may be empty even when the summary falls back to "AED".
                InstoreOrder.OrderItem2(
                    barcode = it.itemBarcode.orEmpty(),
                    itemName = it.itemName.orEmpty(),
                    totalQty = it.itemQty?.toIntOrNull() ?: 0,
                    totalAmount = it.perItemPrice?.toDoubleOrNull() ?: 0.0,
                    currencyIso = currency.orEmpty(),
                    description = localItem.description
                        .orEmpty(),
                    images = localItem.images.plpUrl,
                    useCartAPI = false,
                    iikoOrderStatus= iikoOrderStatus
                )

            } ?: emptyList(),
            store = InstoreOrder.Store2(
                name = storeName.orEmpty(),
                code = storeKey.orEmpty(),
                date = InStoreHelper.formatDate(
                    updateDate ?: ""
                    ),
                label = address?.streetName.orEmpty(),
            ),
            payment = InstoreOrder.Payment2(
                orderId = orderTransactionId.orEmpty(),
                paymentStatus = paymentStatus.orEmpty(),
                paymentIdBin = paymentIdBin.orEmpty(),
                paymentIdLastFourDigits = paymentIdLastFourDigits.orEmpty()
            ),
            summary = InstoreOrder.Summary(
                currency = currency?.ifEmpty { "AED" } ?: "AED",
                totalItems = totalQty?.toIntOrNull() ?: 0,
                basketId = basketId.orEmpty(),
                earnedPoints = sharePoints?.toDoubleOrNull() ?: 0.0,
                amountBurned = amountBurned.toString(),
                totalOrderPrice = totalAmount?.toDoubleOrNull() ?: 0.0,
                grandTotal = grandTotal?.toDoubleOrNull() ?: 0.0,
                orderType = orderType.orEmpty(),
                cookingInstructions = cookingInstruction.orEmpty()
                    .replace("I want to pick up my order.", "")
                    .replace("I want to dine In.", ""),
                isPickup = cookingInstruction.orEmpty()
                    .contains("I want to pick up my order."),
            ),
            status = DefaultProductState.getDefaultState()?.copy(
                showToken = false,
                tokenNo = tokenNo.orEmpty(),
                isBarcodeEnabled = (isBarcodeEnabled ?: "false").toBoolean()

            ),
            statusText = iikoOrderStatus.orEmpty(),
            iikoOrderStatus= iikoOrderStatus.orEmpty()

        )


    }

    /**
     * Synchronous wrapper. Unlike convertOrderDetailsApiToUi, it does not switch dispatcher, so
     * the cache lookups run on the caller's thread.
     */
    fun convertOrderDetailsItem(apiResponse: FtgOrderDetailsResponse.Item): InstoreOrder {
        return apiResponse.toOrderDetailsUi()
    }
}
