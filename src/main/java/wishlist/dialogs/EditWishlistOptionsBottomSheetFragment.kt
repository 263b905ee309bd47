/*
 * Shows a bottom sheet holding one of three Compose wishlist dialogs, picked by a tag string, and
 * routes their button actions to the injected update view model. newInstance stores the wishlist
 * in the arguments, and setupViewModel reads it back into a field. observeState performs the
 * injection, so it must run before prepareView or any action touches the view model. The loading
 * and error streams drive the progress indicator, while each action watches its own result stream
 * and closes the sheet on success.
 */
package wishlist.dialogs

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import app.wishlist.viewmodel.WishlistUpdateViewModal
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistV2
import javax.inject.Inject
import wishlist.base.BaseWishlistBottomSheetDialogFragment
import wishlist.compose.DeleteDefaultDialog
import wishlist.compose.EditDialog
import wishlist.compose.RenameDialog
import wishlist.compose.WishlistEditEventWrapper

class EditWishlistOptionsBottomSheetFragment: BaseWishlistBottomSheetDialogFragment() {

    @Inject
    lateinit var wishlistUpdateViewModal: WishlistUpdateViewModal
    /**
     * Stays uninitialised if the "Wishlist" argument is missing, and any later read then throws.
     */
    private lateinit var wishlist: WishlistV2

    override fun observeState() {
        // Dependency injection of this fragment
        CarrefourApplication.getInstance().getAppComponent().wishlistComponent().inject(this)
    }

    override fun setupViewModel() {
        // The key must match the one written in newInstance.
        arguments?.getParcelable<WishlistV2>("Wishlist")?.let {
            wishlist = it
        }
    }

    override fun prepareView() {
        wishlistUpdateViewModal.loading.observe(viewLifecycleOwner) {it->
            if(it) {
                showLoading()
            } else {
                hideLoading()
            }
        }

        // Any error also ends the loading state before its value is handed to openLink.
        wishlistUpdateViewModal.error.observe(viewLifecycleOwner) {
            hideLoading()
            openLink(it)
        }
    }

    /**
     * Lazy, so it is built on first use in renderContent, after setupViewModel has assigned
     * wishlist. wishlistCopy captures the wishlist as it stood at that moment.
     */
    private val dialogActions: WishlistEditEventWrapper by lazy {
        // The rename and delete-default actions open a new sheet for the same wishlist under a
        // dialog tag, then close this one. The update actions register their result observer
        // before calling the view model.
        WishlistEditEventWrapper(
            renameDialog =  {
                val bottomSheetFragment = EditWishlistOptionsBottomSheetFragment.newInstance(wishlist)
                bottomSheetFragment.show(parentFragmentManager,"RENAME DIALOG")
                dismiss()
            },
            setAsDefault = {
                wishlistUpdateViewModal.defaultSet.observe(viewLifecycleOwner){ set ->
                    if (set) {
                        // Only a true result closes the sheet, so the sheet stays open on false.
                        dismiss()
                    }
                }
                wishlistUpdateViewModal.setWishlistDefault(wishlist.listId)

            },
            defaultPopup = {
                val bottomSheetFragment = EditWishlistOptionsBottomSheetFragment.newInstance(wishlist)
                bottomSheetFragment.show(parentFragmentManager,"DELETE DEFAULT")
                dismiss()

            },
            renameCancelPopup = {
                dismiss()
            },
            renameRenameButton = {
                hideKeyboard()
                wishlistUpdateViewModal.nameChanged.observe(viewLifecycleOwner){nameChanged ->   if(nameChanged) {
                    dismiss()
                    }
                }
                wishlistUpdateViewModal.changeName(wishlist.listId,it)
            },
            deleteWishlistButton = {
                wishlistUpdateViewModal.wishlistDeleted.observe(viewLifecycleOwner){ deleted ->
                    if(deleted){
                        dismiss()
                    }
                }
                wishlistUpdateViewModal.deleteWishlist(wishlist.listId)
            },
            confirmToDelete =  mutableStateOf(false),
            wishlistCopy = mutableStateOf(wishlist)
        )
    }

    @Composable
    override fun renderContent(tagParent: String) {
        // The tags passed to show in dialogActions match these branches. "EDIT DIALOG" and any
        // unknown tag both render EditDialog.
        when (tagParent) {
            "RENAME DIALOG" -> {
                RenameDialog(wishlist, dialogActions)
            }
            "EDIT DIALOG" -> {
                EditDialog(dialogActions)
            }
            "DELETE DEFAULT" -> {
                DeleteDefaultDialog(dialogActions)
            }
            else -> {
                EditDialog(dialogActions)
            }
        }
    }
    companion object{
        fun newInstance(wishlist: WishlistV2): EditWishlistOptionsBottomSheetFragment {
            val fragment = EditWishlistOptionsBottomSheetFragment()
            val bundle = Bundle().apply {
                putParcelable("Wishlist",wishlist)
            }
            // The wishlist travels through the arguments bundle.
            fragment.arguments = bundle
            return fragment
        }
    }
}
