/*
 * Extension functions on ProductListAdapter2 that edit a caller-owned list of CustomTypeData
 * holders in place and then pass it to refreshCustomTypes. applyPageComponents groups page
 * components by row and builds Criteo ad holders from them. It then either swaps those holders in
 * by type or strips every type-14 holder. Type 14 is set to idle when row 0 has no component or no
 * ad holders were built.
 */
package app.productlisting

import app.adapters.ProductListAdapter2
import app.analytics2.AdTrackingConfig
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.criteo.CriteoResponse
import com.jalladex.persistence.data.product.contract.CustomTypeData

fun ProductListAdapter2.applyPageComponents(
    listingHolders: MutableList<CustomTypeData>,
    pageComponents: List<PageChildComponent>?,
    criteoData: CriteoResponse?,
    adUnitWithRows: Map<String, String>?
) {
    val componentPositionMap =
        AdTrackingConfig.groupByRowCount(pageComponents).mapKeys { it.key ?: 0 }
    val newData: Array<CustomTypeData> = buildCriteoAdData(
        componentPositionMap,
        criteoData,
        adUnitWithRows
    )
    if (!componentPositionMap.containsKey(0) || newData.isEmpty())
        setPlaceholderState(14, null)

    if (newData.isNotEmpty())
        replaceHolders(listingHolders, *newData)
    else
        removeMatchingHolders(listingHolders, 14)
}

fun ProductListAdapter2.replaceHolders(
    listingHolders: MutableList<CustomTypeData>,
    vararg  holders: CustomTypeData
) {
    val set : Set<Int> = holders.map { it.type }.toSet()
    // Every existing holder sharing a type with any new holder is dropped; for example, adding one
    // type-14 holder removes all type-14 holders in every row.
    listingHolders.removeAll { set.contains(it.type) }
    if (holders.isNotEmpty()) {
        listingHolders.addAll(holders)
        refreshCustomTypes(listingHolders)
    }
}

// A rowPos of -1 matches holders of the given type in any row
fun ProductListAdapter2.removeMatchingHolders(
    listingHolders: MutableList<CustomTypeData>,
    type: Int,
    rowPos: Int? = -1) {
    var doUpdate: Boolean = false
    listingHolders.removeAll {
        // A null rowPos removes nothing, since neither branch can match.
        val shouldRemove = it.type == type && (rowPos == -1 || (rowPos != null && it.rowPos == rowPos))
        if (shouldRemove)
            doUpdate = true
        shouldRemove
    }
    if (doUpdate)
        refreshCustomTypes(listingHolders)

}

fun ProductListAdapter2.setPlaceholderState(
    type: Int,
    o: Any?
) = setTypeState(type, if (o == null || o is List<*> && o.isEmpty()) SourceState.Idle else SourceState.Loaded)
