package flagship

import com.cysanex.base.model.data.adtech.FlagshipData
import app.mapper.FlagshipProductMapper
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.jalladex.persistence.data.criteo.CriteoData

/**
 * A sponsored flagship block of a listing: the advertiser's rendering (banner, colours, texts)
 * and the products shown in it.
 */
data class FlagshipViewItem(
    val products: List<SingleSourceContract>?,
    val rendering: CriteoData?,
) {
    constructor(data: FlagshipData) : this(data.products?.map { FlagshipProductMapper().map(it) }, data.rendering)
}
