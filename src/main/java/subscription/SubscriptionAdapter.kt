/*
 * A RecyclerView adapter that keeps its own list of subscription products and a currency, and
 * binds each product to a SubscriptionItemView card. A quantity change on a card goes to the
 * price-change callback together with a reporter function. The caller invokes that reporter with a
 * loading code: 0 starts loading, 1 supplies the updated product, and 2 ends loading. A remove tap
 * goes to the quantity-change callback, and the caller may then call removeProduct.
 */
package subscription

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefouruae.api.model.sns.SubscriptionProduct
import com.jalladex.carrefouruae.feature.subscribeandsave.common.views.SubscriptionItemView
import com.cysanex.base.utils.runOnMainThread

class SubscriptionAdapter(private val context: Context) :
    RecyclerView.Adapter<SubscriptionAdapter.SubscriptionViewHolder>() {

    /**
     * setProducts replaces this with a copy, so later removals and replacements never touch the
     * caller's list.
     */
    private var products: MutableList<SubscriptionProduct> = mutableListOf()
    private var currency: String? = null

    /**
     * The arguments are the current quantity (0.0 if unknown), the new quantity, the product id
     * ("" if unknown) and the reporter that takes an updated product and a loading code.
     */
    private var priceChangeCallback: ((Double, Double, String, (SubscriptionProduct?, Int) -> Unit) -> Unit)? =
        null

    /**
     * The arguments are the product id, the product, and whether it is the only product left.
     */
    private var quantityChangeCallback: ((String, SubscriptionProduct?, Boolean) -> Unit)? = null

    override fun getItemCount(): Int {
        return products.size
    }

    /**
     * Removes by equality and redraws the whole list, then returns whether the list is now empty;
     * with null it only reports emptiness.
     */
    fun removeProduct(product: SubscriptionProduct?): Boolean {
        if (product != null) {
            products.remove(product)
            notifyDataSetChanged()
        }
        return products.size == 0
    }

    override fun onBindViewHolder(holder: SubscriptionViewHolder, position: Int) {
        holder.bind(products[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionViewHolder {
        val card = SubscriptionItemView(context)
        card.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return SubscriptionViewHolder(card)
    }

    fun setProducts(products: List<SubscriptionProduct>, currency: String) {
        this.products = products.toMutableList()
        this.currency = currency
        notifyDataSetChanged()
    }

    fun setQuantityChangeCallback(callback: ((String, SubscriptionProduct?, Boolean) -> Unit)?) {
        this.quantityChangeCallback = callback
    }

    fun setPriceChangeCallback(callback: ((Double, Double, String, (SubscriptionProduct?, Int) -> Unit) -> Unit)?) {
        this.priceChangeCallback = callback
    }

    fun getCurrency(): String? {
        return currency
    }

    inner class SubscriptionViewHolder(itemView: SubscriptionItemView) :
        RecyclerView.ViewHolder(itemView) {

        private var product: SubscriptionProduct? = null

        fun getProduct(): SubscriptionProduct? {
            return product
        }

        fun bind(product: SubscriptionProduct) {
            this.product = product
            refreshView()
            val item = itemView as SubscriptionItemView

            // Set up quantity change listener
            val quantityChangeListener: (SubscriptionProduct?, Int) -> Unit =
                { prodItem: SubscriptionProduct?, loadingType: Int ->
                    val productIndex = products.indexOfFirst { it.productId == product.productId }
                    updateQuantityState(prodItem, loadingType, item, productIndex)
                }

            // getProduct() is read at tap time, so a recycled holder reports the product it
            // currently shows.
            item.setOnQuantityChangeListener { newQuantity ->
                priceChangeCallback?.invoke(
                    getProduct()?.quantity ?: 0.0,
                    newQuantity,
                    getProduct()?.productId ?: "",
                    quantityChangeListener
                )
            }
            item.setOnRemoveClickListener {
                // The last argument is true when the list holds one product or none.
                quantityChangeCallback?.invoke(
                    getProduct()?.productId ?: "",
                    getProduct(),
                    products.size <= 1
                )
            }
        }

        private fun updateQuantityState(
            prodItem: SubscriptionProduct?,
            loadingType: Int,
            item: SubscriptionItemView,
            productIndex: Int,
        ) {
            // The index is looked up by productId when the reporter runs, not at bind time,
            // because the list may change in between. It is -1 if the product is gone.
            when (loadingType) {
                1 -> prodItem?.let {
                    // The list is updated, and the holder too while it still shows this
                    // product, so a later rebind shows the new product.
                    if (product == products.getOrNull(productIndex)) {
                        product = it
                        runOnMainThread { refreshView() }
                    }
                    // At index -1 the update is not stored in the list.
                    if (productIndex >= 0) products[productIndex] = it
                }

                0 -> {
                    // The flag is kept on the product, so a later refreshView restores the spinner
                    // after a rebind.
                    products.getOrNull(productIndex)?.loading = true
                    item.setLoading(true)
                }

                2 -> {
                    products.getOrNull(productIndex)?.loading = false
                    // The view update is posted through runOnMainThread, just like the refresh for
                    // code 1.
                    runOnMainThread { item.setLoading(false) }
                }

                else -> Unit
            }
        }

        fun refreshView() {
            product?.let { prod ->
                val item = itemView as SubscriptionItemView
                item.bindItem(
                    prod.onlineName,
                    prod.thumbnail,
                    prod.size,
                    getCurrency(),
                    prod.price, prod.discountMessage
                )
                item.setQuantityRange(
                    prod.minToOrder,
                    prod.maxToOrder,
                    prod.incrementValue,
                    prod.measurementUnit
                )
                // A null quantity falls back to the minimum order amount.
                item.setQuantity(prod.quantity ?: prod.minToOrder)
            }
            val item = itemView as SubscriptionItemView
            // This runs even with no product bound, which resets loading to false.
            item.setLoading(product?.loading ?: false)
        }
    }
}
