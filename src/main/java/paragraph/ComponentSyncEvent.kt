package paragraph

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cms.pagecomponent.ChildTilesComponentHolder

/**
 * The paragraph component: its header over its paragraphs, one under the other.
 */
class ComponentSyncEvent(parent: ViewGroup, screenType: String, extraParam: String?) :
    ChildTilesComponentHolder(parent, screenType, extraParam) {

    override fun createLayoutManager(view: View): RecyclerView.LayoutManager = LinearLayoutManager(view.context)
}
