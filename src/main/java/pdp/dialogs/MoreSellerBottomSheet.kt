/*
 * Lists seller offers in a bottom sheet dialog. newInstance puts the offers in the arguments, and
 * initiView reads them back and binds them to a vertical RecyclerView through SellerOfferAdapter.
 * The click callback is handed to the adapter when initiView runs, so setMoreSellerItemListener
 * must be called before then for it to take effect.
 */
package pdp.dialogs

import app.pdp.adapters.SellerOfferAdapter
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefouruae.feature.pdp.domain.model.DosDetail
import com.jalladex.persistence.data.product.contract.MainOfferContract
import com.cysanex.base.presentation.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import databinding.MoreSellerBinding

class MoreSellerBottomSheet : BaseFragment<MoreSellerBinding>() {
    companion object Factory {
        fun newInstance(list: ArrayList<MainOfferContract>): MoreSellerBottomSheet {
            return MoreSellerBottomSheet().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList("LIST", list)
                }
            }
        }
    }

    override fun getLayout(): Int = R.layout.more_seller_dialog

    /**
     * Held only in a field, not in the arguments, so it is not restored when the system recreates
     * the fragment.
     */
    private var moreSellerItemListener: ((MainOfferContract) -> Unit)? = null

    data class MoreSellerData(
        val isPreOrder: Boolean,
        val productType: String?,
        val deliveryTimeDescription: String?,
        val dosDetail: DosDetail?
    )

    /**
     * Like the listener, kept only on this instance and not restored when the fragment is
     * recreated.
     */
    private var moreSellerData: MoreSellerData? = null
    override fun getTheme(): Int {
        return com.cysanex.base.R.style.BaseBottomSheetTopRoundDialog
    }

    override fun initiView() {
        // Missing arguments or a missing key give an empty list, so the RecyclerView is set up
        // with no rows instead of failing.
        val list = arguments?.getParcelableArrayList<MainOfferContract>("LIST") ?: arrayListOf()
        binding.let {
            with(it.recyclerView) {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                // The adapter gets the listener value held at this moment. A listener set later
                // does not reach it, and a null listener is passed on as null.
                adapter = SellerOfferAdapter(moreSellerItemListener, list)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme)

    fun setMoreSellerData(moreSellerData: MoreSellerData?) {
        this.moreSellerData = moreSellerData
    }

    fun setMoreSellerItemListener(moreSellerItemListener: (MainOfferContract) -> Unit) {
        this.moreSellerItemListener = moreSellerItemListener
    }

    fun showMoreSellerSheet(manager: FragmentManager) {
        show(manager, "MoreSellerBottomSheet")
    }
}
