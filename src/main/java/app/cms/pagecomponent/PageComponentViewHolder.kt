package app.cms.pagecomponent

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The disclaimer component: its header over its disclaimer texts, one under the other.
 */
class PageComponentViewHolder(parent: ViewGroup, screenType: String) :
    ChildTilesComponentHolder(parent, screenType, null) {

    override fun createLayoutManager(view: View): RecyclerView.LayoutManager = LinearLayoutManager(view.context)
}
