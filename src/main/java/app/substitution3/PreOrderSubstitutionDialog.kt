/*
 * Shows a bottom sheet that steps through cart products one page at a time and adds each chosen
 * substitute to the cart. newInstance or configure must supply the products and collaborators
 * before the view is built. initiView then takes one of two flows: it asks SubstitutionViewModel
 * to load substitutes and waits for a ProductsState, or, for a cart update, gives the products
 * straight to the view model and pager. From then on the view model's LiveData moves the pager and
 * updates the Next button. Each emitted substitute goes to CartViewModel.addToCartWithOverride
 * with this fragment as the CartActionListener. Closing the sheet reports either the selected
 * substitutes or a plain dismissal.
 */
package app.substitution3

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.api.model.cart.CartProduct
import com.jalladex.carrefouruae.app.base.setVisible
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.landeria.R as LandeRiaR
import com.cysanex.base.R as BaseR
import com.cysanex.base.presentation.BaseFragment
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.ImageUtils
import com.cysanex.base.utils.SnackbarBuilder
import com.cysanex.base.utils.runOnMainThread
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.cart.CartViewModel
import app.checkout.result.ProductsState
import app.checkout.result.SubstitutionViewModel
import app.databinding.PreOrderSubstitutionBinding
import cart3.CartProduct2
import pager.MarginUtils
import injection.ApiServiceProvider
import injection.AppComponentBuilder
import session.AppSession
import cart.CartActionListener
import app.common.image.CashbackFormatter
import ui.substitution.OnItemSelectedListener
import ui.substitution.SubstitutesAdapter
import javax.inject.Inject

class PreOrderSubstitutionDialog : BaseFragment<PreOrderSubstitutionBinding>(), CartActionListener {

    // region class

    @Inject
    lateinit var viewModel: SubstitutionViewModel

    @Inject
    lateinit var sharedPrefs: BaseSharedPreferences


    // endregion class

    // region variables

    // region params

    private lateinit var addUpdateViewModel: CartViewModel

    /**
     * Picks the flow in initiView and is also passed to the adapter; true skips loading and shows
     * the configured products as they are.
     */
    private var isCartUpdate = false

    /**
     * Set only by configure, which is why initiView checks isInitialized before using it.
     */
    private lateinit var products: List<CartProduct2>
    private lateinit var source: String
    private var listener: SubstitutionListener? = null

    // endregion params

    private var adapter: SubstitutesAdapter? = null

    private var isProductAdded = false

    // endregion variables

    // region overriden funs

    override fun getTheme(): Int {
        return BaseR.style.BottomSheetDialogTheme
    }

    override fun getLayout(): Int = R.layout.pre_order_substitution

