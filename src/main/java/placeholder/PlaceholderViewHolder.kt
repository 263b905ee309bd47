package placeholder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The row of a CMS component that the page can't show here (an unknown component type, or one
 * switched off for the screen): it takes no space.
 */
class PlaceholderViewHolder(parent: ViewGroup, val screenType: String) :
    RecyclerView.ViewHolder(View(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
        visibility = View.GONE
    })
