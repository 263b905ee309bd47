package app.productlisting

import com.jalladex.carrefouruae.personlization.model.singleSourceProduct.SingleSourceProduct
import nm0.n_2
import placement.PlacementData

/**
 * Maps a list of [PlacementData] to a list of [SingleSourceProduct] by extracting
 * products from the first PlacementData entry.
 */
object SingleSourceProductMapper : n_2<List<PlacementData>, List<SingleSourceProduct>> {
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