    /**
     * The observers and the Next and Close buttons are wired before the products check, so both
     * flows share them.
     */
    override fun initiView() {
        observeSubstitutionData()
        setupNextButton()
        setupCloseButton()
        // products are only set through configure()
        if (this::products.isInitialized) {
            // Load flow: counters and views are prepared first, and the pager is built only when
            // the state observer receives Success.
            if (!isCartUpdate) {

                hideSummaryViews(products)
                observeState()
                loadProducts()
            } else {

                // Cart-update flow: the view model gets the items and source directly, and the
                // adapter is created before setupPager because setupPager assigns it to the pager.
                viewModel.items = products
                viewModel.sourceOfEvents = source
                createAdapter()
                setupPager()
                hideSummaryViews(products)
                bindSubstitutes(products)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the injected viewModel and sharedPrefs, which every observer and binder below
        // reads.
        AppComponentBuilder.builder()
            .appComponent(AppSession.getInstance().getAppComponent())
            .build()
            .plus(ApiServiceProvider())
            .inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // The bottom sheet view can be looked up only once the dialog is shown, so it is expanded
        // inside the show listener.
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        }

        return dialog
    }

    // endregion overriden funs

    // region functions

    private fun showUpdateCartLabel() {
        binding.btnNext.text = context?.getString(LandeRiaR.string.sb_update_cart)
    }

    private fun showNextLabel() {
        binding.btnNext.text = context?.getString(LandeRiaR.string.next)
    }

    private fun observeState() {
        // Idle and Error both hide the loader, show the no-substitutes message and close the
        // sheet. Only Success builds the adapter and pager, in that order, and then binds the
        // loaded products.
        viewModel.stateLiveData.observe(this) {
            when (it) {
                is ProductsState.Idle -> {
                    hideLoader()
                    CashbackFormatter.showMessage(context, getString(LandeRiaR.string.sb_preorder_no_substitutes))
                    dismiss()
                }

                is ProductsState.Loading -> {
                    showLoader()
                }

                is ProductsState.Success -> {
                    hideLoader()
                    createAdapter()
                    setupPager()
                    bindSubstitutes(it.products)
                }

                is ProductsState.Error -> {
                    hideLoader()
                    CashbackFormatter.showMessage(context, getString(LandeRiaR.string.sb_preorder_no_substitutes))
                    dismiss()
                }
            }
        }
    }

    private fun loadProducts() {
        viewModel.loadSubstitutions(products, source, false)
    }

    private fun observeSubstitutionData() {
        viewModel.countText.observe(this) {
            binding.setCounterText(it)
        }

        // Any emission closes the sheet; showAddSuccess calls checkFinish after each successful
        // add.
        viewModel.getFinishLiveData().observe(this) {
            dismiss()
        }

        // Each emitted substitute is added to the cart with this fragment as the callback target.
        // The loader stays until onCartUpdateSuccess or onCartUpdateFailed runs.
        viewModel.getSubstitutionProductLiveData().observe(this) { substitute ->

            val prod = CartProduct(substitute.sku(), substitute.quantity(), "", substitute.isExpress())
            prod.productCode = substitute.sku()
            prod.setOffer( substitute.isMarketPlaceProduct())

            showLoader()

            addUpdateViewModel.addToCartWithOverride(prod, true, this, true, false)
        }

        // Each emission moves to the next page if there is one and disables Next until a choice is
        // made. A page with no options has its selection cleared and Next re-enabled, so it can be
        // passed. On the last page the button reads update cart. Example: on page 0 of three, the
        // pager moves to page 1 and reports position 2 to tracking.
        viewModel.replaceEnabled.observe(this) {
            val pager = binding.viewPager

            if (viewModel.hasNextItem(pager.currentItem)) {
                pager.setCurrentItem(pager.currentItem + 1, true)
                viewModel.trackSubstitutionPosition(pager.currentItem + 1)
                disableNextButton()
            }

            if (viewModel.hasNoOptions(pager.currentItem)) {
                viewModel.clearSelection(pager.currentItem)
                enableNextButton()
            }

            if (viewModel.isLastItem(pager.currentItem)) {
                showUpdateCartLabel()
            } else {
                showNextLabel()
            }
        }
    }

    /**
     * If there is no context, only the enabled state changes and the text colour stays as it was.
     */
    private fun enableNextButton() {
        binding.btnNext.isEnabled = true
        context?.let {
            binding.btnNext
                .setTextColor(ContextCompat.getColor(it, BaseR.color.white))
        }
    }

    /**
     * Sets the counter to page 1, the view model's selected count and a total of item.size, then
     * makes the summary texts and the Next button visible.
     */
    private fun hideSummaryViews(item: List<CartProduct2>) {
        binding.setCurrentPosition(1)
        binding.setCounterText( viewModel.selectedCount.toString())
        binding.setTotalCount(item.size)

        binding.tvPickerMsg.setVisible()
        binding.tvItemsCount.setVisible()

        binding.textView.setVisible()
        binding.tvItemsReplacedCount.setVisible()
        binding.btnNext.setVisible()
    }

    /**
     * Needs view?.context, so while there is no view the adapter field keeps its earlier value.
     * Picking an item stores its index and the selection for the current page and enables Next.
     */
    private fun createAdapter() {
        view?.context?.let {
            adapter = SubstitutesAdapter(it, object : OnItemSelectedListener {
                override fun onItemSelected(i: Int) {
                    viewModel.itemIndex = i

                    viewModel.updateSelection(binding.viewPager.currentItem, i)
                    enableNextButton()
                }
            },
                getString(LandeRiaR.string.sb_preorder_substitutes_title), isCartUpdate
            )
        }
    }

    /**
     * The currency is set before the products so the adapter has it when it binds. If the current
     * page has no options, its selection is cleared and Next is enabled.
     */
    private fun bindSubstitutes(item: List<CartProduct2>) {
        adapter?.currency = sharedPrefs.getSelectedCurrency()
        adapter?.setProducts(item)

        if (viewModel.hasNoOptions(binding.viewPager.currentItem)) {
            viewModel.clearSelection(binding.viewPager.currentItem)
            enableNextButton()
        }

        if (item.size > 1) {
            showNextLabel()
        }
    }

    private fun setupCloseButton() {
        binding.btnClose.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Every click records the current page's selection in the view model. Only the cart-update
     * flow moves the pager from here; in the load flow, moving forward is left to the
     * replaceEnabled observer.
     */
    fun setupNextButton() {
        binding.btnNext.setOnClickListener {
            val pager = binding.viewPager

            viewModel.selectSubstitute(pager.currentItem)

            if (isCartUpdate) {
                    if (viewModel.hasNextItem(pager.currentItem)) {
                        pager.setCurrentItem(pager.currentItem + 1, true)
                        disableNextButton()
                    }

                    if (viewModel.hasNoOptions(pager.currentItem)) {
                        viewModel.clearSelection(pager.currentItem)
                        enableNextButton()
                    }
            }
        }
    }

    private fun setupPager() {
        // Margins are applied only when there is more than one page.
        if (products.size > 1) {
            MarginUtils.setMargins(binding.viewPager, LandeRiaR.dimen.layoutMargin8, LandeRiaR.dimen.layoutMargin16)
        }

        binding.viewPager.isUserInputEnabled = true
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // While scrolling toward a page other than the current one, the pager jumps to it
                // unless the view model reports that item as pending.
                if (binding.viewPager.currentItem != position && !viewModel.isItemPending(position)) {
                    binding.viewPager.setCurrentItem(position)
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Stores the 1-based page number; page 0 gives 1.
                viewModel.quantity = position + 1

                val current = binding.getCurrentPosition()
                val _current = current?.toInt()?.minus(1) ?: 0
                // The 1-based binding position is turned into a 0-based page index before the comparison.
                // Unless they match or that item is pending, the pager steps back one page.
                // Otherwise the counter shows position + 1, e.g. page 2 shows 3.
                if (_current != binding.viewPager.currentItem && !viewModel.isItemPending(_current)) {
                    binding.viewPager.setCurrentItem(position - 1)
                } else {
                    binding.setCurrentPosition(position + 1)
                }
            }
        })

        // The adapter is attached after the callback is registered, so the callback is in place
        // for the first page selection.
        binding.viewPager.adapter = adapter
    }

