/*
 * Shows a Compose bottom sheet that asks whether to remove one product from its wishlist.
 * setupViewModel reads the arguments placed by newInstance, then prepareView attaches observers
 * and fetches the product's wishlist. Each wishlist emission updates selectedWishlist, which the
 * content reads through dialogState. Confirming deletes the product from that list's listId. When
 * productDeleted reports this product, the removal is logged and the sheet is dismissed, while the
 * loading and error streams drive the progress display.
 */
package wishlist.dialogs

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistV2
import com.jalladex.persistence.data.product.contract.CommonProductContract
import com.cysanex.base.utils.BaseSharedPreferences
import wishlist.base.BaseWishlistBottomSheetDialogFragment
import wishlist.compose.DeleteFromWishlistContent
import wishlist.compose.DeleteFromWishlistEventWrapper
import app.wishlist.viewmodel.WishlistUpdateViewModal
import wishlist2.WishlistAnalytics
import javax.inject.Inject

class DeleteFromWishlistSheet : BaseWishlistBottomSheetDialogFragment() {

    @Inject
    lateinit var wishlistAnalytics: WishlistAnalytics

    @Inject
    lateinit var baseSharedPreferences: BaseSharedPreferences

    @Inject
    lateinit var wishlistUpdateViewModal: WishlistUpdateViewModal

    /**
     * Null until productWishlist first emits; dialogState reads the current reference each time it
     * is built.
     */
    private var selectedWishlist: MutableState<WishlistV2>? by mutableStateOf<MutableState<WishlistV2>?>(null)
    /**
     * Handed to the content as doShowProgress.
     */
    val isProcessing: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Assigned only from the PRODUCT argument, and prepareView reads it, so it must be set by
     * then.
     */
    lateinit var product: CommonProductContract
    lateinit var screenName: String
    lateinit var screenType: String

    private fun observeWishlistChanges() {
        wishlistUpdateViewModal.productWishlist.observe(viewLifecycleOwner) {
            // The outer state is replaced only on the first emission. Because dialogState reads it
            // during composition, that replacement makes the content recompose, and later
            // emissions only update the inner value.
            if (selectedWishlist == null) {
                selectedWishlist = mutableStateOf(it.copy())
            }
            // On the first emission this repeats the assignment just made; after that it is the
            // only update.
            selectedWishlist?.value = it.copy()
        }

        wishlistUpdateViewModal.productDeleted.observe(viewLifecycleOwner) {
            // Deletions reported for any other product code are ignored.
            if (it == product.productCode) {
                wishlistAnalytics.trackProductEvent(
                    "remove_from_wishlist",
                    product,
                    screenName,
                    baseSharedPreferences.currentLanguage,
                    screenType
                )
                dismiss()
            }
        }
        wishlistUpdateViewModal.loading.observe(viewLifecycleOwner) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        // Unlike the create sheet, an error here hides progress but leaves the sheet open.
        wishlistUpdateViewModal.error.observe(viewLifecycleOwner) {
            hideLoading()
            openLink(it)
        }
    }

    /**
     * A getter, so every composition builds a new wrapper from the current selectedWishlist.
     * Before the first emission, that value is null.
     */
    private val dialogState: DeleteFromWishlistEventWrapper get() {
        return DeleteFromWishlistEventWrapper(
            wishlist = selectedWishlist,
            onDeleteFromWishlist = {
                wishlistUpdateViewModal.deleteProductFromWishlist(
                    selectedWishlist?.value?.listId,
                    product.productCode
                )
            },
            onCloseDialog = { dismiss() },
            doShowProgress = isProcessing
        )
    }

    override fun observeState() {
        CarrefourApplication.getInstance().getAppComponent().wishlistComponent().inject(this)
    }

    override fun prepareView() {
        // Observers are attached first so that the response to this fetch is handled.
        observeWishlistChanges()
        wishlistUpdateViewModal.fetchWishlistForProduct(product.productCode)
    }

    /**
     * Each field is assigned only when its key is present; a missing key leaves that lateinit
     * field unset.
     */
    override fun setupViewModel() {
        arguments?.apply {
            getParcelable<CommonProductContract>("PRODUCT")?.let {
                product = it
            }
            getString("SCREEN_NAME")?.let {
                screenName = it
            }
            getString("SCREEN_TYPE")?.let {
                screenType = it
            }
        }
    }

    @Composable
    override fun renderContent(tagParent: String) {
        DeleteFromWishlistContent(dialogState)
    }

    companion object {
        /**
         * product may be null here, but a null PRODUCT leaves product unset after setupViewModel,
         * and prepareView then reads it.
         */
        fun newInstance(
            product: CommonProductContract?,
            analyticScreenName: String,
            analyticScreenType: String
        ): DeleteFromWishlistSheet =
            DeleteFromWishlistSheet().apply {
                arguments = Bundle().apply {
                    putParcelable("PRODUCT", product)
                    putString("SCREEN_NAME", analyticScreenName)
                    putString("SCREEN_TYPE", analyticScreenType)
                }
            }
    }
}
