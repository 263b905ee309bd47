package sixinone

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cms.pagecomponent.ChildTilesComponentHolder

/**
 * The 6-in-1 banner component: its six banners as a grid of three columns.
 */
class SixInOneComponentHolder(parent: ViewGroup, screenType: String, extraParam: String?) :
    ChildTilesComponentHolder(parent, screenType, extraParam) {

    override fun createLayoutManager(view: View): RecyclerView.LayoutManager = GridLayoutManager(view.context, 3)
}
