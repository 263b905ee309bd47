/*
 * Shows a selectable list of items from a past order, lets the user change quantities and pick
 * items, and sends the picked ones to the cart in one request. initiView reads the order id and
 * item list from the arguments, asks the view model for a preview, then registers observers and
 * click listeners. The view model holds the selection and quantity state, and the fragment
 * forwards adapter callbacks to it. Preview and bulk-add results arrive as UiState values that
 * drive the loader, an error panel with a retry action, and the add button's label. A successful
 * bulk add opens a cart screen through an implicit intent limited to this app's package.
 */
package com.teldatec.features.postorder.buyagain.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import analytics4.BuyAgainAnalytics
import postorder.buyagain.BuyAgainAdapter
import postorder.buyagain.QuantityActionListener
import app.postorder.buyagain.BuyAgainTitles
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.presentation.BaseDataBindingFragment
import com.cysanex.base.viewmodel.UiState
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.buyagain.viewmodel.PostOrderBuyAgainViewModel
import com.teldatec.features.postorder.data.models.buyagain.BuyAgainItem
import feedback.ToastHelper
import feedback.ToastType
import localization.getFragmentString
import javax.inject.Inject
import postorder.ui.binding.FragmentPostOrderBuyAgainBinding
import app.postorder.di.PostOrderComponent2
import postorder.viewmodel.PostOrderViewModel
import app.widget.hide
import app.widget.show

