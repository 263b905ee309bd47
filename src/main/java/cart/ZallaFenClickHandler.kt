/*
 * Records a promotion-view analytics event for the banner at a given index, tagged with the text
 * cart.
 */
package cart

import analytics.GaEventTracker
import com.teldatec.models.zallafen.ZallaFenModel
import com.teldatec.models.zallafen.ZallaFenResponseModel
import app.readwrite.longOrZero

internal class ZallaFenClickHandler(
    private val responseModel: ZallaFenResponseModel,
    private val cartFragment: CartFragment,
) : Function1<Int, Unit> {

    override fun invoke(index: Int) {
        var item: ZallaFenModel? = null
        // A null banner list or an index outside the list leaves item null, so the event carries
        // id 0 and a null name. For example, index 5 with three banners sends 0.
        responseModel.banners?.let {
            item = it.getOrNull(index)
        }
        GaEventTracker.trackViewPromotion(
            cartFragment.requireContext(),
            index,
            (item?.id?.longOrZero() ?: 0L).toString(),
            item?.name,
            "cart"
        )
    }
}
