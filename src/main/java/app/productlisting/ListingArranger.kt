@file:JvmName("ListingArranger")

package app.productlisting

import app.databinding.SponsorFlagshipItemBinding
import app.databinding.SponsorListItemBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.AdTrackingConfig
import ads.monetization.GoogleAdListingViewHolder
import logging.Logger
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.product.list.view.custom.CarouselViewHolder
import com.jalladex.carrefouruae.feature.product.list.view.custom.UpSellViewHolder
import com.jalladex.carrefouruae.personlization.model.singleSourceProduct.SingleSourceProduct
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.criteo.CriteoResponse
import com.jalladex.persistence.data.product.contract.CustomTypeData
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import java.util.SortedMap
import kotlin.math.floor
import kotlin.reflect.KClass
import sponsorlist.SponsorFlagshipViewHolder
import sponsorlist.SponsorListViewHolder

// Helpers for arranging product listings by inserting sponsored ads,
// handling buy again sections, and managing display logic for product grid layouts.

/**
 * Map of view types to their corresponding data holder classes
 *
 * This lazy map contains mappings between UI component type constants and their
 * corresponding data holder classes. It will be initialized only when first accessed.
 *
 * Supported view types include:
 * - Type 16: Sponsor listing
 * - Type 14: AdTech banner
 * - Type 12: Buy again section
 * - Type 4: Upsell carousel
 * - Type 17: AdTech flagship
 */
private val viewTypeMapLazy: Lazy<Map<Int, KClass<*>>> = lazy {
    // Type 15 has a priority but no entry here, so createViewHolder returns null and
    // isViewTypeSupported returns false for it.
    mapOf(
        16 to DataHolder2.SponsorListingDataHolder::class,
        14 to DataHolder2.AdTechBannerDataHolder::class,
        12 to DataHolder2.BuyAgainDataHolder::class,
        4 to DataHolder2.UpsellCarouselDataHolder::class,
        17 to DataHolder2.AdTechFlagshipDataHolder::class
    )
}

private val priorityMapLazy: Lazy<SortedMap<Int, Double>> = lazy {
    sortedMapOf(
        12 to 4.0,
        16 to 3.5,
        14 to 3.0,
        17 to 2.0,
        15 to 1.0,
        4 to -1.0
    )
}

/**
 * Merges the existing product list with new sponsored contracts based on their positions.
 *
 * @param sponserListing The list of sponsored items to be inserted.
 * @param productList The existing list of products to which ads will be added.
 */
private fun mergeSponsoredContracts(
    sponserListing: List<CustomTypeData>,
    productList: MutableList<SingleSourceContract>
) {
    val existingCustomTypeProducts = HashMap<CustomTypeData?, SingleSourceContract?>()

    // Extract custom type data from the beginning of the product list
    val iterator = productList.iterator()
    // Only the leading run of custom contracts is lifted out. Custom items after the first plain
    // product stay where they are.
    while (iterator.hasNext()) {
        val singleSourceContract = iterator.next()
        if (singleSourceContract.customTypeData == null) {
            break
        }
        // Keyed by CustomTypeData equality, so a matching new row-0 listing reuses this contract
        // instance. Lifted contracts with no match are not put back.
        existingCustomTypeProducts[singleSourceContract.customTypeData] = singleSourceContract
        iterator.remove()
    }

    // Sort and map sponsored listings to contracts
    val processedSponserListing = sponserListing
        .filter { it.rowPos == 0 }
        .sortedBy { priorityMap[it.type] }
        .map { it.toSingleSourceProduct() }
        .toList()

    var posSum = 0
    // Row-0 items go to the front in ascending priority value. A type missing from priorityMap has
    // a null key, and sortedBy puts it first.
    processedSponserListing.forEach {
        if (existingCustomTypeProducts.containsKey(it.customTypeData)) {
            existingCustomTypeProducts[it.customTypeData]?.let { existingProduct ->
                (productList.add(posSum,existingProduct))
            }
        } else {
            productList.add(posSum,it)
        }
        posSum+=1
    }
}

/**
 * Groups custom type data items by their row position and converts them to SingleSourceContracts.
 *
 * @receiver The list of sponsored items to be processed.
 * @return A sorted map with row positions as keys and lists of contracts as values.
 */
