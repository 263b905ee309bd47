/*
 * Shows up to three product rows, each with a checkbox or quantity controls, and reads selection
 * straight from the view holders that are currently laid out. setProducts replaces the list and
 * rebinds. onBindViewHolder passes each product, the list name and the selection flag to its
 * holder. updateQuantity, highlightProduct, clearSelections and getSelectedItems all work through
 * the stored RecyclerView, so they only see rows that are on screen. That RecyclerView is stored
 * in onAttachedToRecyclerView, which must run before any of these calls. Checkbox changes are
 * forwarded to the FrequentlyBoughtListener so the caller can call getSelectedItems again.
 */
package app.cart.quantity

import recommendations.FrequentlyBoughtListener
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import cart.util.CheckoutUtils
import app.cart3.SingleSourceProvider
import app.databinding.LayoutFrequentlyBoughtItemBinding
import com.jalladex.carrefouruae.R
import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.cysanex.base.R as BaseR
import com.cysanex.base.utils.BaseSharedPreferences
import cart.CardCallback

/**
 * Adapter for frequently bought products, showing at most [FB_MAX_VISIBLE_ITEMS] items.
 * Reads the checked state of each visible view holder to collect the selected products and their total price.
 */
class FrequentlyBoughtAdapter(
    private var context: Context,
    private var products: List<SingleSourceContract>?,
    private val analyticsScreenName: String,
    private val screenType: String,
    private var addRemoveProductInCartCallback: CardCallback,
    private val onProductClicked : (SingleSourceContract?, Int) -> Unit,
    private val baseSharedPreferences: BaseSharedPreferences


) : RecyclerView.Adapter<ProductQuantityViewHolder>(), SingleSourceProvider {

    /**
     * Set only in onAttachedToRecyclerView; while it is null, getSelectedItems returns zero items
     * and the row-updating methods change nothing.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Each holder receives the value present when it is created, but the checkbox callback reads
     * this field when it fires, so a listener set later still gets selection changes.
     */
    private var listener: FrequentlyBoughtListener? = null
    /**
     * Read only in onBindViewHolder; changing it does not rebind, so it applies from the next
     * bind, such as after setProducts.
     */
    private var listName: String = ""
    private var selectionEnabled: Boolean = false
    private var isAttached: Boolean = false

    companion object {
        private const val FB_MAX_VISIBLE_ITEMS = 3
    }

    /**
     * Caps the count at FB_MAX_VISIBLE_ITEMS, so 5 products give 3 rows and a null list gives 0.
     */
    override fun getItemCount(): Int {
        val currentProducts = products ?: return 0
        val count = currentProducts.size
        return if (count <= FB_MAX_VISIBLE_ITEMS) count else FB_MAX_VISIBLE_ITEMS
    }

    // Returns the product at the given position, or null if it is out of range
    override fun findSingleSource(position: Int): SingleSourceContract? {
        // The bound check uses the full list, not the visible count, so position 4 in a list of 5
        // returns a product that has no row.
        val currentProducts = products
        return if (currentProducts != null && currentProducts.isNotEmpty() && position < currentProducts.size) {
            currentProducts[position]
        } else {
            null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductQuantityViewHolder {
        val binding = DataBindingUtil.inflate<LayoutFrequentlyBoughtItemBinding>(
            LayoutInflater.from(context),
            R.layout.layout_frequently_bought_item,
            parent,
            false
        )
        // Each holder gets the shared preferences, the screen names and the cart callback. The
        // quantity callback is the click lambda passed to the constructor.
        return ProductQuantityViewHolder(binding, listener,baseSharedPreferences,analyticsScreenName,screenType).also {
            // CompoundButton fires this only when the checked state actually changes, including
            // programmatic changes from clearSelections.
            it.binding.addCheckBox.setOnCheckedChangeListener { _, _ ->
                listener?.onSelectionChanged()
            }
            it.setCartPresenter(addRemoveProductInCartCallback)
            it.setOnQuantityChanged(onProductClicked)
        }
    }

    override fun onBindViewHolder(holder: ProductQuantityViewHolder, position: Int) {
        // Hides the divider under the last visible row, so with 5 products it is hidden at
        // position 2.
        if (position == itemCount - 1) {
            holder.binding.divider.visibility = View.GONE
        } else {
            holder.binding.divider.visibility = View.VISIBLE
        }
        // position is below itemCount, which never exceeds the list size, so get stays in range.
        val currentProduct = products?.get(position)
        if (currentProduct != null) {
            holder.bind(currentProduct,listName,selectionEnabled)
        }
    }

    /**
     * The first argument is matched against each visible product's productCode. The matching
     * on-screen row swaps its checkbox for quantity controls. Sold-by-weight products show
     * minimumToOrder and take the passed minimumQuantity. Other products use their own
     * minimumQuantity for both text and value. Finally the row is reset and linked to the cart
     * entry number.
     */
    fun updateQuantity(position: String, entry: CartEntry?, minimumQuantity: Double?) {
        val totalItems = itemCount
        for (i in 0 until totalItems) {
            val currentProduct = products?.get(i)
            val code = currentProduct?.productCode ?: 0
            if (position==code){
                // Rows not currently laid out are skipped.
                val holder = recyclerView?.findViewHolderForAdapterPosition(i) as? ProductQuantityViewHolder ?: continue
                holder.binding.addCheckBox.visibility= View.GONE
                holder.binding.quantityContainer.visibility = View.VISIBLE
                val isSoldByWeight = products?.get(i)?.soldByWeight ?: false
                if (isSoldByWeight) {
                    val minimumToOrder = products?.get(i)?.minimumToOrder
                    holder.setQuantityTextKg(minimumToOrder)
                    holder.setQuantity(minimumQuantity)
                } else {
                    products?.get(i)?.let {
                        val productQuantity = it.minimumQuantity
                        holder.setQuantityText(productQuantity)
                        holder.setQuantity(productQuantity.toDouble())
                    }
                }
                holder.resetQuantity()
                holder.setCartSourceId(entry?.entryNumber)
            }
        }
    }

    /**
     * Counts checked rows among the visible positions, in position order, and sums
     * ProductQuantityViewHolder.calculatePrice for each one. Currency comes from the last checked
     * product, so with none checked the price string ends in a space. For example, checking rows 0
     * and 2 yields a count of 2 and a list holding those two products.
     */
    fun getSelectedItems(): FrequentlyBoughtSelectedItems {
        var totalSelectedItem = 0
        var totalPrice = 0.0
        val productList = mutableListOf<SingleSourceContract>()
        var currency = ""

        recyclerView?.let {
            if (it.adapter != null) {
                val totalItems = itemCount  // Use actual visible items count (max 3)
                for (i in 0 until totalItems) {
                    val holder = it.findViewHolderForAdapterPosition(i)
                    // Only checked ProductQuantityViewHolder items are counted
                    if (holder != null && "${getItemState(holder)?.isSelected}".toBoolean()) {
                        totalSelectedItem++
                        totalPrice += ProductQuantityViewHolder.calculatePrice(getItemState(holder)?.product)
                        currency= getItemState(holder)?.product?.price?.currencyName.toString()
                        getItemState(holder)?.product?.let {productContract-> productList.add(productContract) }


                    }
                }
            }
        }

        val formattedPrize = CheckoutUtils.formatPrice(context, totalPrice)
        val formatePrice = "$formattedPrize $currency"
        return FrequentlyBoughtSelectedItems(totalSelectedItem, formatePrice,productList)
    }

    fun setListener(listener: FrequentlyBoughtListener) {
        this.listener = listener
    }

    /**
     * Only ProductQuantityViewHolder rows can report a selection; any other holder yields an
     * unselected state with no product.
     */
    private fun getItemState(holder: RecyclerView.ViewHolder) : FrequentlyBoughtStateWithPrice? {

        return if (holder is ProductQuantityViewHolder) {
            FrequentlyBoughtStateWithPrice(
                holder.binding.addCheckBox.isChecked,
                holder.productContract

            )
        } else {
            FrequentlyBoughtStateWithPrice(
                false,
                null
            )
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        isAttached = true
    }

    /**
     * Unchecks every visible row; each change notifies the listener through the checkbox callback.
     */
    fun clearSelections() {
        val totalItems = itemCount  // Use actual visible items count (max 3)
        for (i in 0 until totalItems) {
            val holder = recyclerView?.findViewHolderForAdapterPosition(i) as? ProductQuantityViewHolder ?: continue
            holder.binding.addCheckBox.isChecked = false
        }
    }

/**
     * Sets product list in adapter and refreshes all holders
     * */
    fun setProducts(list : List<SingleSourceContract>?) {
        products = list
        // Rebinds every row, which also applies earlier setListName and setSelectionEnabled
        // values.
        notifyDataSetChanged()
    }


    /**
     * Sets the list name passed to each bound holder
     * */
    fun setListName(listName: String) {
        this.listName = listName
    }

    /**
     * Unlike updateQuantity, this matches on productId. It tints the name, price, old price,
     * weight and check icon of the matching visible row red, and replaces its checkbox with the
     * check icon.
     */
    fun highlightProduct(position: String) {
        val totalItems = itemCount
        for (i in 0 until totalItems) {

            val currentProduct = products?.getOrNull(i)
            val productCode = currentProduct?.productId ?: ""

            if (position == productCode) {
                val colorToUse = BaseR.color.red
                val holder = recyclerView?.findViewHolderForAdapterPosition(i) as? ProductQuantityViewHolder ?: continue

                holder.let {
                    it.binding.productName.setTextColor(ContextCompat.getColor(it.binding.root.context, colorToUse))
                    it.binding.productPrice.setTextColor(ContextCompat.getColor(it.binding.root.context, colorToUse))
                    it.binding.productOldPrice.setTextColor(ContextCompat.getColor(it.binding.root.context, colorToUse))
                    it.binding.productWeight.setTextColor(ContextCompat.getColor(it.binding.root.context, colorToUse))
                    it.binding.addCheckBox.visibility = View.GONE
                    it.binding.checkIcon.visibility = View.VISIBLE
                    it.binding.checkIcon.setColorFilter(
                        ContextCompat.getColor(it.binding.root.context, colorToUse))
                }
            }
        }
    }


    /**
     * No rebind happens here; the flag reaches holders on their next bind.
     */
    fun setSelectionEnabled(enabled: Boolean) {
        this.selectionEnabled = enabled
    }

}
