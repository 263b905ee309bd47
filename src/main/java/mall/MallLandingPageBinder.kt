/*
 * Fills a two-column grid of mall shops and a side index of All, A to Z and 0-9 that jumps through
 * it. buildIndex sorts the shops, groups them under letter headers and records where each group
 * starts as the jump target of its index entry. The grid starts on the flat StoreListAdapter.
 * Picking a letter swaps in the grouped MallStoresAdapter, and picking All swaps back.
 * IndexScrollListener highlights the matching index entry when grouped scrolling stops. All setup
 * runs once, from the constructor.
 */
package mall

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefouruae.feature.landingpages.mall.models.Shop
import app.mall.adapter.StoreListAdapter
import mall.landing.MallIndexAdapter
import mall.landing.MallStoresAdapter
import mall.shops.IndexHolder
import mall.shops.MallShopItem
import app.landingpages.MallShopListener
import app.landingpages.ShopListener
import java.util.Locale

class MallLandingPageBinder(
    var view: RecyclerView,
    private var indexRecyclerView: RecyclerView,
    var shopsResponse: List<Shop?>,
    var mallLandingPageInteractions: MallShopListener
) {

    init {
        setUpViews()
    }

    /**
     * indexList must be the list the MallStoresAdapter shows, because the listener indexes it with
     * grid positions.
     */
    private fun addIndexScrollSync(
        recyclerView: RecyclerView,
        indexAdapter: MallIndexAdapter,
        indexRecyclerView: RecyclerView,
        indexList: List<MallShopItem>
    ) {

        recyclerView.addOnScrollListener(
            IndexScrollListener(
                recyclerView,
                indexList,
                indexAdapter,
                indexRecyclerView
            )
        )
    }

    private fun setUpViews() {
        // The index entries' selectedIndex values are positions in recyclerViewItems, so the two
        // results must stay paired.
        val (indexItems, recyclerViewItems) = buildIndex(shopsResponse as MutableList<Shop?>)
        view.visibility = View.VISIBLE

        indexRecyclerView.visibility = View.VISIBLE
        view.layoutManager = GridLayoutManager(view.context, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // View type 4 fills the whole row, every other type takes one column
                    when (view.adapter?.getItemViewType(position)) {
                        3 -> return 1
                        4 -> return 2
                    }
                    return 1
                }

            }

        }

        // The flat list keeps shopsResponse's unsorted order, because sortShops works on a copy.
        showShopsAdapter(view, shopsResponse, mallLandingPageInteractions)

        indexRecyclerView.adapter = MallIndexAdapter(
            view.context,
            indexItems,
            object : ShopListener {
                // All (-2) switches from the grouped view back to the flat list. A letter whose
                // selectedIndex is neither -2 nor -1 switches from the flat list to the grouped
                // one. An adapter is replaced only when the other kind is showing, so repeated
                // taps just scroll.
                override fun onResult(indexData: IndexHolder) {
                    // -2 marks the "All" entry of the index
                    if (indexData.selectedIndex == -2) {
                        if (indexData.selectedIndex != -1) {
                            if (view.adapter is MallStoresAdapter) {
                                showShopsAdapter(view, shopsResponse, mallLandingPageInteractions)
                            }
                        }
                    } else if (indexData.selectedIndex != -2 && indexData.selectedIndex != -1) {
                        if (view.adapter is StoreListAdapter) {
                            showIndexAdapter(view, recyclerViewItems, mallLandingPageInteractions)
                        }
                    }
                    (view.layoutManager as GridLayoutManager).scrollToPositionWithOffset(
                        indexData.selectedIndex,
                        0
                    )
                }
            }).apply {
            addIndexScrollSync(view, this, indexRecyclerView, recyclerViewItems)
        }
    }

    private fun showShopsAdapter(
        recyclerView: RecyclerView,
        shops: List<Shop?>,
        interactions: MallShopListener
    ) {
        recyclerView.adapter =
            StoreListAdapter(recyclerView.context, shops as List<Shop>, interactions)
    }

    private fun showIndexAdapter(
        recyclerView: RecyclerView,
        recyclerViewItems: List<MallShopItem>,
        interactions: MallShopListener
    ) {
        // The grouped items' positions match the index entries' selectedIndex values and
        // IndexScrollListener's indexList.
        recyclerView.adapter =
            MallStoresAdapter(
                recyclerView.context,
                recyclerViewItems,
                interactions
            )
    }

    // Sorts by name and moves the leading shops whose names don't start with a latin letter to the end
    private fun sortShops(rawShops: List<Shop?>): MutableList<Shop?> {
        // A null shop or null name lowercases to null, and toString turns that into the text
        // "null", so it sorts among names starting with n.
        val shops = rawShops.sortedWith(ShopNameComparator()).toMutableList()
        var lastDigitIndex = 0
        // Counts from the front until the first name starting with a latin letter. Null shops and
        // null names are skipped without being counted. For example, sorted ["24 hour", "bakery",
        // "cafe"] gives lastDigitIndex 1.
        for (shop in shops) {
            val shopName = shop?.shopName ?: continue
            if (shopName.toCharArray()[0].lowercaseChar() in 'a'..'z')
                break
            lastDigitIndex++
        }
        // Rotates the counted prefix behind the rest, giving ["bakery", "cafe", "24 hour"].
        // newList is a copy because shops is cleared before the slices are added back.
        if (lastDigitIndex != 0) {
            val newList = shops.toMutableList()
            shops.clear()
            shops.addAll(
                newList.subList(
                    lastDigitIndex,
                    newList.size
                )
            )
            shops.addAll(newList.subList(0, lastDigitIndex))
        }
        return shops
    }

    private fun buildIndex(rawShops: List<Shop?>): Pair<List<IndexHolder>, List<MallShopItem>> {
        // Insertion order keeps the index as All, A to Z, 0-9. The map's size when an entry is
        // added is one more than that entry's row.
        val indexMap: LinkedHashMap<String, IndexHolder> = linkedMapOf()
        indexMap["ALL"] = IndexHolder("All")
        indexMap["ALL"]?.selectedIndex = -2

        val shops = sortShops(rawShops)
        val recyclerViewItems: MutableList<MallShopItem> = mutableListOf()

        var position = 0
        // One cursor walks the sorted shops, and each letter takes the run of shops at the cursor
        // whose names start with it, ignoring case. A letter with no such shops still gets an
        // entry, but its selectedIndex is not set here.
        for (letter in 'A'..'Z') {
            indexMap[letter.toString()] = IndexHolder(letter.toString())
            if (position < shops.size && shops[position]?.shopName?.startsWith(letter, true) == true) {
                indexMap[letter.toString()]?.selectedIndex = recyclerViewItems.size
                // The letter's jump target is its header's grid position. indexMap.size here is 3
                // for B (All, A, B), one more than B's index row.
                recyclerViewItems.add(
                    MallShopItem(letter.toString(), indexMap.size)
                )
                var counter = position + 1
                recyclerViewItems.add(
                    MallShopItem(shops[position], indexMap.size)
                )
                // Stops at the first shop not starting with the letter, and leaves position there
                // for the next letter.
                while (counter < shops.size) {
                    if (shops[counter]?.shopName?.startsWith(letter, true) == true) {
                        recyclerViewItems.add(
                            MallShopItem(shops[counter], indexMap.size)
                        )
                    } else
                        break
                    counter++
                }
                position = counter
            }
        }
        // Whatever remains after Z, which sortShops rotated to the end, goes under 0-9. For
        // example, ["bakery", "books", "cafe", "24 hour"] gives B, bakery, books, C, cafe, 0-9, 24
        // hour, with targets B 0, C 3 and 0-9 5.
        indexMap["0-9"] = IndexHolder("0-9")
        if (position < shops.size) {
            indexMap["0-9"]?.selectedIndex = recyclerViewItems.size
            recyclerViewItems.add(
                MallShopItem("0-9", indexMap.size)
            )
            recyclerViewItems.add(
                MallShopItem(shops[position], indexMap.size)
            )
            for (i in position + 1 until shops.size) {
                recyclerViewItems.add(
                    MallShopItem(shops[i], indexMap.size)
                )
            }
        }
        return indexMap.values.toList() to recyclerViewItems
    }


    class ShopNameComparator :
        Comparator<Shop?> {
        override fun compare(
            o1: Shop?,
            o2: Shop?
        ): Int {
            return o1?.shopName?.lowercase(Locale.getDefault()).toString()
                .compareTo(o2?.shopName?.lowercase(Locale.getDefault()).toString())
        }
    }

    /**
     * Acts only when scrolling settles and the grouped adapter is showing, since only that
     * adapter's positions line up with indexList.
     */
    class IndexScrollListener(
        private val recyclerView: RecyclerView,
        private val indexList: List<MallShopItem>,
        private val indexAdapter: MallIndexAdapter,
        private val indexRecyclerView: RecyclerView
    ) :
        RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (this.recyclerView.adapter is MallStoresAdapter) {
                    val firstItemPosition =
                        (this.recyclerView.layoutManager as GridLayoutManager).findFirstCompletelyVisibleItemPosition()
                    // An item's position is its index row plus one, so a shop under B carries 3
                    // and selects row 2. A value of 0 or less selects row 0, the All entry.
                    val i = if (indexList[firstItemPosition].position > 0) {
                        indexList[firstItemPosition].position - 1
                    } else {
                        0
                    }
                    indexAdapter.apply {
                        selectPosition(i)
                    }
                    indexRecyclerView.scrollToPosition(i)
                }
            }
        }

    }

    companion object

}