fun List<CustomTypeData>.groupContractsByRow(): SortedMap<Int, MutableList<SingleSourceContract>> {
    val listingPairs: MutableList<Pair<Int, SingleSourceContract>> = ArrayList()
    for (i in indices) {
        // Convert each custom type data to a pair with its row position and contract
        listingPairs.add(Pair(this[i].rowPos, this[i].toSingleSourceProduct()))
    }

    // Group contracts by row position
    val rowMap = sortedMapOf<Int, MutableList<SingleSourceContract>>()

    for (pair in listingPairs) {
        if (!rowMap.containsKey(pair.first)) {
            rowMap[pair.first] = ArrayList()
        }
        rowMap[pair.first]?.add(pair.second)
    }

    // Sort contracts within each row by priority
    for ((key, value) in rowMap) {
        // Lower priority value comes first within a row, and types missing from priorityMap come
        // before all others.
        rowMap[key] = value.sortedBy { priorityMap[it.customTypeData.type] }.toMutableList()
    }

    return rowMap
}

/**
 * Creates view holders based on the specified view type.
 *
 * @param viewType The type of view holder to create
 * @param parent The parent ViewGroup where the view holder will be attached
 * @return A RecyclerView.ViewHolder corresponding to the view type, or null if not supported
 */
fun createViewHolder(viewType: Int, parent: ViewGroup): RecyclerView.ViewHolder? {
    return viewTypeMap.entries.find { it.key == viewType }?.value?.let { holder ->
        when (holder) {
            DataHolder2.SponsorListingDataHolder::class -> {
                SponsorListViewHolder(
                    SponsorListItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            DataHolder2.AdTechFlagshipDataHolder::class -> {
                SponsorFlagshipViewHolder(
                    SponsorFlagshipItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            DataHolder2.AdTechBannerDataHolder::class -> {
                GoogleAdListingViewHolder(parent)
            }

            DataHolder2.BuyAgainDataHolder::class -> {
                CarouselViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.layout_slp_buy_again,
                        parent,
                        false
                    )
                )
            }

            DataHolder2.UpsellCarouselDataHolder::class -> {
                UpSellViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.layout_pdp_recommended_products_section,
                        parent,
                        false
                    )
                )
            }
            else -> null
        }
    }
}

/**
 * Converts a CustomTypeData object to a SingleSourceProduct.
 *
 * @receiver The custom type data to convert
 * @return A SingleSourceProduct representation of the custom type data
 */
fun CustomTypeData.toSingleSourceProduct(): SingleSourceProduct {
    val singleSourceProduct = SingleSourceProduct()
    singleSourceProduct.customTypeData = this
    // Type 4 is the upsell carousel
    if (type == 4) {
        // upSellProductId is set only when dataObj is an UpsellCarouselDataHolder. Otherwise only
        // the carousel flag is set.
        singleSourceProduct.setUpSellCarosuel(true)
        val upSellCarouselDataHolder = dataObj as? DataHolder2.UpsellCarouselDataHolder
        upSellCarouselDataHolder?.let {
            singleSourceProduct.upSellProductId = it.data
        }
    }
    return singleSourceProduct
}

/**
 * The current priority map for ordering view types.
 */
val priorityMap: SortedMap<Int, Double>
    get() = priorityMapLazy.value

/**
 * The current map of view types to data holder classes.
 */
val viewTypeMap: Map<Int, KClass<*>>
    get() = viewTypeMapLazy.value

/**
 * Adjusts the row number based on the product list composition and display mode.
 *
 * @param row The original row number
 * @param productList The current list of products
 * @param spans The number of spans in the layout (columns)
 * @return The adjusted row number
 */
fun adjustRowForSlots(row: Int, productList: List<SingleSourceContract>,spans: Int): Int {
    // With one column every item is its own row. This also avoids dividing by zero.
    if (spans <= 1) {
        return row
    }

    var customCount = 0
    for (i in 0 until row) {
        if (productList[i].customTypeData != null) {
            customCount++
        }
    }

    // Custom items take a whole row each, while products share rows of spans. With row 7, spans 2
    // and one custom among the first 7, the result is 1 + 6 / 2 = 4. row must not exceed
    // productList.size.
    val productAdjustedRow = (row - customCount) / spans
    return customCount + productAdjustedRow
}

/**
 * Computes which carousel slots are available based on loaded data status.
 *
 * @param dataLoadedMap Map of slot IDs to their loading state
 * @return List of slot IDs that are ready to display
 */
