package viewext

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/** A pager of full pages: the page beside the one shown is kept laid out, and the ends show no overscroll glow. */
fun ViewPager2.setupPaging() {
    offscreenPageLimit = 1
    (getChildAt(0) as? RecyclerView)?.overScrollMode = View.OVER_SCROLL_NEVER
}
