/*
 * Renders a footer row whose title is the localized shop-all text formatted with the category
 * name, and reports clicks to analytics using labels stored by setLabels. Call setLabels before
 * trackClick for the labels to count. Until then every label is null, so a click sends a null
 * first label together with the banner id.
 */
package app.category.delegates

import app.analytics2.AnalyticsEvents
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.landeria.R.string
import com.jalladex.components.R
import components.binding.FooterBinding
import items.BaseItemDelegate

class CategoryFooterDelegate(val name: String?, val code: String?, val slug: String?) : BaseItemDelegate<FooterBinding>() {

    private var firstLabel: String? = null
    private var secondLabel: String? = null
    private var thirdLabel: String? = null

    override fun bind(viewBinding: FooterBinding, position: Int) {
        viewBinding.root.context.let {
            viewBinding.footerTitle.text = String.format(LocalizedStrings.getLocalizedString(it, string.shop_all), name)
        }
    }

    override fun getLayoutRes(): Int = R.layout.cms_sub_child_category_footer

    /**
     * Reports the deepest non-empty label. For example, labels (A, B, null) send A, B, "" and B.
     * The banner id is passed only when the second label is null or empty.
     */
    fun trackClick(bannerId: String?) {
        if (secondLabel.isNullOrEmpty())
            AnalyticsEvents.trackCategoryEvent(firstLabel, bannerId, "", firstLabel)
        else if (thirdLabel.isNullOrEmpty()) {
            AnalyticsEvents.trackCategoryEvent(firstLabel, secondLabel, "", secondLabel)
        } else {
            AnalyticsEvents.trackCategoryEvent(firstLabel, secondLabel, thirdLabel, thirdLabel)
        }
    }

    fun setLabels(firstLabel: String?, secondLabel: String?, thirdLabel: String?) {
        this.firstLabel = firstLabel
        this.secondLabel = secondLabel
        this.thirdLabel = thirdLabel
    }


}
