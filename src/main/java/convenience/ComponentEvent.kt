package convenience

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cms.pagecomponent.ChildTilesComponentHolder

/**
 * The for-your-convenience component: its cards in a horizontal row under the component's header.
 */
class ComponentEvent(parent: ViewGroup, screenType: String, extraParam: String?) :
    ChildTilesComponentHolder(parent, screenType, extraParam) {

    override fun createLayoutManager(view: View): RecyclerView.LayoutManager =
        LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
}
