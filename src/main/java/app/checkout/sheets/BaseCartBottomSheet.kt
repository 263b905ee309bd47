/*
 * Provides a shared bottom-sheet fragment for cart notices. Subclasses pass two string resources
 * and supply the content and both button actions. This class inflates the out-of-stock layout,
 * opens it as a fully expanded material bottom sheet and can list modified cart products.
 * initiView runs in a fixed order: button labels, then the subclass's setupContent, then click
 * wiring, so any value setupContent reads must already be set.
 */
package app.checkout.sheets

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalladex.carrefouruae.R
import app.databinding.FragmentOosBottomSheetBinding
import cart.adapter.CartModificationAdapter
import com.jalladex.persistence.data.checkout.cart.CartModification
import com.cysanex.base.presentation.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * titleRes becomes the primary button's text and subtitleRes the secondary button's text.
 */
abstract class BaseCartBottomSheet(
    @StringRes private val titleRes: Int,
    @StringRes private val subtitleRes: Int
) : BaseFragment<FragmentOosBottomSheetBinding>() {

    /**
     * Reading this before initScreenName throws UninitializedPropertyAccessException, because it
     * is lateinit with no default.
     */
    lateinit var screenName: String

    abstract fun setupContent()
    abstract fun onPrimaryClick(view: View)
    abstract fun onSecondaryClick(view: View)

    override fun getLayout(): Int = R.layout.fragment_oos_bottom_sheet

    override fun getTheme(): Int = com.cysanex.base.R.style.BottomSheetDialogTheme

    override fun initiView() {
        setTitleAndSubtitle(titleRes, subtitleRes)
        setupContent()
        bindClickListeners()
    }

    private fun setTitleAndSubtitle(title: Int, subtitle: Int) {
        binding.primaryButton.setText(title)
        binding.secondaryButton.setText(subtitle)
    }

    private fun bindClickListeners() {
        binding.primaryButton.setOnClickListener { onPrimaryClick(it) }
        binding.secondaryButton.setOnClickListener { onSecondaryClick(it) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // Setting the state in the show listener makes the sheet open at full height rather than
        // at its collapsed peek height.
        dialog.setOnShowListener { expandSheet(dialog, it) }
        return dialog
    }

    private fun expandSheet(dialog: BottomSheetDialog, dialogInterface: DialogInterface) {
        val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun initScreenName(name: String) {
        screenName = name
    }

    /**
     * Each call builds a fresh adapter over a mutable copy of the list and replaces any earlier
     * adapter. An empty list leaves the RecyclerView empty.
     */
    fun showProducts(listOfProducts: List<CartModification>) {
        val cartAdapter = CartModificationAdapter(context)
        cartAdapter.setItems(listOfProducts.toMutableList())
        binding.productsRecyclerView.adapter = cartAdapter
        binding.productsRecyclerView.layoutManager = LinearLayoutManager(context)
        cartAdapter.notifyDataSetChanged()
    }
}