fun computeLoadedSlots(dataLoadedMap: Map<Int, SourceState?>): List<Int> {
    if (dataLoadedMap.isEmpty()) {
        return emptyList()
    }

    // Only priorities above zero qualify, so type 4 never does. Grouping by integer part puts 14
    // and 16 together at 3, and the smallest key per group wins, so 14 beats 16. With 12, 14 and
    // 16 all loaded and neither Idle nor Loading, groups 3 and 4 give [14, 12].
    val sortedPriority = priorityMap

    // Keep positive priorities of known slots that are not Idle (settled without data)
    val filteredPriority = sortedPriority
        .filter { it.value > 0 && dataLoadedMap.containsKey(it.key) }
        .filter { dataLoadedMap[it.key] != SourceState.Idle }

    // Group by integer part of priority values and take the two lowest groups
    val topSlots = filteredPriority
        .entries
        .groupBy { floor(it.value) }
        .entries
        .sortedBy { it.key }
        .take(2)
        .mapNotNull { entry ->
            entry.value.sortedBy { it.key }.firstOrNull()
        }.toList()

    if (topSlots.isEmpty()) {
        return emptyList()
    }

    // Make a mutable copy that we might adjust based on view type logic
    val selectedSlots = topSlots.toMutableList()

    // If the first slot is still Loading, no slot is shown
    if (dataLoadedMap[selectedSlots.first().key] != SourceState.Loading) {

        val hasAdBannerSlot = selectedSlots.any { it.key == 14 }
        val hasBuyAgainSlot = selectedSlots.any { it.key == 12 }
        val hasSponsorBannerSlot = selectedSlots.any { it.key == 17 }
        val hasSponsorSlot = selectedSlots.any { it.key == 16 }

        // At most two slots are selected here. With 17 and one of 12, 14 or 16, only 17 is kept.
        if (hasSponsorBannerSlot && (hasBuyAgainSlot || hasSponsorSlot || hasAdBannerSlot) && dataLoadedMap[17] != SourceState.Idle) {
            // If the flagship is used, buy again, sponsor listing and ad banner will not be used.
            selectedSlots.removeAll { it.key == 12 || it.key == 16 || it.key == 14 }
        } else if (hasSponsorSlot && hasBuyAgainSlot && dataLoadedMap[16] != SourceState.Idle) {
            // If the sponsor listing is used, remove buy again
            selectedSlots.removeAll { it.key == 12 }
        }
    } else {
        // A first slot still Loading blocks every slot, including a second one that is ready.
        selectedSlots.clear()
    }

    // Final step: keep only the slots that are Loaded
    val readySlots = selectedSlots.filter {
        // This runs after the exclusion rules, so a slot dropped here is not replaced by the next
        // candidate.
        dataLoadedMap[it.key] == SourceState.Loaded
    }

    return readySlots.map { it.key }
}

fun isViewTypeSupported(viewType: Int): Boolean {
    return viewTypeMap.keys.contains(viewType)
}


/**
 * Arranges product listings by inserting custom items (ads, buy again, etc.) into the product list.
 *
 * @param newListings New list of custom type data items
 * @param oldListings Previous list of custom type data items for comparison
 * @param productList Current list of products to be updated
 * @param spans Number of grid columns in the layout
 * @return Updated list of products with custom items positioned correctly
 */
fun arrangeListings(
    newListings: List<CustomTypeData>,
    oldListings: List<CustomTypeData>,
    productList: List<SingleSourceContract>,
    spans: Int
): List<SingleSourceContract> {

    // Order matters. Row-0 items are merged first because insert positions count custom items
    // already at the top. Stale items are removed only afterwards, so they still count while
    // positions are computed.
    try {
        // Return the input list unchanged if both old and new data are empty
        if (newListings.isEmpty() && oldListings.isEmpty()) {
            return productList.toList()
        }

        // Check if the contents of both lists are identical by comparing each item
        // Only compare data objects of existing custom type items
        if (newListings.size == oldListings.size) {
            var matchCount = 0
            for (item in newListings) {
                // Matching uses CustomTypeData equality plus equal dataObj. When every new item
                // matches, an unchanged copy is returned.
                val correspondingItemIndex = oldListings.indexOf(item)
                if (correspondingItemIndex >= 0 && oldListings[correspondingItemIndex].dataObj == item.dataObj) {
                    matchCount++
                }
            }

            if (matchCount == oldListings.size) {
                return productList.toList()
            }
        }

        // Create a mutable copy of the input product list to avoid modifying the original
        val mutableProductList = ArrayList<SingleSourceContract>(productList)

        // Extract and store sponsored listing items that should appear at row position 0
        val sponserListing =
            newListings.filter { it.rowPos == 0 }.toCollection(ArrayList<CustomTypeData>())

        // Insert sponsored listing items at the beginning of the product list
        mergeSponsoredContracts(newListings, mutableProductList)

        // Insert custom items at appropriate positions based on row positions
        insertRowItems(
            newListings,
            oldListings,
            sponserListing,
            mutableProductList,
            spans
        )

        // Remove items from the product list that exist in old data but not in new data
        removeStaleContracts(oldListings, newListings, mutableProductList)

        // Synchronize data objects between old and new custom type data items
        syncChangedDataObjects(newListings, oldListings, mutableProductList)

        return mutableProductList
    } catch (e: Exception) {
        Logger.d(e)
        // On any failure the caller's list itself is returned, not a copy, and all partial changes
        // are discarded.
        return productList
    }
}

