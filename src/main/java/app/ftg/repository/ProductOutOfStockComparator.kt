/*
 * Sorts in-stock products before out-of-stock ones and treats a missing product or flag as in
 * stock.
 */
package app.ftg.repository

import com.jalladex.carrefouruae.zalnetix.model.data.response.relation.FtgProductItem

class ProductOutOfStockComparator : Comparator<FtgProductItem> {
    override fun compare(o1: FtgProductItem?, o2: FtgProductItem?): Int {
        return (o1?.product?.isOutOfStock ?: false).compareTo(
            o2?.product?.isOutOfStock ?: false
        )
    }
}
