package dealsv2

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cms.pagecomponent.ChildTilesComponentHolder
import com.jalladex.persistence.data.cms.basecms.PageComponent

/**
 * The second deals component (shown while the home segmentation experiment is on): its deals as
 * a grid of two columns under the component's header.
 */
class DealsV2ViewHolder(parent: ViewGroup, screenType: String, extraParam: String?) :
    ChildTilesComponentHolder(parent, screenType, extraParam) {

    override fun createLayoutManager(view: View): RecyclerView.LayoutManager = GridLayoutManager(view.context, 2)

    /** Binds the deals with the component's own header as the title. */
    fun bindShopping(id: String, pageComponent: PageComponent?, reload: Boolean) {
        bindComponent(id, pageComponent?.header, pageComponent, reload)
    }
}
