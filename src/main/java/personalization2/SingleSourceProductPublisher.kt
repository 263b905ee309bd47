/*
 * Gathers each placement's singleSourceProducts list and skips null lists. It then flattens them
 * into one list and hands that list to CartTrackingUtils.
 */
package personalization2

import com.jalladex.carrefouruae.personlization.model.singleSourceProduct.SingleSourceProduct
import com.cysanex.base.utils.CartTrackingUtils
import personalization.model.PlacementData

fun publishSingleSourceProducts(placements: List<PlacementData>) {
  val singleSourceProducts = collectSingleSourceProducts(placements)

  CartTrackingUtils.updateSingleSourceProducts(singleSourceProducts.flatten())
}

private fun collectSingleSourceProducts(
  placements: List<PlacementData>
): MutableList<List<SingleSourceProduct>> {
  // Lists are kept in placement order, and empty lists are still added because only null lists are
  // dropped.
  val singleSourceProducts = mutableListOf<List<SingleSourceProduct>>()
  placements.forEach {
    it.singleSourceProducts?.let { singleSourceProducts.add(it) }
  }
  return singleSourceProducts
}
