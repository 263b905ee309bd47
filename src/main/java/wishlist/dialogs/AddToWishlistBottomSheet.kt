/*
 * Shows a bottom sheet that lets the user add a product to an existing wishlist or to a new one,
 * then tracks the product and closes. newInstance stores the product and analytics screen values
 * in the fragment arguments, and setupViewModel reads them back. observeState injects the fields.
 * prepareView subscribes to the view models and requests the wishlists. Loaded wishlists go into a
 * Compose state. A lazily built event wrapper passes that state to the content, and its callbacks
 * forward user choices to the update view model.
 */
package wishlist.dialogs

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistV2
import com.jalladex.persistence.data.product.contract.CommonProductContract
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.CartTrackingUtils
import wishlist.base.BaseWishlistBottomSheetDialogFragment
import wishlist.compose.AddToWishlistContent
import wishlist.compose.AddToWishlistEventWrapper
import app.wishlist.viewmodel.WishlistSharedViewModel
import app.wishlist.viewmodel.WishlistUpdateViewModal
import wishlist2.WishlistAnalytics
import javax.inject.Inject

class AddToWishlistBottomSheet : BaseWishlistBottomSheetDialogFragment() {

    /**
     * Compose state read by the content. Each new wishlists emission replaces it, so the sheet
     * recomposes.
     */
    private val wishlistsState = mutableStateOf<List<WishlistV2>>(emptyList())
    lateinit var screenName: String
    lateinit var screenType: String
    /**
     * Set only from the PRODUCT argument. If that argument is absent, the field stays
     * uninitialized and any later read throws.
     */
    lateinit var product: CommonProductContract

    @Inject
    lateinit var wishlistAnalytics: WishlistAnalytics

    @Inject
    lateinit var baseSharedPreferences: BaseSharedPreferences

    @Inject
    lateinit var wishlistSharedViewModel: WishlistSharedViewModel

    companion object{
        /**
         * product may be null. The bundle then holds null, and setupViewModel leaves product
         * unset.
         */
        fun newInstance (product: CommonProductContract?, analyticScreenName: String, analyticScreenType: String):AddToWishlistBottomSheet{
            val fragment: AddToWishlistBottomSheet = AddToWishlistBottomSheet()
            val args = Bundle()
            args.putParcelable("PRODUCT", product)
            args.putString("SCREEN_NAME", analyticScreenName)
            args.putString("SCREEN_TYPE", analyticScreenType)
            fragment.setArguments(args)
            return fragment
        }
    }

    @Inject
    lateinit var wishlistUpdateViewModal: WishlistUpdateViewModal

    override fun observeState() {
        // prepareView and every callback use the injected fields, so this injection must happen
        // before them.
        CarrefourApplication.getInstance().getAppComponent().wishlistComponent().also { it.inject(this) }
    }

    override fun prepareView() {
        observeViewModels()
        wishlistSharedViewModel.loadWishlists()
    }

    private fun observeViewModels() {

        // Observers are tied to viewLifecycleOwner, so they stop when the sheet's view is
        // destroyed.
        wishlistSharedViewModel.wishlists.observe(viewLifecycleOwner) { wishlists ->
            wishlistsState.value = wishlists
        }

        wishlistUpdateViewModal.wishlistCreated.observe(viewLifecycleOwner) { wishlist ->
            wishlist?.let {
                CartTrackingUtils.trackProduct(product)
                dismiss()
            }
        }

        wishlistUpdateViewModal.productAdded.observe(viewLifecycleOwner) { productCode ->
            if(productCode == product.productCode){
                wishlistAnalytics.trackProductEvent(
                    "add_to_wishlist",
                    product,
                    screenName,
                    baseSharedPreferences.currentLanguage,
                    screenType
                )
                CartTrackingUtils.trackProduct(product)
                dismiss()
            }
        }

        wishlistUpdateViewModal.loading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) showLoading() else hideLoading()
        }

        wishlistUpdateViewModal.error.observe(viewLifecycleOwner) { errorMessage ->
            hideLoading()
            openLink(errorMessage)
        }
    }

    /**
     * Built on its first read in renderContent, so every recomposition reuses one wrapper. Its
     * callbacks read product when invoked, not when built.
     */
    private val bottomSheetStateLazy = lazy {
        AddToWishlistEventWrapper(
            wishlists = wishlistsState,
            onSelectShoppingList = { wishlist ->
                wishlistUpdateViewModal.addProductToWishlist(wishlist, product)
            },
            onSaveAndSelectShoppingList = { name, isPublic ->
                wishlistUpdateViewModal.createWishlistWithProduct(name, isPublic, product)
            },
            onDeleteAndCreateNew = { listIdToDelete, newListName, isPublic ->
                wishlistUpdateViewModal.deleteAndCreateWishlistWithProduct(listIdToDelete, newListName, isPublic, product)
            },
            onCloseDialog = {
                dismiss()
            }
        )
    }

    private val bottomSheetState: AddToWishlistEventWrapper by bottomSheetStateLazy

    @Composable
    override fun renderContent(tagParent: String) {
        AddToWishlistContent(
            state = bottomSheetState
        )
    }

    override fun setupViewModel() {
        // Each value is assigned only when present in the arguments. A missing value leaves the
        // matching lateinit field unset.
        arguments?.let { args ->
            args.getParcelable<CommonProductContract>("PRODUCT")?.let { product = it }
            args.getString("SCREEN_NAME")?.let { screenName = it }
            args.getString("SCREEN_TYPE")?.let { screenType = it }
        }
    }
}
