/*
 * A RecyclerView adapter of recommendation placements, where each row holds its own horizontal
 * ProductListAdapter. Callers feed it through setPlacements and the other setters. Rows read the
 * adapter's fields each time they bind, so a later setter shows up on the next bind. The adapter
 * is also the CardCallback of every row's product adapter: cart changes go to the app component's
 * cart view model and order amendments to its edit order view model, both fetched only on first
 * use.
 */
package carousel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ProductListAdapter
import app.cart.CartViewModel
import callbacks.WishListCallback
import cart.CardCallback
import cart.CartActionListener
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.api.model.cart.CartProduct
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.teldatec.features.postorder.data.models.editorder.AmendOrderBody
import editorder.viewmodel.EditOrderViewModel
import personalization.model.PlacementData
import postorder.amend.AmendOrderCallback
import search.SearchResultListener2

/**
 * The rows of a personalised carousel card: one row per recommendation placement, with the
 * placement's title (when [showHeader]), its products side by side, and (when [showFooter]) a
 * divider under it. A tap on a row's title reports the placement's strategy to the search result
 * listener (the buy-again placement's strategy opens the reorder list). The products' cart buttons
 * go to the main component's cart and order view models.
 */
class PersonalizationViewAdapter(
    private val context: Context?,
    private val analyticsScreenName: String,
    private val showHeader: Boolean,
    private val singleSource: Boolean,
    private val isUpSellPDP: Boolean,
    private val showFooter: Boolean,
) : RecyclerView.Adapter<PersonalizationViewAdapter.PlacementViewHolder>(), CardCallback {

    private var placements: List<PlacementData> = emptyList()
    /**
     * Passed to each row's product adapter when the row is built and applied again on every bind.
     * Setting it triggers no refresh, so rows already bound keep the old value until they rebind.
     */
    private var screenType: String = ""
    private var placementId: String? = null
    private var wishListCallback: WishListCallback? = null
    private var searchResultListener: SearchResultListener2? = null

    /**
     * Resolved from the application's app component on first use, then kept for the lifetime of
     * this adapter.
     */
    private val cartViewModel: CartViewModel by lazy {
        CarrefourApplication.getInstance().getAppComponent().provideCartViewModel()
    }
    private val editOrderViewModel: EditOrderViewModel by lazy {
        CarrefourApplication.getInstance().getAppComponent().editOrderViewModel()
    }

    /** Placements without products are left out. */
    fun setPlacements(placements: List<PlacementData>) {
        // A placement with a null or empty product list is dropped. For example, three placements
        // where one has no products give an item count of 2.
        this.placements = placements.filter { !it.singleSourceProducts.isNullOrEmpty() }
        notifyDataSetChanged()
    }

    fun setScreenType(screenType: String) {
        this.screenType = screenType
    }

    /** The product an upsell carousel recommends for; its rows' list names carry it. */
    fun setPlacementId(placementId: String?) {
        this.placementId = placementId
        // Every row is rebound because list names are built from this id at bind time.
        notifyDataSetChanged()
    }

    fun setWishListCallback(wishListCallback: WishListCallback) {
        this.wishListCallback = wishListCallback
    }

    fun setSearchResultListener(searchResultListener: SearchResultListener2) {
        // No refresh is needed, because the title's click listener reads this field when it is
        // tapped.
        this.searchResultListener = searchResultListener
    }

    override fun getItemCount(): Int = placements.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlacementViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_personalization_placement, parent, false)
        return PlacementViewHolder(view)
    }

    override fun onBindViewHolder(holder: PlacementViewHolder, position: Int) {
        holder.bind(placements[position])
    }

    inner class PlacementViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.placement_title)
        private val products: RecyclerView = view.findViewById(R.id.placement_products)
        private val divider: View = view.findViewById(R.id.placement_divider)
        /**
         * Each row's product adapter reports cart actions back to this adapter as its
         * CardCallback. It is built once per holder and reused across binds.
         */
        private val productsAdapter = ProductListAdapter(
            view.context, screenType, analyticsScreenName, this@PersonalizationViewAdapter, screenType
        )

        init {
            products.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
            products.adapter = productsAdapter
        }

        fun bind(placement: PlacementData) {
            // The title shows only when headers are on and the placement has a message; its text
            // is set even while it is hidden.
            val hasTitle = showHeader && !placement.strategyMessage.isNullOrEmpty()
            title.visibility = if (hasTitle) View.VISIBLE else View.GONE
            title.text = placement.strategyMessage
            // The holder itself goes to the listener as the tapped view holder.
            title.setOnClickListener { searchResultListener?.onItemClick(placement.strategyName, this) }
            divider.visibility = if (showFooter) View.VISIBLE else View.GONE
            // Upsell rows are named after the product they recommend for, the others after the
            // placement; a single-source carousel keeps the strategy in the name.
            val listName = when {
                // Upsell takes precedence over single source. With placementId 42 the name is
                // upsell|42, and a null id gives upsell| with nothing after the bar.
                isUpSellPDP -> "upsell|${placementId.orEmpty()}"
                singleSource -> "carousel|${placement.strategyMessage.orEmpty()}"
                else -> "placement|${placement.placement.orEmpty()}"
            }
            productsAdapter.setListName(listName)
            productsAdapter.setScreenType(screenType)
            productsAdapter.setScreenTitle(screenType)
            // A null callback skips this call, so the product adapter keeps whatever callback it
            // was given before.
            wishListCallback?.let { productsAdapter.setWishListCallback(it) }
            // The products are copied into a new ArrayList before setProducts receives them.
            productsAdapter.setProducts(ArrayList<SingleSourceContract>(placement.singleSourceProducts.orEmpty()))
        }
    }

    override fun addProductToCart(cartProduct: CartProduct, productCartUpdateCallback: CartActionListener) {
        // The row's product cards add items through the shared cart view model, and
        // productCartUpdateCallback is passed through to it.
        cartViewModel.addToCart(cartProduct, false, productCartUpdateCallback)
    }

    override fun updateCartProduct(cartProduct: CartProduct, entryNumber: String?, productCartUpdateCallback: CartActionListener) {
        // A null entry number is sent as an empty string.
        cartViewModel.addProductWithEntry(cartProduct, entryNumber ?: "", false, productCartUpdateCallback)
    }

    override fun removeProduct(
        entryNumber: String,
        offerId: String,
        productCartUpdateCallback: CartActionListener,
        cartSource: String?,
        isExpress: Boolean
    ) {
        cartViewModel.removeFromCart(entryNumber, offerId, false, productCartUpdateCallback, isExpress = isExpress)
    }

    override fun amendOrder(body: AmendOrderBody?, editOrdersCallback: AmendOrderCallback) {
        // A null body sends nothing, so editOrdersCallback is not called in that case.
        body?.let { editOrderViewModel.amendOrder(it, editOrdersCallback) }
    }
}
