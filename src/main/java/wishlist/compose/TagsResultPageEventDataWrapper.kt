package wishlist.compose

import androidx.compose.runtime.v3_2

import com.jalladex.persistence.data.product.contract.SingleSourceContract

import mk.ProductCardListCallbacks

/**
 * As a data class, equality compares every field, lambdas included, so new lambda instances make
 * otherwise equal wrappers unequal.
 */
data class TagsResultPageEventDataWrapper(
    val tagsResult: g2.n_2<String, List<SingleSourceContract>>,
    val itemsAdded: g2.n_2<String, SingleSourceContract>,
    val onProductsSelectedForAddition: () -> Unit,
    val onClickViewAll: (String) -> Unit,
    val onDoneClickedOnEmptyList: () -> Unit,
    val productCardListCallbacks: ProductCardListCallbacks,
    val showLoader: v3_2<Boolean>
)
