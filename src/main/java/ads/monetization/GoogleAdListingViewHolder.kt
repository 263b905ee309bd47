/*
 * Shows one ad image in a list row, taken from the first child component, and hides the row when
 * that child is missing, is not of banner type 2 or has no image URL. bindAdData decides between
 * these cases and reports each outcome as a (visible, position) pair on visibilityEvents, but only
 * after setPosition has been called. Clicking the image records a click through ShipmentCardParams
 * and opens the ad's ctaUrl. An impression is recorded at most once per ad id for each holder
 * instance, using trackedIds.
 */
package ads.monetization

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import com.jalladex.components.R
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.cysanex.base.utils.ImageUtils
import com.cysanex.base.utils.CriteoUtils as ShipmentCardParams
import components.binding.GoogleAdListingBinding
import banner.BannerModule
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import app.navigation.DeepLinkNavigator
import app.ui.pagecomponent.ComponentFactory
import app.ui.pagecomponent.PageComponentViewHolder
import pageviewmodel.PageViewModel

class GoogleAdListingViewHolder(parent: ViewGroup) : PageComponentViewHolder<PageViewModel>(R.layout.item_google_ad_monetization_listing, parent) {

    var extras: Map<String, String>? = null
    private lateinit var binding: GoogleAdListingBinding

    private val visibilitySubject = PublishSubject.create<Pair<Boolean, Int>>()
    /**
     * Exposes the same subject as visibilitySubject; as a PublishSubject it delivers only the
     * pairs emitted after a subscriber attaches.
     */
    val visibilityEvents: Subject<Pair<Boolean, Int>> = visibilitySubject
    private var position: Int? = null

    // The ids of the ads whose impression this row has tracked.
    private val trackedIds = mutableSetOf<String>()

    fun setPosition(position: Int) {
        this.position = position
    }

    @SuppressLint("MissingPermission")
    override fun setupItemView(view: View) {
        // If no binding is attached to the root view, binding stays uninitialized and the later
        // binding.adImage accesses throw.
        DataBindingUtil.getBinding<GoogleAdListingBinding>(itemView.rootView)?.let {
            binding = it
        }
    }

    override fun injectComponent(viewHolderComponent: ComponentFactory) {
        viewHolderComponent.bannerComponent(BannerModule()).inject(this)
    }

    @SuppressLint("MissingPermission")
    @Suppress("EmptyFunctionBlock")
    override fun bindData(id: String, name: String?, shouldRefresh: Boolean) {}

    fun bindAdData(
        id: String,
        name: String?,
        pageChildComponents: List<PageChildComponent>?,
        shouldRefresh: Boolean
    ) {
        val pageChildComponent: PageChildComponent? = pageChildComponents?.getOrNull(0)

        // Only the first child is used, so a list of [type 1, type 2] hides the row even though
        // the second child qualifies.
        if (pageChildComponent == null || pageChildComponent.bannerType != 2) {
            hideItem()
            emitVisibility(false)
        } else {
            // Visibility true is emitted only when there is an image URL. Without one, false is
            // emitted and the item is hidden.
            if (pageChildComponent.criteo?.imageUrl != null) {
                // The image load is started before the visible event is emitted.
                loadAdImage(pageChildComponent.criteo?.imageUrl as String, id)
                emitVisibility(true)
            } else {
                hideItem()
                emitVisibility(false)
                // Returning here skips the click listener and showItem, so a row without an image
                // stays collapsed.
                return
            }

            binding.adImage.setOnClickListener { view ->
                onAdClicked(pageChildComponent, view)
            }

            showItem()

            // An impression is tracked once per ad id, however often the row is bound again.
            pageChildComponent.criteo?.let {
                if (trackedIds.add(id)) {
                    ShipmentCardParams.trackImpression(it)
                }
            }
        }
    }

    private fun onAdClicked(pageChildComponent: PageChildComponent, view: View) {
        pageChildComponent.criteo?.let { criteoData ->
            ShipmentCardParams.trackClick(criteoData)
            criteoData.ctaUrl?.let { deepLink ->
                DeepLinkNavigator.navigate(deepLink, isPotentialPromotional = true)
            }
        }
    }

    private fun loadAdImage(imageUrl: String, id: String) {
        // No image request is started once the holder's lifecycle is destroyed.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
        // Rounds the corners with the value 12 and passes the component id and URL as extra data
        // with the request.
        ImageUtils.loadImageRoundedCorner(
            binding.adImage.context,
            imageUrl,
            binding.adImage,
            12,
            mapOf("component_id" to id, "image_url" to imageUrl)
        )
    }

    private fun emitVisibility(isVisible: Boolean) {
        // Nothing is emitted before setPosition; after setPosition(3), a hidden row emits (false,
        // 3).
        position?.let {
            visibilitySubject.onNext(isVisible to it)
        }
    }

    private fun showItem() {
        itemView.visibility = View.VISIBLE
        // Reassigning the changed layout params makes the view request a new layout, so the
        // restored size takes effect.
        itemView.layoutParams = itemView.layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    private fun hideItem() {
        itemView.visibility = View.GONE
        // A zero size together with GONE makes the row take no space in the list.
        itemView.layoutParams = itemView.layoutParams.apply {
            width = 0
            height = 0
        }
    }

    fun clearCache() {
        // Empties the collection that viewModel.getParams() returns.
        viewModel.getParams().clear()
    }
}
