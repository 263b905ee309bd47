package tabscomponent

import android.view.View
import android.view.ViewGroup
import app.ui.pagecomponent.ComponentFactory
import app.ui.pagecomponent.PageComponentViewHolder
import banner.BannerModule
import callback.ComponentCallback
import com.jalladex.cms.feature.tabs.TabsAbstractComposeView
import com.jalladex.components.R
import com.jalladex.persistence.data.cms.pagestructure.model.PageStructure
import pagecomponents.ComponentListViewModel

/**
 * The tabs component: the top navigations of the page structure it carries as a row of tabs
 * (TabsAbstractComposeView). A tap on a tab goes to the page's ComponentCallback.
 */
class TabsComponentViewHolder(parent: ViewGroup, screenType: String, extraParam: String?) :
    PageComponentViewHolder<ComponentListViewModel>(R.layout.tabs_layout, parent) {

    lateinit var tabsView: TabsAbstractComposeView

    override fun injectComponent(component: ComponentFactory) {
        component.bannerComponent(BannerModule()).inject(this)
    }

    override fun setupItemView(itemView: View) {
        tabsView = TabsAbstractComposeView(itemView.context)
        (itemView as ViewGroup).addView(tabsView)
    }

    override fun bindData(id: String, type: String?, refresh: Boolean) {
        viewModel.setIdentifiers(id, type)
    }

    /** Only the first callback set is kept (TabsAbstractComposeView.setOnTabSelectedListener). */
    fun setComponentCallback(callback: ComponentCallback?) {
        tabsView.setOnTabSelectedListener(callback)
    }

    /**
     * Shows the tabs of [pageStructure], the first one selected; a null structure leaves the tabs
     * as they are. More than three tabs scroll.
     */
    fun bindStructure(id: String, header: String?, pageStructure: PageStructure?) {
        bindData(id, header, false)
        if (pageStructure != null) {
            tabsView.bindTabs(0, pageStructure, pageStructure.topNavigations.size > 3)
        }
    }
}
