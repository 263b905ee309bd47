/*
 * Shows the Flutter listing page for one search or category listing, configured from the
 * fragment's arguments. Factory.newInstance stores seven strings in the arguments bundle under the
 * companion's keys. When the view is created, onViewCreated reads those strings back after the
 * parent's setup and opens the "listing-page" route with them as a map. Each time a view is
 * created, the route is opened again.
 */
package listing

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.flutter.pigeon.DartCallResult

/**
 * The Flutter product listing (a search result page "SLP" or a category page "PLP"), with the
 * native filter and sort sheets of ProductFilterFragment. It opens the Flutter "listing-page"
 * route with the listing's arguments once its view exists.
 */
class ListingFragment : ProductFilterFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The parent's view setup runs before the route is opened.
        super.onViewCreated(view, savedInstanceState)
        // A fragment built without Factory has no arguments; the empty bundle makes getString
        // return null for every key, which orEmpty turns into "" instead of failing.
        val args = arguments ?: Bundle()
        // The value stored under ARG_CATEGORY_ID reaches Flutter under the name
        // "keywordOrCategoryId"; every other value keeps its own key name.
        openRoute(
            LISTING_ROUTE,
            requireContext(),
            DartCallResult(
                arguments = mapOf(
                    "type" to args.getString(ARG_TYPE).orEmpty(),
                    "keywordOrCategoryId" to args.getString(ARG_CATEGORY_ID).orEmpty(),
                    "categoryName" to args.getString(ARG_CATEGORY_NAME).orEmpty(),
                    "minPrice" to args.getString(ARG_MIN_PRICE).orEmpty(),
                    "maxPrice" to args.getString(ARG_MAX_PRICE).orEmpty(),
                    "categoryFilter" to args.getString(ARG_CATEGORY_FILTER).orEmpty(),
                    "sortBy" to args.getString(ARG_SORT_BY).orEmpty(),
                )
            )
        )
    }

    object Factory {
        fun newInstance(
            type: String,
            categoryId: String,
            categoryName: String,
            minPrice: String,
            maxPrice: String,
            categoryFilter: String,
            sortBy: String,
        ): ListingFragment = ListingFragment().apply {
            // These keys must match the ones read in onViewCreated, and every value is a String so
            // getString reads it back unchanged; for example, a minPrice of "10" arrives in
            // Flutter as "10".
            arguments = bundleOf(
                ARG_TYPE to type,
                ARG_CATEGORY_ID to categoryId,
                ARG_CATEGORY_NAME to categoryName,
                ARG_MIN_PRICE to minPrice,
                ARG_MAX_PRICE to maxPrice,
                ARG_CATEGORY_FILTER to categoryFilter,
                ARG_SORT_BY to sortBy,
            )
        }
    }

    private companion object {
        const val LISTING_ROUTE = "listing-page"
        const val ARG_TYPE = "type"
        const val ARG_CATEGORY_ID = "categoryId"
        const val ARG_CATEGORY_NAME = "categoryName"
        const val ARG_MIN_PRICE = "minPrice"
        const val ARG_MAX_PRICE = "maxPrice"
        const val ARG_CATEGORY_FILTER = "categoryFilter"
        const val ARG_SORT_BY = "sortBy"
    }
}
