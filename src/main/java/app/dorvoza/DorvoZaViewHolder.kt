/*
 * Hosts Compose content inside a page-component view holder, showing a delivery-type item and, on
 * request, a bottom sheet layered over the screen. bindPageStructure writes into two Compose
 * states that the item composition set in setupItemView reads, so a rebind recomposes the item
 * without calling setContent again. Tapping the item calls onShowBottomSheet, which sends an
 * analytics event and attaches a second ComposeView beside the Material container. That sheet
 * reads the same topNavigationState, and its dismiss callback calls removeBottomSheet, which
 * detaches the view kept in composeView.
 */
package app.dorvoza

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.databinding.DataBindingUtil
import logging.Logger
import com.jalladex.components.R
import com.jalladex.persistence.data.cms.pagestructure.model.PageStructure
import com.jalladex.persistence.data.cms.pagestructure.model.TopNavigationBar
import com.cysanex.base.model.data.DeliveryTypeCategory
import components.binding.ComposeViewInteropBinding
import app.ui.pagecomponent.ComponentFactory
import app.ui.pagecomponent.PageComponentViewHolder
import app.analytics3.AnalyticsTracker
import banner.BannerModule
import dorvoza.DorvoZaBottomSheet
import dorvoza.dorvoZaItem
import androidx.compose.runtime.mutableStateOf

class DorvoZaViewHolder(private val parent: ViewGroup, private val screenType: String, data: String?) :
    PageComponentViewHolder<DorvoZaViewModel>(R.layout.compose_view_interop, parent) {

    /**
     * Read by both the item and the bottom sheet compositions, so one assignment updates whichever
     * of them is showing.
     */
    private val topNavigationState = mutableStateOf<TopNavigationBar?>(null)
    private val positionState = mutableStateOf(0)
    lateinit var binding: ComposeViewInteropBinding
    /**
     * Holds the most recently added sheet view; removeBottomSheet removes this exact instance.
     */
    private var composeView: ComposeView? = null

    init {
        viewModel.initialize()
        // Runs during construction, so binding is set before trackInteraction reads
        // binding.root.context.
        setupItemView(itemView)
    }

    override fun bindData(id: String, data: String?, isSSRApplied: Boolean) {}

    override fun injectComponent(viewHolderComponent: ComponentFactory) {
        viewHolderComponent.bannerComponent(BannerModule()).inject(this)
    }

    override fun setupItemView(view: View) {
        binding = DataBindingUtil.bind<ComposeViewInteropBinding>(itemView.rootView)!!
        binding.composeView.setContent {
            dorvoZaItem(
                topNavigationState.value,
                positionState.value,
                ::onShowBottomSheet
            )
        }
    }

    override fun onViewHolderReady() {}

    /**
     * A null pageStructure or null topNavigations leaves both states as they were. With category
     * NOW and entries [a, b, c] the bar becomes b; with NOW and only [a], neither branch matches,
     * so it becomes null.
     */
    fun bindPageStructure(pageStructure: PageStructure?) {
        pageStructure?.apply {
            topNavigations?.let { topNavigations ->
                positionState.value = bindingAdapterPosition
                // NOW needs at least two entries before getOrNull is called with 1; STANDARD needs a
                // non-empty list; any other category clears the bar to null.
                topNavigationState.value = when {
                    viewModel.deliveryProvider().currentDeliveryTypeCategory() == DeliveryTypeCategory.NOW && topNavigations.size >= 2 -> {
                        topNavigations.getOrNull(1)
                    }
                    viewModel.deliveryProvider().currentDeliveryTypeCategory() == DeliveryTypeCategory.STANDARD && topNavigations.isNotEmpty() -> {
                        topNavigations.firstOrNull()
                    }
                    else -> {
                        null
                    }
                }
            }
        }
    }

    private fun trackInteraction(eventName: String, category: DeliveryTypeCategory) {
        // A null delivery label is sent as an empty string.
        AnalyticsTracker.sendEvent(binding.root.context, eventName, AnalyticsTracker.getDeliveryLabel(category) ?: "", "interaction", screenType)
    }

    private fun onGotItClickedEvent() {
        trackInteraction("got_it_click", viewModel.deliveryProvider().currentDeliveryTypeCategory())
    }

    private fun onShowBottomSheet() {
        trackInteraction("value_proposition_click", viewModel.deliveryProvider().currentDeliveryTypeCategory())
        // The event above is sent even when no container is found and no sheet gets added.
        val frameLayout = parent.rootView?.findViewById<FrameLayout>(com.google.android.material.R.id.container)
        (frameLayout?.parent as ViewGroup?)?.let {
            composeView = ComposeView(it.context)
            composeView?.setContent {
                DorvoZaBottomSheet(
                    topNavigationState.value,
                    ::onGotItClickedEvent,
                    ::removeBottomSheet
                )
            }
            // The sheet is added to the container's parent, so it is drawn as a sibling of the
            // container.
            it.addView(composeView)
        }
    }

    private fun removeBottomSheet() {
        try {
            parent.rootView?.findViewById<FrameLayout>(com.google.android.material.R.id.container)?.let {
                (it.parent as ViewGroup?)?.removeView(composeView)
            }
        } catch (e: Exception) {
            // Failures while removing the sheet are logged here and not rethrown.
            Logger.d(e)
        }
    }
}
