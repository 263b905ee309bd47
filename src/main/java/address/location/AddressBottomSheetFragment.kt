/*
 * Hosts address content in a bottom-sheet dialog that opens fully expanded and cannot be dragged.
 * Factory.newInstance stores the sheet type's name in the arguments, setupDialog reads it back
 * into screenType, and initiView uses it to decide what goes into the container. Only the
 * ADD_MORE_INFORMATION type places the add/edit form there. This means setupDialog has to run
 * before initiView.
 */
package address.location

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.jalladex.carrefouruae.address.R
import com.cysanex.base.presentation.BaseFragment
import com.cysanex.base.utils.BundleBuilder
import com.cysanex.base.utils.FragmentUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import databinding.BottomSheetAddressComponentBinding

class AddressBottomSheetFragment : BaseFragment<BottomSheetAddressComponentBinding>() {


    /**
     * Holds the name of the AddressSheetType given to newInstance. It stays null until setupDialog
     * reads the arguments, and it becomes an empty string when the key is missing.
     */
    private var screenType : String? = null

    override fun getLayout(): Int {
        return R.layout.bottom_sheet_address_component
    }


    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun initiView() {
        // Any other sheet type leaves the child container empty.
        if (screenType == "ADD_MORE_INFORMATION") {
            FragmentUtils.replaceFragment(
                childFragmentManager,
                R.id.bottom_sheet_fragment_container,
                AddEditAddrFormFragment.newInstance(),
                AddEditAddrFormFragment.TAG,
                AddEditAddrFormFragment.TAG)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), theme)
        // Expanding waits for the show event, so the design_bottom_sheet view is in place when it
        // is looked up.
        bottomSheetDialog.setOnShowListener {
            expandBottomSheet(bottomSheetDialog, it)
        }
        return bottomSheetDialog
    }

    private fun expandBottomSheet(bottomSheetDialog: BottomSheetDialog, dialogInterface: DialogInterface) {
        val bottomSheet = bottomSheetDialog.findViewById<View>(
            com.google.android.material.R.id.design_bottom_sheet
        ) as FrameLayout
        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        // With dragging off, the sheet cannot be swiped down or collapsed.
        BottomSheetBehavior.from(bottomSheet).isDraggable = false
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // Reading the arguments here fills screenType before initiView checks it.
        Factory.readArguments(this)
    }

    fun closeSheet() {
        dismiss()
    }

    object Factory {

        private val TAG = AddressBottomSheetFragment::class.java.simpleName

        fun getTag(): String = TAG

        fun newInstance(type: AddressSheetType): AddressBottomSheetFragment {
            return BundleBuilder.create()
                .putString("extra_screen_type", type.name)
                .attachTo(AddressBottomSheetFragment())
        }

        fun readArguments(addressBottomSheetFragment: AddressBottomSheetFragment) {
            with(addressBottomSheetFragment) {
                arguments?.run {
                    screenType = getString("extra_screen_type", "")
                }
            }
        }
    }
}