    fun disableNextButton() {
        binding.btnNext.isEnabled = false
        context?.let {
            binding.btnNext
                .setTextColor(ContextCompat.getColor(it, LandeRiaR.color.blackTextColor))
        }
    }

    /**
     * View work is posted through runOnMainThread; the snackbar is shown in rootLayout, and only
     * while an activity is present.
     */
    fun showAddToCartError() {
        runOnMainThread {
            hideLoader()
            activity?.let {
                SnackbarBuilder.showInLayoutWithActionAndDuration(it,
                    getString(LandeRiaR.string.sb_failed_to_add_to_cart),
                    "#FFEE2527",
                    "",
                    binding.rootLayout,
                    null,
                    0
                )
            }

        }

    }

    fun hideLoader() {
        binding.loaderView.visibility = View.GONE
    }

    fun showLoader() {
        binding.loaderView.visibility = View.VISIBLE
        // The loader is made visible before ImageUtils loads its animation into it.
        ImageUtils.loadMafLoader(context,binding.loaderView)
    }

    fun showAddSuccess() {

        runOnMainThread {
            // Skips all UI work, including checkFinish, once the fragment is no longer attached,
            // because getString needs an attached fragment.
            if (!isAdded || activity == null) return@runOnMainThread

            hideLoader()

            Toast.makeText(context, getString(LandeRiaR.string.item_add_success_to_cart), Toast.LENGTH_LONG)
                .show()
            viewModel.checkFinish()
        }
    }

    /**
     * Only stores the values in fields; a fragment shown without this call displays no pages.
     */
    fun configure(products: List<CartProduct2>,
                  source: String,
                  addUpdateViewModel: CartViewModel,
                  isCartUpdate: Boolean,
                  listener: SubstitutionListener?){
        this.products = products
        this.source = source

        this.addUpdateViewModel = addUpdateViewModel

        this.isCartUpdate = isCartUpdate
        this.listener = listener
    }

    override fun onCartUpdateSuccess(
            quantity: Double,
            isAdded: Boolean,
            productCode: String?,
            offerId: String?
    ) {
        // Only an add is handled; it clears isProductAdded and shows the success
        // message.
        if (isAdded) {
            // Reached only for an add; showAddSuccess hides the loader that the substitute
            // observer showed.
            isProductAdded = false
            showAddSuccess()
        }
    }

    override fun onCartUpdateFailed(
            product: ProductContract?,
            isNoInternet: Boolean,
            isMaxOrderQuantityExceeded: Boolean,
            maxAllowedQuantity: String?,
            subFamilyName: String?,
            isTotalMaxQuantityExceeded: Boolean,
            isTotalScalableQuantityExceeded: Boolean,
            isNotAcceptable: Boolean
    ) {
        // Any failure, whatever its reason, leads to the same snackbar and hides the loader.
        isProductAdded = true
        showAddToCartError()
    }

    override fun onProductRemoved(productCode: String, offerId: String, isExpress: Boolean) {}

    /**
     * Runs for every close path, whether from the close button, the finish signal or no
     * substitutes. With a null listener nothing is reported.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (viewModel.hasSubstitutedProducts()) {
            listener?.onSelectionConfirmed(viewModel.selectedSubstitutes)
        } else {
            listener?.onDismissed()
        }
    }

    // endregion functions

    // region static

    companion object {
        val TAG: String = "PREORDER_SUSBTITUTION"

        fun newInstance(
                products: List<CartProduct2>,
                source: String,
                addUpdateViewModel: CartViewModel,
                isCartUpdate: Boolean,
                listener: SubstitutionListener?
        ): PreOrderSubstitutionDialog {
            val fragment = PreOrderSubstitutionDialog()
            // Configures the new fragment immediately, so products are set before the fragment can
            // reach initiView.
            fragment.configure(products, source,  addUpdateViewModel, isCartUpdate, listener)
            return fragment
        }

    }

    // endregion static
}
