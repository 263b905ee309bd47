/*
 * Answers each search setting with one lookup in FeatureToggleHelperImp. The true-or-false
 * settings are feature checks by key, the engine comes from the experiment's value, and the
 * add-to-cart URL is a config string.
 */
package search

import android.content.Context
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp

/**
 * Reads the search settings from the feature flags. The "search_service_change" experiment names
 * the engine in use; "algolia" means Algolia serves the results.
 */
class SearchRepositoryImpl : SearchRepository {

    override fun isSearchBarEnabled(context: Context?): Boolean =
        FeatureToggleHelperImp.isFeatureSupported("search.search_bar.enabled")

    override fun isAlgoliaSupported(): Boolean =
        FeatureToggleHelperImp.isFeatureSupported("search.algolia.enabled")

    /**
     * True only when the experiment's value equals "algolia" with case ignored, so "Algolia" also
     * counts. A missing experiment or value gives null on the left, and null.equals("algolia") is
     * false.
     */
    override fun isAlgoliaEnabled(context: Context?): Boolean =
        FeatureToggleHelperImp.searchServiceAbValues()?.searchServiceValue.equals(ALGOLIA, ignoreCase = true)

    override fun isSponsoredListingEnabled(context: Context?): Boolean =
        FeatureToggleHelperImp.isFeatureSupported("listing.sponsored_products.enabled")

    override fun isSearchPermitted(context: Context?): Boolean =
        FeatureToggleHelperImp.isFeatureSupported("search.sponsored_search.enabled")

    override fun getAddToCartUrl(): String =
        FeatureToggleHelperImp.getStringValueFromConfig("search.algolia.add_to_cart_url")

    private companion object {
        const val ALGOLIA = "algolia"
    }
}
