/*
 * Shows each sub-item as a category tile with its name and image. When the category is inactive,
 * the tile is dimmed and shows its opening hours. All binding work, including the click listener,
 * sits inside setPayloadsHandler, so each bind rewrites every view state the tile can carry.
 */
package ftg.delegate

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import bindings.CategoryBinding
import listener.ItemListener as ProductCallback
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.zalnetix.R
import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgComponentResponse
import app.ftg.product.FtgHelpers
import viewbinding.AdapterBase
import viewbinding.BindingAdapter

class CategoryDelegate(val callback: ProductCallback<FtgComponentResponse.Item.SubItem>) : AdapterBase<FtgComponentResponse.Item.SubItem>() {

    override fun createAdapterDelegate(): AdapterDelegate<List<FtgComponentResponse.Item.SubItem>> {
        return BindingAdapter<FtgComponentResponse.Item.SubItem, CategoryBinding>({ inflater, parent -> CategoryBinding.inflate(inflater, parent, false) },
            { item, _, _ -> item is FtgComponentResponse.Item.SubItem },
            {
                setPayloadsHandler {
                    with(binding) {

                        ftgTvCategoryName.text = item.name
                        InStoreHelper.loadImage(ftgIvCategoryImage, item.imageURL, R.drawable.ftg_ic_category_placeholder, true)

                        // Rebinding replaces this listener. Taps on an inactive category are
                        // ignored, and taps on an active one report the item and its current
                        // adapter position.
                        ftgIvCategoryImage.setOnClickListener {
                            if (item.isCategoryActive)
                                callback.onItemClick(item, bindingAdapterPosition)
                        }

                        // Inactive categories are dimmed and show their opening hours
                        if (!item.isCategoryActive) {
                            ftgTvCategoryName.setAlpha(.2f);
                            ftgIvCategoryImage.setAlpha(.2f);

                            InStoreHelper.show(ftgCategoryTime)
                            ftgTvCategoryTime.text = FtgHelpers.formatTimeRange(
                                root.context, item.startCategoryTime, item.closeCategoryTime
                            )
                        } else {
                            // This branch restores full opacity and hides the hours because rows
                            // are recycled. Without it, a tile last bound to an inactive category
                            // would stay dimmed and keep showing stale hours.
                            InStoreHelper.hideView(ftgCategoryTime)
                            ftgTvCategoryName.setAlpha(1.0f);
                            ftgIvCategoryImage.setAlpha(1.0f);
                        }
                    }
                }
            }, false)
    }
}
