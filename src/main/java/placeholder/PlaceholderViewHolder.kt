package placeholder

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleRegistry
import app.ui.pagecomponent.ComponentFactory
import app.ui.pagecomponent.PageComponentViewHolder
import com.cysanex.base.viewmodel.BaseViewModel
import com.jalladex.carrefouruae.R

/**
 * The row of a CMS component that the page can't show here (an unknown component type, or one
 * switched off for the screen): it takes no space. It is a page component holder like the others,
 * so the page's list adapter can hold it beside them.
 */
class PlaceholderViewHolder(parent: ViewGroup, val screenType: String) :
    PageComponentViewHolder<BaseViewModel>(R.layout.item_placeholder_component, parent) {

    /** Nothing of the graph is needed: the row only has its own lifecycle. */
    override fun injectComponent(component: ComponentFactory) {
        lifecycleRegistry = LifecycleRegistry(this)
    }

    /** There is nothing to show: the row stays hidden whatever the component holds. */
    override fun bindData(id: String, type: String?, refresh: Boolean) {
        itemView.visibility = View.GONE
    }

    override fun setupItemView(itemView: View) {
        itemView.visibility = View.GONE
    }
}