/**
 * Gets all new custom items not in old data or sponsored listings,
 * sorted by row position, groups them by row, creates SingleSourceContracts,
 * adjusts row positions, and inserts them into the product list.
 *
 * @param customTypeData New list of custom type data items
 * @param oldData Previous list of custom type data items for comparison
 * @param sponserListing List of sponsored items
 * @param mutableProductList Mutable list of products to be updated
 * @param spans Number of grid columns in the layout
 */
private fun insertRowItems(
    customTypeData: List<CustomTypeData>,
    oldData: List<CustomTypeData>,
    sponserListing: ArrayList<CustomTypeData>,
    mutableProductList: MutableList<SingleSourceContract>,
    spans: Int
) {
    // Step 1: Get all new items not in old data or sponsored list, sorted by row position
    val insertItems = customTypeData
        .filter { !oldData.contains(it) && !sponserListing.contains(it) }
        .sortedWith(compareBy { it.rowPos })
        .toMutableList()

    var activeBuyAgainPos = 0
    var buyagainOffest = 0
    if (insertItems.isNotEmpty()) {
        val expectedPos = insertItems[0].rowPos
        var seenRowPos = 0.0
        for (i in mutableProductList.indices) {
            if (mutableProductList[i].customTypeData != null) {
                activeBuyAgainPos += 1
                seenRowPos++
            } else {
                seenRowPos += 1 / spans.toDouble()
            }
            // seenRowPos counts each custom item as a full row and each product as 1/spans of a
            // row. The walk stops once its integer part reaches the first new item's row, so
            // activeBuyAgainPos is the number of custom items up to that point. With spans 2, list
            // [custom, p, p, p] and expectedPos 2, it stops at the third element with one custom
            // counted. If the row is never reached, every custom item in the list is counted.
            if (seenRowPos.toInt() == expectedPos) {
                break
            }
        }
    }

    // Number of custom items before the insertion point, grows with every inserted item
    var insertedCustomCount = activeBuyAgainPos

    val okIndices: MutableList<Pair<CustomTypeData, CustomTypeData>> = ArrayList()
    for (item in insertItems) {

        var rowPos = item.rowPos

        // Upsell carousel items (type 4) keep their row position
        if (item.type != 4){
            // Non-upsell items are pushed down by the custom items counted above plus one for each
            // earlier non-upsell insert. With activeBuyAgainPos 1, rowPos 2 and 5 become 3 and 7.
            rowPos = item.rowPos + activeBuyAgainPos + buyagainOffest
            buyagainOffest++
        }

        val customTypeData = CustomTypeData(item.type, rowPos)
        customTypeData.dataObj = item.dataObj
        okIndices.add(Pair(customTypeData, item))
    }

    // If two shifted copies are equal, toMap keeps only the later pair.
    val finalRowMap = okIndices.toMap()

    val rowMap = finalRowMap.keys.toList().groupContractsByRow()

    // Process each row
    rowMap.map { y ->
        // Get the base row number
        val row = y.key

        // Calculate adjusted row accounting for how much has already been inserted
        val adjustedRow = (row * spans) - (insertedCustomCount * (spans - 1))

        // A custom item fills a whole row but only one index, so each custom already inserted
        // takes spans - 1 off row * spans. With spans 2, row 3 and one custom before it, the index
        // is 6 - 1 = 5. A row starting past the end of the list is skipped on this call.
        if (adjustedRow <= mutableProductList.size) {

            // The lookup maps the shifted copy back to the original item, so the inserted contract
            // carries the listing's own CustomTypeData. Stale removal, data sync and the next
            // merge rely on that equality.
            val singleSourceProductList = y.value.mapNotNull { item ->
                finalRowMap[item.customTypeData]?.let { (it.toSingleSourceProduct()) }
            }

            // Insert the items into the main product list
            singleSourceProductList.forEachIndexed { i, item ->
                mutableProductList.add(adjustedRow + i, item)
                // The count grows with each insert, so later rows account for it.
                insertedCustomCount++
            }
        }
        Unit
    }
}

