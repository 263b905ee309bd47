package pager

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

object MarginUtils {
    /**
     * Lets the neighbouring pages peek in: the pages are inset by [offsetRes] plus [pageMarginRes] on
     * each side (dimension resources) and kept [pageMarginRes] apart.
     */
    fun setMargins(pager: ViewPager2, pageMarginRes: Int, offsetRes: Int) {
        val pageMargin = pager.resources.getDimensionPixelOffset(pageMarginRes)
        val offset = pager.resources.getDimensionPixelOffset(offsetRes)
        pager.offscreenPageLimit = 1
        (pager.getChildAt(0) as? RecyclerView)?.apply {
            setPadding(offset + pageMargin, 0, offset + pageMargin, 0)
            clipToPadding = false
        }
        pager.setPageTransformer(MarginPageTransformer(pageMargin))
    }
}
