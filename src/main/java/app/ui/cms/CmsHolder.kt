/*
 * A page component holder that inflates cms_recycler_view; its four overridden hooks do nothing.
 */
package app.ui.cms

import android.view.View
import android.view.ViewGroup
import app.ui.pagecomponent.ComponentFactory
import app.ui.pagecomponent.PageComponentViewHolder
import com.jalladex.components.R
import com.cysanex.base.viewmodel.CoroutineBaseViewModel

class CmsHolder(parent: ViewGroup) : PageComponentViewHolder<CoroutineBaseViewModel>(R.layout.cms_recycler_view, parent) {
    init {
        // Tags the parent view with -1 under the parent's own id as the key.
        parent.setTag(parent.id, -1)
    }

    override fun bindData(id: String, name: String?, flag: Boolean) {}
    override fun injectComponent(viewHolderComponent: ComponentFactory) {}
    protected override fun setupItemView(view: View) {}
    override fun onViewHolderReady() {}
}