/**
 * Removes items from the product list that were present in old data but not in new data.
 *
 * @param oldData Previous list of custom type data items
 * @param newData New list of custom type data items
 * @param mutableProductList Mutable list from which stale items will be removed
 */
private fun removeStaleContracts(
    oldData: List<CustomTypeData>,
    newData: List<CustomTypeData>,
    mutableProductList: MutableList<SingleSourceContract>
) {

    // Create a list of all items that were in old data but not in new data
    val toBeDeleted =
        oldData.filterNot { newData.contains(it) }

    // If we found items to remove, filter the product list
    if (toBeDeleted.isNotEmpty()) {
        // Plain products have null customTypeData and are never removed here.
        mutableProductList.removeAll {
            it.customTypeData != null && toBeDeleted.contains(
                it.customTypeData
            )
        }
    }
}

/**
 * Creates an array of CustomTypeData objects representing Criteo ad data.
 *
 * @param adData List of child components from CMS containing ad configuration
 * @param criteoContent Criteo response data
 * @param selectedFacets Currently selected facets, passed as extra GAM params
 * @return Array of CustomTypeData objects for banners
 */
fun buildCriteoAdData(
    adData: Map<Int, PageChildComponent>,
    criteoContent: CriteoResponse?,
    selectedFacets: Map<String, String>?,
): Array<CustomTypeData> {
    val criteoAdData = adData
        .mapNotNull { entry ->
            AdTrackingConfig.processComponent(entry.value, Pair(true, criteoContent?.data)).let { criteoBanner ->
                criteoBanner.gam?.extraParams = selectedFacets
                // Exclude banner type 0
                when (criteoBanner.bannerType) {
                    // mapNotNull drops bannerType 0 entries.
                    0 -> null
                    else -> {
                        val criteoBannerData = CustomTypeData(
                            14,
                            entry.key
                        ).apply {
                            // The holder wraps a second processComponent result, not the one whose
                            // bannerType was checked, so extraParams is set on it again.
                            AdTrackingConfig.processComponent(entry.value, Pair(true, criteoContent?.data)).let {
                                it.gam?.extraParams = selectedFacets
                                this.dataObj = DataHolder2.AdTechBannerDataHolder(it)
                            }
                        }
                        criteoBannerData
                    }
                }
            }
        }
        .toTypedArray()

    return criteoAdData
}

/**
 * Synchronizes data objects between new and old custom type data items.
 * Only updates data objects for items that have changed.
 *
 * @param customTypeData New list of custom type data items
 * @param oldData Previous list of custom type data items for comparison
 * @param mutableProductList Mutable list of products to be updated
 */
private fun syncChangedDataObjects(
    customTypeData: List<CustomTypeData>,
    oldData: List<CustomTypeData>,
    mutableProductList: List<SingleSourceContract>
) {
    // Check for changes in data objects of custom items (like buy again) that should remain
    // This ensures banner data stays updated even if it's the same banner

    // Get the items present in both lists whose data object instance has changed
    val changedBanners = customTypeData
        .filter { item -> oldData.indexOf(item).let { it != -1 && item.dataObj !== oldData[it].dataObj } }
        .toCollection(ArrayList<CustomTypeData>())

    // An item counts as changed when it is present in both lists by equality but holds a different
    // dataObj instance. This is an identity check, unlike the == check in arrangeListings.
    val bannerListing =
        ArrayList(changedBanners)

    mutableProductList.forEach { contract ->
        val bannerIndex = contract.customTypeData?.let { banner -> bannerListing.indexOf(banner) }
        bannerIndex?.let {
            if (bannerIndex != -1 && contract.customTypeData != null) {
                // This updates the CustomTypeData in place. Contracts copied from the caller's
                // productList are the same instances, so the caller's list sees the new dataObj
                // too.
                contract.customTypeData.dataObj = bannerListing[bannerIndex].dataObj
            }
        }
    }
}

/**
 * The index of the last item in the grid row that holds [position]: a custom item takes a whole
 * row, products share rows of [spans]. With spans 2 and products only, position 4 gives 5.
 */
fun insertPositionAfter(position: Int, productList: List<SingleSourceContract>, spans: Int): Int {
    var column = 0
    var rowStart = 0
    for (i in productList.indices) {
        if (productList[i].customTypeData != null) {
            if (i == position) return i
            column = 0
            continue
        }
        if (column == 0) rowStart = i
        column++
        if (column >= spans || i == productList.lastIndex || productList[i + 1].customTypeData != null) {
            if (position in rowStart..i) return i
            column = 0
        }
    }
    return position
}
