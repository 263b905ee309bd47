package product.filters

import product.filters.FilterRuleData.ValueData
import com.jalladex.carrefouruae.feature.product.filters.redesign.QuickFilterLocalModel
import com.jalladex.persistence.data.product.contract.SingleSourceContract

val categoryNameRule = object : RuleProcessor<ValueData, SingleSourceContract> {
    override fun matches(ruleData: ValueData, input: SingleSourceContract): Boolean {
        // Every level-2 category is compared. With no level-2 category only a null rule value
        // matches.
        val productCategory = input.category.filter { it.level == 2 }
        return  productCategory.any { it.name == ruleData.value } || (productCategory.isEmpty() && ruleData.value == null)
    }
}

val singleCategoryRule = object : RuleProcessor<ValueData, SingleSourceContract> {
    override fun matches(ruleData: ValueData, input: SingleSourceContract): Boolean {
        // "All categories" keeps every product, whatever number of level-2 categories it has.
        return true
    }
}

val nameWordRule = object : RuleProcessor<ValueData, SingleSourceContract> {
    override fun matches(ruleData: ValueData, input: SingleSourceContract): Boolean {
        if (ruleData.value == null) return false
        // Only the first word of the query counts, and the name may contain it anywhere in one of
        // its words. "Fresh Milk" gives "fresh", which matches "Organic Freshly Squeezed". A
        // leading space gives an empty word, which every name contains.
        val searchText = ruleData.value.lowercase().split(" ")[0]
        return input.name.split(" ").firstOrNull {
            it.lowercase().contains(searchText)
        } != null
    }
}

/**
 * Filter products by the selected filters. A product is kept when it matches at least one
 * selected single-select filter (all products are kept when none match) and every selected
 * multi-select filter.
 */
fun <T> filterProducts(
    localFilters: List<QuickFilterLocalModel<FilterRuleData, T>>,
    productsList: List<T>
): List<T> {
    if (localFilters.isEmpty()) return productsList

    val appliedFilters = localFilters.filter { it.selected == true }.toList()

    // Example: selected categories A and B plus search "milk" keep the products in A or B whose
    // names contain "milk".
    var filteredProducts: List<T> = productsList.filter { product ->
        appliedFilters.any { single ->
            !single.isMultiSelectable && single.filterProcessor.matches(product)
        }
    }

    // When no single-select filter matched or none is selected, the multi-select step works on the
    // whole list.
    filteredProducts = filteredProducts.ifEmpty { productsList }

    val fullyFiltered: List<T> = filteredProducts.filter { product ->
        appliedFilters.all { single ->
            !single.isMultiSelectable || single.filterProcessor.matches(product)
        }
    }
    return fullyFiltered
}

fun defaultFilterName(type: FilterType): String {
    // CATEGORY gives "Default_CATEGORY".
    return "Default_$type"
}
