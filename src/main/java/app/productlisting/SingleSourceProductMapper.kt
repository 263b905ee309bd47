package app.productlisting

import com.jalladex.carrefouruae.personlization.model.singleSourceProduct.SingleSourceProduct
import io.reactivex.rxjava3.functions.Function
import personalization.model.PlacementData

/**
 * Maps a list of [PlacementData] to a list of [SingleSourceProduct] by extracting
 * products from the first PlacementData entry.
 */
object SingleSourceProductMapper : Function<List<PlacementData>, List<SingleSourceProduct>> {
	/**
	 * Only the first entry's products are used; empty input gives an empty list.
	 */
	override fun apply(placementData: List<PlacementData>): List<SingleSourceProduct> {
		return if (placementData.isNotEmpty()) {
			placementData[0].singleSourceProducts as List<SingleSourceProduct>
		} else {
			emptyList()
		}
	}
}