class FragmentBuyAgainPostOrder : BaseDataBindingFragment<FragmentPostOrderBuyAgainBinding>(), QuantityActionListener,
    BuyAgainAdapter.SelectionListener {

    companion object

    @Inject
    lateinit var viewModel: PostOrderBuyAgainViewModel

    @Inject
    lateinit var helper: PostOrderViewModel

    @Inject
    lateinit var analytics: BuyAgainAnalytics

    /**
     * Set in initiView from the "items" argument and stays null if that argument is absent, in
     * which case no preview is ever requested.
     */
    private var buyAgainItems: ArrayList<BuyAgainItem>? = null
    /**
     * Starts as an empty string but becomes null when the arguments lack "order_id"; it is passed
     * to analytics as is.
     */
    private var orderId: String? = ""

    /**
     * A new listener is built on each call so setSelectAllChecked can detach and reattach it; the
     * checkbox state maps straight to selecting or clearing every item.
     */
    private fun createCheckedChangeListener(): CompoundButton.OnCheckedChangeListener {
        return CompoundButton.OnCheckedChangeListener { _, isChecked ->
            viewModel.selectAllItems(isChecked)
        }
    }

    private fun fetchBuyAgainPreview() {
        // toList hands the view model a read-only snapshot rather than the mutable ArrayList
        // itself.
        buyAgainItems?.toList()?.let {
            viewModel.fetchBuyAgainPreview(it)
        }
    }

    private fun bindClickListeners() {
        binding.addButton.setOnClickListener {
            // Reports the total item count and the selected count, each falling back to 0 when
            // null, before the bulk add is sent.
            analytics.trackBuyAgainSelected(orderId, buyAgainItems?.size?: 0, viewModel.getSelectedItems()?.size?: 0,
                "buy_again")
            viewModel.sendBulkAdd()
        }
        binding.selectAllCheckbox.setOnCheckedChangeListener(createCheckedChangeListener())
    }

    private fun observeViewModel() {
        viewModel.getPreviewResponse.observe(this) {
            when (it) {
                is UiState.Loading -> {
                    showProgressBar(binding.loader, binding.loader)
                }
                is UiState.Success -> {
                    hideProgressBar(binding.loader)
                    // executePendingBindings applies the new items at once instead of on the next
                    // frame, before the button label is refreshed.
                    binding.items = it.data
                    binding.loading = false
                    binding.executePendingBindings()
                    updateAddButton()
                }
                is UiState.Error -> {
                    hideProgressBar(binding.loader)
                    // Retry asks again for the preview with the same buyAgainItems.
                    showAddressError {
                        fetchBuyAgainPreview()
                    }
                }
                else -> {
                }
            }
        }

        // Fires when the view model reports a bulk add with nothing selected, and shows an error
        // toast.
        viewModel.getBulkAddNoItemSelected.observe(this) {
            ToastHelper.show(ToastType.Error, requireContext(), getFragmentString(this, R.string.bulk_buy_again_no_item_selected), 1)
        }

        viewModel.getBulkAddResponse.observe(this) {
            when (it) {
                is UiState.Loading -> {
                    showProgressBar(binding.loader, binding.loader)
                }
                is UiState.Success -> {
                    hideProgressBar(binding.loader)
                    context?.let {
                        // The feature toggle chooses between two cart actions, and both carry the
                        // same success extra.
                        val intent = if (FeatureToggleHelperImp.isFeatureSupported("cart.cart_activity_v2.enabled")) {
                            Intent("com.jalladex.carrefouruae.cart.v2").putExtra("SUCCESS_BUY_AGAIN_BULK_ADD", true)
                        } else {
                            Intent("com.jalladex.carrefouruae.cart").putExtra("SUCCESS_BUY_AGAIN_BULK_ADD", true)
                        }
                        // Setting the package means only activities in this app can handle the
                        // implicit action.
                        intent.setPackage(it.packageName)
                        it.startActivity(intent)
                    }
                }
                is UiState.Error -> {
                    hideProgressBar(binding.loader)
                    showAddressError {
                        // Retry sends the bulk add again using whatever is selected at that time.
                        viewModel.sendBulkAdd()
                    }
                }
                else -> {
                }
            }
        }

        // The retry passed here is empty, so the button only hides the error panel.
        viewModel.getInternetError.observe(this) {
            showSystemError {

            }
        }
    }

    /**
     * Picks one of three button states: no selection gives a disabled plain add label, a full
     * selection gives the "add all" label, and anything else formats the count. For example, 3 of
     * 5 selected fills the template with "3" and the plural form for 3.
     */
    private fun updateAddButton() {
        val itemSelectedSize =  viewModel.getSelectedItems()?.size
        when {
            itemSelectedSize == 0 -> {
                binding.addButton.apply {
                    this.isEnabled = false
                    text = getFragmentString(this@FragmentBuyAgainPostOrder, R.string.add_to_cart_buy_again)
                }
            }
            // "All" means the selected count equals the number of items the view model holds to
            // buy again.
            itemSelectedSize == viewModel.getItemsToBuyAgain()?.size -> {
                binding.addButton.apply {
                    this.isEnabled = true
                    text = getFragmentString(this@FragmentBuyAgainPostOrder, R.string.bulk_add_all_to_cart)
                }
            }
            else -> {
                binding.addButton.apply {
                    this.isEnabled = true
                    text = String.format(
                        getFragmentString(
                            this@FragmentBuyAgainPostOrder,
                            R.string.bulk_total_selected
                        ),
                        itemSelectedSize.toString(),
                        resources.getQuantityString(
                            com.teldatec.common.checkout.R.plurals.plurals_shipment_items,
                            itemSelectedSize?: 0
                        ))
                }
            }
        }
    }

    /**
     * Fills the shared error panel with the internet message and hides the second line; the button
     * hides the panel before calling retry.
     */
    private fun showSystemError(retry: () -> Unit) {
        with(binding.errorLayout) {
            root.show()
            errorImage.show()
            errorImage.setImageResource(com.cysanex.base.R.drawable.system_error)
            errorMsgText.show()
            errorMsgText.text =
                getFragmentString(this@FragmentBuyAgainPostOrder, R.string.sb_something_went_wrong_check_internet)
            errorMsgTwoText.hide()
            errorButton.show()
            errorButton.text =
                getFragmentString(this@FragmentBuyAgainPostOrder, com.cysanex.base.R.string.retry_text)
            errorButton.setOnClickListener {
                root.hide()
                retry()
            }
        }
    }

    /**
     * Uses the same panel as showSystemError but shows two message lines; both preview and
     * bulk-add failures show it.
     */
    private fun showAddressError(retry: () -> Unit) {
        with(binding.errorLayout) {
            root.show()
            errorImage.show()
            errorImage.setImageResource(com.cysanex.base.R.drawable.system_error)
            errorMsgText.show()
            errorMsgText.text =
                getFragmentString(this@FragmentBuyAgainPostOrder, com.jalladex.carrefouruae.landeria.R.string.address_error_message_text)
            errorMsgTwoText.show()
            errorMsgTwoText.text =
                getFragmentString(this@FragmentBuyAgainPostOrder, com.jalladex.carrefouruae.landeria.R.string.address_fixing_message_text)
            errorButton.show()
            errorButton.text =
                getFragmentString(this@FragmentBuyAgainPostOrder, com.jalladex.carrefouruae.landeria.R.string.retry_text)
            errorButton.setOnClickListener {
                root.hide()
                retry()
            }
        }
    }

    private fun setSelectAllChecked(isChecked: Boolean) {
        // The listener is removed while isChecked is set, so this programmatic change does not
        // call selectAllItems and overwrite the per-item choices; it is attached again afterwards.
        binding.selectAllCheckbox.setOnCheckedChangeListener(null)
        binding.selectAllCheckbox.isChecked = isChecked
        binding.selectAllCheckbox.setOnCheckedChangeListener(createCheckedChangeListener())
    }

    /**
     * The adapter's quantity callbacks go straight to the view model, and the code argument is not
     * used.
     */
    override fun onIncreaseQuantity(position: Int, productId: String, code: String?) {
        viewModel.increaseQuantity(position, productId)
    }

    override fun onDecreaseQuantity(position: Int, productId: String, code: String?) {
        viewModel.decreaseQuantity(position, productId)
    }

    override fun onQuantityEntered(qty: Double, productId: String) {
        viewModel.updateItemQuantity(productId, qty)
    }

    override fun getLayout(): Int = R.layout.fragment_post_order_buy_again

    override fun initDagger() {
        // A null component skips injection, which leaves the lateinit fields unset for the calls
        // in initiView.
        val postOrderComponent2 = component as PostOrderComponent2?
        postOrderComponent2?.inject(this@FragmentBuyAgainPostOrder)
    }

    override fun initiView() {
        activity?.let {
            it.title = BuyAgainTitles.getBuyAgainTitle(requireContext())
        }
        // Stays true until a successful preview sets it to false.
        binding.loading = true
        orderId = arguments?.getString("order_id")
        buyAgainItems = arguments?.getParcelableArrayList("items")
        fetchBuyAgainPreview()
        binding.setQuantityActionListener(this)
        binding.setSelectionListener(this)
        observeViewModel()
        bindClickListeners()
        analytics.openBuyAgainScreen(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns the binding's root view when the binding exists and otherwise falls back to the
        // default view creation.
        return binding?.root ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onAddToCart(position: Int, productId: String) {
        viewModel.addItemToPreviewBasket(position, productId)
    }

    override fun onSelectionChanged(position: Int, checked: Boolean) {
        // After each item toggle, the select-all checkbox is set to match whether every item is
        // now checked, and the button label is refreshed to match.
        if (viewModel.isAllChecked()) {
            setSelectAllChecked(true)
        } else {
            setSelectAllChecked(false)
        }
        updateAddButton()
    }
}
