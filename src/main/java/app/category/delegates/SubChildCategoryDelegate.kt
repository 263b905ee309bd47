/*
 * Shows a third-level category tile: the category name, its thumbnail loaded with rounded corners,
 * and a background layer tinted from the category's color string. The grid span comes from the
 * row's position, and clicks go to analytics with an L3 key taken from the category id. The
 * category may be null, and then the name, color and image URL are all null.
 */
package app.category.delegates

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import app.analytics2.AnalyticsEvents
import app.widget.ViewUtils
import com.jalladex.carrefouruae.landeria.R.color
import com.jalladex.components.R
import com.jalladex.persistence.data.cms.basecms.CmsCategories
import com.cysanex.base.utils.ImageUtils
import components.binding.CategorySubChildItemBinding
import items.BaseItemDelegate

class SubChildCategoryDelegate(val category: CmsCategories? = null) : BaseItemDelegate<CategorySubChildItemBinding>() {

    private var firstLabel: String? = null
    private var secondLabel: String? = null
    private var thirdLabel: String? = null

    override fun bind(viewBinding: CategorySubChildItemBinding, position: Int) {
        with(viewBinding) {
            name.text = category?.name
            // Only the layer with id category_drawable inside a LayerDrawable background is
            // tinted, and only when that layer is a GradientDrawable. Otherwise the as? casts
            // yield null and no color is set.
            val drawable = (image.background as? LayerDrawable)?.findDrawableByLayerId(R.id.category_drawable) as? GradientDrawable
            drawable?.setColor(ViewUtils.colorFromString(category?.bgColor, color.color_4D8ED7BC))
            ImageUtils.loadImageRoundedCorner(image.context, category?.thumbnail?.url, image, ViewUtils.dpToPx(image.context, 32).toInt(), null)
        }
    }

    override fun getLayoutRes(): Int = R.layout.category_sub_child_item

    /**
     * The span depends only on position, never on spanCount: position 0 gives 0, position 5 gives
     * 1 and position 7 gives 2.
     */
    override fun getSpanSize(position: Int, spanCount: Int): Int {
        return position / 3
    }

    /**
     * For example, id 7 gives "L3_category-7", and a missing category gives "L3_category-null".
     * The banner name is passed before the banner id.
     */
    fun trackClick(bannerId: String?, bannerName: String?) {
        val l3 = "L3_category-" + category?.id
        AnalyticsEvents.trackCategoryEvent(l3, bannerName, bannerId, category?.name)
    }

    fun setLabels(firstLabel: String?, secondLabel: String?, thirdLabel: String?) {
        this.firstLabel = firstLabel
        this.secondLabel = secondLabel
        this.thirdLabel = thirdLabel
    }


}
