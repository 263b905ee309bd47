package wishlist.compose

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import cart.CardCallback
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistProduct
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import wishlist.base.WishlistErrorState
import wishlist2.WishlistProductAnalyticData

/**
 * What the wishlist detail page (WishlistDetailPageV2) shows and does, as the detail fragment
 * builds it: the list's products and the saved wishlist entries, the cart callback of the product
 * cards, and the page's actions. The page reads some of them under its own names (see below).
 */
class WishlistDetailState(
    val userName: String,
    val products: List<SingleSourceContract>,
    val wishlistProducts: State<List<WishlistProduct>>,
    val onExplore: () -> Unit,
    val onRemoval: (String) -> Unit,
    val cartListener: CardCallback,
    val selectionActive: State<Boolean>,
    val navigateToProductListing: () -> Unit,
    val trackProduct: (SingleSourceContract) -> Unit,
    val errorState: State<WishlistErrorState?>,
    val analyticData: WishlistProductAnalyticData,
    val onNotifyClick: (String, String, SingleSourceContract) -> Unit,
    val isLoading: State<Boolean> = mutableStateOf(false),
) {
    /** The rows of the page: the list's products. */
    val cartItems: List<SingleSourceContract> get() = products

    /** The go-to-cart button is enabled while a product of the list has been put in the cart. */
    val isButtonEnabled: State<Boolean> get() = selectionActive

    val analytics: WishlistProductAnalyticData get() = analyticData

    val callback: CardCallback get() = cartListener

    /** Takes a product out of the list by its product code. */
    val onRemove: (SingleSourceContract) -> Unit = { onRemoval(it.productCode) }

    /** The out-of-stock card's action (its similar items), as the card hands it the product. */
    val onAddToCart: (String, String, SingleSourceContract) -> Unit get() = onNotifyClick

    /** The empty page greets the shopper by name. */
    val emptyTitle: String get() = userName

    /** The go-to-cart button opens the cart (the fragment's screen 3). */
    fun onGoToCart() = navigateToProductListing()

    /** The search bar leads to the categories to explore. */
    fun onSearchBarClick() = onExplore()

    fun onRemoveProduct(productCode: String) = onRemoval(productCode)
}
