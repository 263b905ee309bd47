/*
 * Shows a Compose bottom sheet for naming a new wishlist, asks the injected view model to create
 * it, then tracks and routes according to the chosen option. On submit, the sheet attaches a
 * reaction to wishlistCreated and only then requests creation. That reaction logs an analytics
 * action, may navigate, and dismisses the sheet. The loading and error streams from the same view
 * model drive the progress display and error handling. Both injected fields are lateinit and are
 * filled by the injection in observeState, so they cannot be read before it runs.
 */
package wishlist.dialogs

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import app.common.image.IntentRouter
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.feature.wishlistv2.view.WishlistDetailActivityV2
import wishlist.base.BaseWishlistBottomSheetDialogFragment
import wishlist.compose.NewListFlowContent
import wishlist.compose.NewListFlowEventWrapper
import app.wishlist.viewmodel.WishlistUpdateViewModal
import wishlist2.WishlistAnalytics
import javax.inject.Inject

class CreateWishlistSheet : BaseWishlistBottomSheetDialogFragment() {

    @Inject
    lateinit var wishlistUpdateViewModal: WishlistUpdateViewModal

    @Inject
    lateinit var wishlistAnalytics: WishlistAnalytics

    /**
     * Built on first access, which happens in renderContent, and reused after that.
     */
    private val dialogState: NewListFlowEventWrapper by lazy {
        NewListFlowEventWrapper(
            onCloseDialog = { dismiss() },
            onSubmitNewListOption = { name, callType, isPublic ->
                wishlistUpdateViewModal.wishlistCreated.removeObservers(viewLifecycleOwner)
                wishlistUpdateViewModal.wishlistCreated.observe(viewLifecycleOwner,) {
                    // callType 0 is tracked as "add_as_shop", 1 as "add_own_list" and opens the new list
                    when (callType) {
                        0 -> {
                            wishlistAnalytics.trackWishlistAction(
                                it.listName,
                                it.isDefault,
                                "add_as_shop"
                            )
                            // Navigation happens only while the fragment has an activity, and the
                            // sheet is dismissed either way.
                            activity?.let {
                                IntentRouter.launchScreen(
                                    1,
                                    activity,
                                    false
                                )
                            }
                        }
                        1 -> {
                            wishlistAnalytics.trackWishlistAction(
                                it.listName,
                                it.isDefault,
                                "add_own_list"
                            )
                            // Opens the detail screen for the new list's listId. If there is no
                            // context or getIntent returns null, nothing is started.
                            context?.let { nonNullContext ->
                                WishlistDetailActivityV2.getIntent(
                                    nonNullContext,
                                    it.listId,
                                    true
                                )?.let { intent ->
                                    startActivity(intent)
                                }
                            }
                        }
                    }
                    // Runs for every callType, so values other than 0 and 1 skip tracking and
                    // navigation and only close the sheet.
                    dismiss()
                }
                wishlistUpdateViewModal.createNewWishlist(name, isPublic)
            },
            onSelectNewListOption = { _, _ -> },
            doShowProgress = mutableStateOf(false),
        )
    }

    private fun trackScreenView() {
        wishlistAnalytics.trackWishlistCreationStarted()
    }

    override fun observeState() {
        CarrefourApplication.getInstance().getAppComponent().wishlistComponent().inject(this)
    }

    override fun prepareView() {
        // Maps the view model's boolean loading stream straight onto the sheet's progress display.
        wishlistUpdateViewModal.loading.observe(viewLifecycleOwner) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        // Any error hides progress, passes the value to openLink and closes the sheet, which ends
        // the creation flow.
        wishlistUpdateViewModal.error.observe(viewLifecycleOwner) {
            hideLoading()
            openLink(it)
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs that creation started each time the fragment is created, including re-creation.
        trackScreenView()
    }

    /**
     * Empty because this sheet reads nothing from its arguments.
     */
    override fun setupViewModel() {}

    @Composable
    override fun renderContent(tagParent: String) {
        NewListFlowContent(dialogState)
    }

    companion object
}
