/*
 * Bundles the list state, loading flag, update count and callbacks that ViewAllResultPage reads,
 * so one value carries every input the page needs.
 */
package wishlist.compose

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import callbacks.FavoriteClickListener

/**
 * isLoading and itemsUpdateCount are State holders, so readers see later values without a new
 * params object.
 */
data class ViewAllSearchResultParams(
    val products: SnapshotStateList<SingleSourceContract>,
    val onLoadMore: () -> Unit,
    val isLoading: State<Boolean>,
    val itemsUpdateCount: State<Int>,
    val onProductsSelectedForAddition: () -> Unit,
    val productCardListCallbacks: FavoriteClickListener
) {
    /**
     * Concatenates all six properties in declaration order, each after its name and an equals
     * sign.
     */
    override fun toString(): String =
        "ViewAllSearchResultFragment(products=" + products + ", onLoadMore=" + onLoadMore + ", isLoading=" + isLoading +
            ", itemsUpdateCount=" + itemsUpdateCount + ", onProductsSelectedForAddition=" +
            onProductsSelectedForAddition + ", productCardListCallbacks=" + productCardListCallbacks + ")"
}
