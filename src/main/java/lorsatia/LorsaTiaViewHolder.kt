/*
 * Shows a rich category card carousel in the ComposeView of a data-binding layout, fed by the view
 * model's page child components. bindComponent either hands a component's embedded children to the
 * view model or fetches them. The LiveData observer then configures the PromotionTracker and
 * writes the Compose state that the carousel reads. The carousel's callbacks log analytics and
 * follow deep links through DeepLinkNavigator.
 */
package lorsatia

import app.analytics2.ComponentLinkResolver
import app.analytics2.PromotionTracker
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.jalladex.components.R
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.cms.basecms.PageComponent
import components.binding.ComposeViewInteropBinding
import banner.BannerModule
import app.navigation.DeepLinkNavigator
import app.ui.pagecomponent.ComponentFactory
import app.ui.pagecomponent.PromotionTrackingAdapter
import lorsatia.viewmodel.RichCatCardViewModel
import lorsatia.view.RichCatCardCarouselCompose
import wishlist.WishListViewModel
import javax.inject.Inject

class LorsaTiaViewHolder(parent: ViewGroup, screenType: String, extraParam: String?) :
    PromotionTrackingAdapter<WishListViewModel>(R.layout.compose_view_interop, parent, screenType, extraParam) {
    private var title: String? = null
    private val carouselScreenType: String
    private val carouselAdapter: PromotionTracker

    init {
        carouselScreenType = screenType
        carouselAdapter = PromotionTracker(parent.context)
        // This calls the view model's own observeComponents, not this holder's private method of
        // the same name.
        viewModel.observeComponents()
    }

private fun refreshContent(){
        viewModel.fetchFromDb()
    }

    private fun observeComponents(){
        // The holder is the lifecycle owner, so deliveries follow the holder's lifecycle.
        viewModel.pageChildComponentsLiveData.observe(this, Observer {
            // A null list is skipped, so the tracker and the carousel keep the previous list.
            it?.let {
                bindCarousel(it)
                components.value = it
            }

        })
    }

    private fun onViewAllClicked(viewAllLink: String) {
        // With no selected component the uid is null, and the see-all click is still logged.
        val uid: String? = viewModel.selectedComponent?.componentTemplate?.uid
        this.logSeeAllClick(uid, viewModel.extraParam)
        DeepLinkNavigator.navigate(viewAllLink)
    }

    @Inject
    lateinit var richCategoryCardStateViewModel: RichCatCardViewModel


    /**
     * Stores the latest list and its context on the tracker; triggerAnalytics later reports
     * against these values, and the position is taken from adapterPosition at delivery time.
     */
    private fun bindCarousel(components: List<PageChildComponent>) {
        carouselAdapter.setComponents(components)
        carouselAdapter.setItemName(screenName)
        carouselAdapter.setCategories(viewModel.uid)
        carouselAdapter.setScreenName(viewModel.extraParam)
        carouselAdapter.setPromotionType("rich_card_carousel")
        carouselAdapter.setScreenType(carouselScreenType)
        carouselAdapter.setPosition(adapterPosition)

    }

    private fun loadData() {
       viewModel.loadComponents()
    }

    /**
     * A null component does nothing; otherwise the click is logged as a one-item list, and
     * navigation happens only when a link resolves.
     */
    fun navigate(pageChildComponent: PageChildComponent?, position: Int) {
        if (pageChildComponent != null) {

            logClickEvent(
                viewModel.uid,
                viewModel.extraParam,
                false,
                position,
                listOf(pageChildComponent),
                "rich_card_carousel"
            )
            val deepLink: String? = ComponentLinkResolver.getComponentLink(pageChildComponent)
            if (deepLink != null) {
                DeepLinkNavigator.navigate(deepLink)
            }
        }
    }

    override fun bindComponent(
        id: String,
        title: String?,
        pageComponent: PageComponent?,
        isFront: Boolean
    ) {
        this.title = title
        viewModel.selectedComponent = pageComponent

        // isNullOrEmpty also covers a null pageComponent; for example, a component with no
        // children goes to bindData, while one with three children has those three handed to the
        // view model without a fetch.
        if (pageComponent?.pageChildComponents.isNullOrEmpty()) {
            bindData(id, title, isFront)
        }else{
            viewModel.setIdentifiers(id,title)
            pageComponent?.pageChildComponents?.let {viewModel.publishComponents(it) }
        }
    }

    /**
     * Fetches from the database on every bind and calls loadComponents only when isFront is true.
     */
    override fun bindData(id: String, title: String?, isFront: Boolean) {
        viewModel.setIdentifiers(id, title)
        refreshContent()
        if (isFront) {
            loadData()
        }
    }

    /**
     * Forwards the positions reported by the carousel to the tracker set up in bindCarousel.
     */
    fun triggerAnalytics(visibleItemsPosition: List<Int>, triggeredItems: List<Int>) {
        carouselAdapter.trackVisibleItems(visibleItemsPosition, triggeredItems)
    }

    protected override fun injectComponent(viewHolderComponent: ComponentFactory) {
        // setupItemView reads richCategoryCardStateViewModel, which only this injection sets.
        viewHolderComponent.bannerComponent(BannerModule()).inject(this)
    }

    override fun onViewHolderReady() {
        observeComponents()
        // The observer writes components.value, so this state must exist before the LiveData first
        // delivers a list. Only this field is Compose state; the other inputs are read when
        // setupItemView composes.
        components = mutableStateOf(emptyList())
    }

    override fun setupItemView(view: View) {
        // The !! throws if the root view carries no data binding.
        binding = DataBindingUtil.getBinding(itemView.rootView)!!
        // Method references let the carousel call back into this holder for item clicks,
        // visibility analytics and view-all clicks.
        binding.composeView.setContent {
            RichCatCardCarouselCompose(
                ::navigate,
                ::triggerAnalytics,
                richCategoryCardStateViewModel,
                title,
                viewModel.selectedComponent?.viewAll,
                ComponentLinkResolver.getViewAllLink(viewModel.selectedComponent),
                ::onViewAllClicked,
                components, viewModel.selectedComponent?.iconUrl
            )
        }
    }

    /**
     * Set in setupItemView; reading it before then throws.
     */
    lateinit var binding: ComposeViewInteropBinding

    /**
     * Assigned in onViewHolderReady; the observer writes it and the carousel reads it.
     */
    lateinit var components: MutableState<List<PageChildComponent>>

}
