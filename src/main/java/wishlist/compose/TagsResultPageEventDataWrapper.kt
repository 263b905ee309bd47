/*
 * Bundles the state and callbacks for a tags result screen. Both maps are SnapshotStateMap
 * instances, so composables that read them recompose when entries change. showLoader is a
 * read-only State flag.
 */
package wishlist.compose

import androidx.compose.runtime.State

import com.jalladex.persistence.data.product.contract.SingleSourceContract

import callbacks.FavoriteClickListener as ProductCardListCallbacks

data class TagsResultPageEventDataWrapper(
    val tagsResult: androidx.compose.runtime.snapshots.SnapshotStateMap<String, List<SingleSourceContract>>,
    val itemsAdded: androidx.compose.runtime.snapshots.SnapshotStateMap<String, SingleSourceContract>,
    val onProductsSelectedForAddition: () -> Unit,
    val onClickViewAll: (String) -> Unit,
    val onDoneClickedOnEmptyList: () -> Unit,
    val productCardListCallbacks: ProductCardListCallbacks,
    val showLoader: State<Boolean>
)
