/*
 * Comparator that puts multi-selectable quick filters ahead of the others.
 */
package app.productlisting

import com.jalladex.carrefouruae.feature.product.filters.redesign.QuickFilterLocalModel

/** Orders quick filters in descending order of [QuickFilterLocalModel.isMultiSelectable]. */
class QuickFilterComparator : Comparator<@JvmSuppressWildcards QuickFilterLocalModel<*, *>> {
	/**
	 * The arguments are swapped, so larger isMultiSelectable values sort first and nulls, which
	 * compareValues ranks lowest, sort last.
	 */
	override fun compare(o1: QuickFilterLocalModel<*, *>, o2: QuickFilterLocalModel<*, *>) =
		compareValues(o2.isMultiSelectable, o1.isMultiSelectable)
}
