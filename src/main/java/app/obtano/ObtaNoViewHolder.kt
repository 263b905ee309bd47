/*
 * Shows a titled horizontal row of page child components in a RecyclerView, with an icon and a
 * view-all link, and logs impressions and clicks under the "brand_component" source. bindComponent
 * either publishes the children embedded in the bound PageComponent or, when there are none, calls
 * bindData to fetch from the database and, for products, load further. onViewHolderReady registers
 * two observers: one fills the header and adapter for each non-null list, and the other blanks the
 * header and hides the row while loading. onAttached then drops the loading observers, so later
 * loading states no longer blank the row.
 */
package app.obtano

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.ComponentLinkResolver
import app.analytics2.HomeSegmentationBinder
import app.navigation.DeepLinkNavigator.DeepLinkRouter
import app.ui.pagecomponent.PromotionTrackingAdapter
import app.ui.pagecomponent.ComponentFactory
import app.ui.util.LocalizedStrings
import app.widget.ViewUtils
import app.widget.hide
import app.widget.show
import banner.BannerModule
import components.binding.CategoryCircleBinding
import com.jalladex.components.R
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.cms.basecms.PageComponent
import elritia.PageChildAdapter
import ui.ItemClickListener
import pagecomponents.ComponentListViewModel

class ObtaNoViewHolder(
    parent: ViewGroup,
    screenType: String,
    extraParam: String?
) : PromotionTrackingAdapter<ComponentListViewModel>(
    R.layout.page_component_recycler_view_item,
    parent,
    screenType,
    extraParam
), ItemClickListener<PageChildComponent?> {


    init {
        viewModel.observeComponents()
    }

    /**
     * Assigned only in setupItemView when the bind succeeds. Every observer and click path reads
     * it.
     */
    private lateinit var binding: CategoryCircleBinding

    private fun reloadViewModel() {

        viewModel.fetchFromDb()
    }

    private fun observeBrandComponents() {
        viewModel.pageChildComponentsLiveData.observe(this) { components ->
            if (components != null) {
                // Shows the row again in case observeLoading hid it.
                binding.cmsRecyclerView.show()

                HomeSegmentationBinder.bindTitle(binding.cmsTitleTextView, viewModel.extraParam)
                // The view-all text and link come from the selected component, and the string the
                // callback receives is passed on as the link to open.
                HomeSegmentationBinder.bindViewAll(
                    binding.cmsSeeAllTextView,
                    viewModel.selectedComponent?.viewAll,
                    ComponentLinkResolver.getViewAllLink(viewModel.selectedComponent)
                ) { viewAllLabel ->
                    onViewAllClicked(viewAllLabel)
                }
                HomeSegmentationBinder.bindImage(binding.cmsIcon, viewModel.selectedComponent?.iconUrl)

                (binding.cmsRecyclerView.adapter as PageChildAdapter).submitList(components)

                // The listSource matches the source used for click events in onItemClick.
                logImpressionEvent(
                    viewModel.uid,
                    viewModel.extraParam,
                    false,
                    components,
                    listSource = "brand_component"
                )
            }
        }
    }

    private fun observeLoading() {
        // Every header field is reset with nulls and the row is hidden, so a reloading item shows
        // nothing left over from an earlier component.
        viewModel.loadingState.observe(this) { isLoading ->
            if (isLoading) {
                HomeSegmentationBinder.bindTitle(binding.cmsTitleTextView, null)
                HomeSegmentationBinder.bindViewAll(binding.cmsSeeAllTextView, null, null)
                HomeSegmentationBinder.bindImage(binding.cmsIcon, null)
                binding.cmsRecyclerView.hide()
            }
        }
    }

    private fun onViewAllClicked(link: String) {
        val selectedComponent = viewModel.selectedComponent
        // Logs against the template uid of the selected component. A null component or template
        // gives a null uid.
        logSeeAllClick(selectedComponent?.componentTemplate?.uid, viewModel.extraParam)
        DeepLinkRouter.navigate(link)
    }


    protected fun loadData() {
        viewModel.loadComponents() // Initiate the data fetching process
    }

    override fun onItemClick(v: View, item: PageChildComponent?, position: Int) {

        // A null item does nothing.
        item?.let {
            logClickEvent(
                viewModel.uid,
                viewModel.extraParam,
                false,
                position,
                listOf(it),
                "brand_component"
            )
            // Navigation uses ctaUrlMobile directly and is skipped when it is null, but the click
            // is still logged.
            it.ctaUrlMobile?.let { deepLink ->
                DeepLinkRouter.navigate(deepLink)
            }
        }
    }

    override fun bindComponent(
        id: String, extraParam: String?, component: PageComponent?, isProduct: Boolean
    ) {
        viewModel.selectedComponent = component
        // Null or empty children go to bindData for a fetch. Otherwise the embedded children are
        // published with the identifiers set first.
        if (component?.pageChildComponents.isNullOrEmpty()) {
            bindData(id, extraParam, isProduct)

        } else {
            viewModel.setIdentifiers(id, extraParam)
            component?.pageChildComponents?.let { viewModel.publishComponents(it) }

        }
    }

    override fun bindData(id: String, extraParam: String?, isProduct: Boolean) {
        viewModel.setIdentifiers(id, extraParam)
        reloadViewModel()
        // The database fetch always runs, and loadComponents is added only for products.
        if (isProduct) {
            loadData()
        }
    }


    override fun injectComponent(viewHolderComponent: ComponentFactory) {
        viewHolderComponent.bannerComponent(BannerModule()).inject(this)
    }

    override fun onAttached() {
        super.onAttached()
        // removeObservers clears every loadingState observer tied to this owner, so after attach
        // only the component observer keeps updating the row.
        viewModel.loadingState.removeObservers(this)
    }

    public override fun onViewHolderReady() {

        // The component observer is registered before the loading observer.
        observeBrandComponents()
        observeLoading()
    }

    override fun setupItemView(view: View) {
        val binding: CategoryCircleBinding =
            DataBindingUtil.bind(itemView.rootView) ?: return
        this.binding = binding
        with(binding) {
            cmsRecyclerView.contentDescription = LocalizedStrings.getLocalizedString(
                view.context, R.string.brands_recycler_content_description
            )
            cmsTitleTextView.contentDescription = LocalizedStrings.getLocalizedString(
                view.context, R.string.brands_title_content_description
            )
            cmsRecyclerView.layoutManager = LinearLayoutManager(
                view.context, LinearLayoutManager.HORIZONTAL, false
            )
            // This holder is the adapter's click listener, so item taps come back to onItemClick.
            cmsRecyclerView.adapter = PageChildAdapter(this@ObtaNoViewHolder)
            // The row keeps a minimum height of 50 dp, converted to pixels for the current
            // display.
            cmsRecyclerView.minimumHeight =
                ViewUtils.dpToPxFloat(binding.root.context, 50).toInt()


        }
    }
}
