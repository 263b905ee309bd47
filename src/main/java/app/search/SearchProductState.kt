/*
 * Three outcomes a search page can end in, told apart with when over the sealed type. Every case
 * carries the link id and the three position strings, so these reach the caller whatever the page
 * ended with. Only Success holds the products, paging, facets, sorts and banner.
 */
package app.search

import com.jalladex.carrefouruae.api.model.product.Filter
import com.jalladex.carrefouruae.api.model.product.LevelTwoCategoryFilter
import com.jalladex.carrefouruae.api.model.product.Sort
import com.jalladex.carrefouruae.feature.product.filters.redesign.QuickFilterModel
import com.jalladex.carrefouruae.feature.product.filters.redesign.SuggestedFilter
import com.jalladex.carrefouruae.personlization.model.singleSourceProduct.SingleSourceProduct

/**
 * The result of one product search page. The pos values are the food, express and non-food
 * positions the response reports ("0" when absent).
 */
sealed class SearchProductState {

    /**
     * quickFilters is a var, so it can be replaced after the state is built. equals, hashCode and
     * copy still include it, so a state compares unequal to its earlier self once it changes.
     */
    data class Success(
        val products: List<SingleSourceProduct>,
        val totalPages: Int,
        val currentPage: Int,
        val foodPos: String,
        val expressPos: String,
        val nonFoodPos: String,
        val nextOffset: Int,
        val facets: List<Filter>,
        var quickFilters: List<QuickFilterModel>,
        val suggestedFilters: List<SuggestedFilter>,
        val totalResults: Int,
        val sorts: List<Sort>,
        val screenName: String,
        val linkId: String,
        val spellCorrection: String,
        val isFoodCategory: Boolean,
        val queryCategorizationTree: List<LevelTwoCategoryFilter>?,
        val algoliaQueryId: String?,
        val breadCrumb: List<LevelTwoCategoryFilter>?,
        val pageBanner: String? = null,
    ) : SearchProductState()

    data class NoResults(
        val error: Throwable?,
        val linkId: String,
        val foodPos: String,
        val expressPos: String,
        val nonFoodPos: String,
    ) : SearchProductState()

    /**
     * Unlike NoResults, Error defaults every field except the throwable, so Error(e) alone builds
     * a complete state.
     */
    data class Error(
        val error: Throwable?,
        val linkId: String = "",
        val foodPos: String = "0",
        val expressPos: String = "0",
        val nonFoodPos: String = "0",
    ) : SearchProductState()
}
