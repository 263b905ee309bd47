package flagship

import com.cysanex.base.model.data.adtech.FlagshipData
import com.cysanex.base.model.data.flagshipmodels.CarrefourProductData
import com.jalladex.persistence.data.criteo.CriteoData

/**
 * A sponsored flagship block of a listing: the advertiser's rendering (banner, colours, texts)
 * and the products shown in it.
 */
data class FlagshipViewItem(
    val products: List<CarrefourProductData>?,
    val rendering: CriteoData?,
) {
    constructor(data: FlagshipData) : this(data.products, data.rendering)
}
