/*
 * Hosts one row whose view holder is picked in onCreateViewHolder from the two constructor flags,
 * with upsellCarousel checked before CAROUSEL. The setters for screen type, screen name, placement
 * id and count listener are only read during creation, so they must be called before the
 * RecyclerView creates that holder. onBindViewHolder does nothing, so all loading happens once at
 * creation. Detached holders that implement ProductCartClearable are cleared.
 */
package app.cart.quantity

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cart3.ProductCartClearable
import home.personalization.PersonalizationCarouselView
import session.RecommendationTracker
import ui.frequentlybought.FrequentlyBoughtSection as FrequentlyBoughtTorvoRiaViewHolder

/**
 * Adapter for the Frequently Bought section in PDP.
 * Always shows 1 item:
 * - the upsell carousel, loading placement "pdp_page_upsell_carousel"
 * - otherwise the frequently bought rich relevance view, when enabled
 * - otherwise the personalization carousel, loading placement "pdp_page"
 */
class FrequentlyBoughtPageAdapter(
    private val productId: String,
    private val categoryId: String,
    private val upsellCarousel: Boolean,
    private val CAROUSEL: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val itemCount = 1
    /**
     * Assigned only in the CAROUSEL branch; it stays null for the other two layouts.
     */
    private var torvoRiaView: FrequentlyBoughtTorvoRiaViewHolder? = null
    private var onItemCountChanged: ((Int) -> Unit)? = null
    private var screenType: String = ""
    private var screenName: String = ""

    // Returns a distinct view type for each position
    override fun getItemViewType(position: Int): Int {
        // With a single item the type is always 0, and onCreateViewHolder ignores viewType.
        return position
    }

    override fun getItemCount(): Int = itemCount

    fun clearTorvoRiaView() {
        // Does nothing unless the CAROUSEL holder has been created.
        torvoRiaView?.setupImpressionTracking()
    }

    fun setScreenType(screenType: String) {
        this.screenType = screenType
    }

    fun setScreenName(screenName: String) {
        this.screenName = screenName
    }

    fun setOnItemCountChanged(listener: ((Int) -> Unit)?) {
        this.onItemCountChanged = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val customTracking = false
        // The placement id given to this view is productId, not the placementId field.
        val personalizedCarouselView = PersonalizationCarouselView(parent, screenName , customTracking)
        personalizedCarouselView.setPlacementId(productId)
        personalizedCarouselView.setScreenType(screenType)
        when {
            upsellCarousel -> {
                personalizedCarouselView.loadPlacementsForType("pdp_page_upsell_carousel",null)
                return personalizedCarouselView
            }
            CAROUSEL -> {
                torvoRiaView =FrequentlyBoughtTorvoRiaViewHolder(parent, screenName ,screenType)
                torvoRiaView?.setProductId(productId,categoryId)
                torvoRiaView?.setSourceOffer(placementId)
               // The listener is invoked with 8 before being handed to the holder, which then gets
               // the same callback.
               onItemCountChanged?.invoke(8)
                torvoRiaView?.setCountListener(onItemCountChanged)
                // Placement names are joined with "|", so ["a", "b"] becomes "a|b".
                torvoRiaView?.loadSponsoredProducts(RecommendationTracker.getSingleSourceFrequentlyBoughtPlacements().joinToString("|"),productId)
                // Non-null because it was assigned at the start of this branch.
                return torvoRiaView!!
            }
            else -> {
                personalizedCarouselView.loadPlacementsForType("pdp_page",null)
                return personalizedCarouselView
            }


        }


    }
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        // Clears cart-related state before the framework finishes detaching the view.
        if (holder is ProductCartClearable) {
            holder.clear()
        }
        super.onViewDetachedFromWindow(holder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // No binding needed for personalization view
    }


    /**
     * Read only in the CAROUSEL branch, as the sponsored section's source offer.
     */
    private var placementId: String? = null

    fun setPlacementId(placementId: String?) {
        this.placementId = placementId
    }


}
