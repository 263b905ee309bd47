package deals

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cms.pagecomponent.ChildTilesComponentHolder
import com.jalladex.persistence.data.cms.basecms.PageComponent

/**
 * The deals component: its deal banners in a horizontal row under the component's header.
 */
class DealsViewHolder(parent: ViewGroup, screenType: String, extraParam: String?) :
    ChildTilesComponentHolder(parent, screenType, extraParam) {

    override fun createLayoutManager(view: View): RecyclerView.LayoutManager =
        LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)

    /** Binds the deals with the component's own header as the title. */
    fun bindBanner(id: String, pageComponent: PageComponent?, reload: Boolean) {
        bindComponent(id, pageComponent?.header, pageComponent, reload)
    }
}
