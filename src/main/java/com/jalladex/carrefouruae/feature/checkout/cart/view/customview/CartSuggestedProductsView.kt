/*
 * Shows one horizontal carousel of suggested products for a cart placement, fed by a LiveData of
 * placement data. observePlacement builds the adapter with an empty list and then starts
 * observing. Each emission goes on only when its placement string equals the one given to
 * setPlacement; it then sets the title, impression tracking and products. setPlacement must run
 * before the first emission, because every emission reads the lateinit placement.
 */
package com.jalladex.carrefouruae.feature.checkout.cart.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.cart3.ProductImpressionTracker
import app.databinding.SuggestedProductsBinding
import cart.adapter.ReorderProductAdapter
import cart3.CartProduct2
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.features.cart.R
import personalization.model.PlacementData
import javax.inject.Inject

class CartSuggestedProductsView(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {

    private val binding = SuggestedProductsBinding.inflate(LayoutInflater.from(context), this, true)
    private var adapter: ReorderProductAdapter? = null
    /**
     * Set only by setPlacement; reading it before then throws, and onPlacementChanged reads it on
     * each emission.
     */
    private lateinit var placement: String

    @Inject
    lateinit var sharedPreferences: BaseSharedPreferences

    @Inject
    lateinit var impressionHelper: ProductImpressionTracker

    init {
        injectDependencies()
    }

    /**
     * Example: placement "cart_page.app_rank1" gets the order_again string; any other placement
     * shows its strategyMessage.
     */
    private fun resolveTitle(data: PlacementData) =
        if (data.placement == "cart_page.app_rank1") context.getString(R.string.order_again) else data.strategyMessage

    /**
     * Example: strategyMessage "Top picks" gives "carousel|Top picks|"; the same id is the
     * tracker's list name and the adapter's list name.
     */
    private fun buildCarouselId(data: PlacementData) =
        "carousel|${data.strategyMessage}|"

    private fun injectDependencies() {
        CarrefourApplication.getInstance()
            .mAppComponenet()
            .inject(this)
    }

    private fun setupAdapter(
        onAdded: (String) -> Unit,
        onFailed: (String) -> Unit,
        progressCallback: (Boolean) -> Unit,
        callback: (List<CartProduct2>) -> Unit
    ) {
        binding.cartPreviouslyBaught.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // Starts with an empty list; products arrive only through bindProducts.
        adapter = ReorderProductAdapter(
            context,
            LayoutInflater.from(context),
            emptyList(),
            onAdded,
            onFailed,
            progressCallback,
            callback
        ).also { recyclerAdapter ->
            binding.cartPreviouslyBaught.adapter = recyclerAdapter
        }
    }

    private fun trackImpressions(carouselId: String, adapter: ReorderProductAdapter) {
        impressionHelper.apply {
            // Runs on every bind: reset comes first, then the list name, flag, language and attach
            // for this carousel id.
            reset()
            setListNameOverride(carouselId)
            updateJourneySelection()
            setScreenName("cart")
            setFlag(sharedPreferences.getFlag())
            setLanguage(sharedPreferences.getLanguage())
            attachToRecyclerViewWithDefaults(
                recyclerView = binding.cartPreviouslyBaught,
                adapter = adapter,
                listName = carouselId,
                withSessionId = false
            )
        }
    }

    private fun onPlacementChanged(view: CartSuggestedProductsView, data: PlacementData) {
        // Emissions for any other placement are ignored here.
        if (data.placement == view.placement) {
            view.bindProducts(data)
        }
    }

    private fun bindProducts(data: PlacementData) {
        // With no products the emission is dropped, and the previous title and list stay as they
        // were.
        val products = data.singleSourceProducts ?: return
        val title = resolveTitle(data)
        val carouselId = buildCarouselId(data)

        binding.titleText.text = title
        // adapter is null only before observePlacement, which also starts the observer, so this
        // block runs on each matching emission.
        adapter?.apply {
            trackImpressions(carouselId, this)
            setListName(carouselId)
            setProducts(products)
        }
    }

    fun refreshAdapter() {
        // Does nothing until observePlacement has created the adapter.
        adapter?.notifyDataSetChanged()
    }

    fun observePlacement(
        placementLiveData: LiveData<PlacementData>,
        onAddToCarCallBack: (String) -> Unit,
        onAddToCarFailed: (String) -> Unit,
        progressCallback: (Boolean) -> Unit,
        onSubstitutesFetched: (List<CartProduct2>) -> Unit
    ) {
        setupAdapter(
            onAddToCarCallBack,
            onAddToCarFailed,
            progressCallback,
            onSubstitutesFetched
        )
        // The cast throws unless context is a LifecycleOwner. If that owner is already started, a
        // current value is delivered here, into the adapter set up above.
        placementLiveData.observe(context as LifecycleOwner) {
            onPlacementChanged(this, it)
        }
    }


    override fun onDetachedFromWindow() {
        // After this reset, only a new matching emission attaches the tracker again through
        // trackImpressions.
        impressionHelper.reset()
        super.onDetachedFromWindow()
    }

    fun setPlacement(placement: String) {
        this.placement = placement
    }
}
