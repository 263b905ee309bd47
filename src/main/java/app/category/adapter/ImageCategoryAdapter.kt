/*
 * Renders CmsCategories as image tiles with a title, a tinted background and a rounded thumbnail,
 * and claims rows only when selectionEnabled is true. Selection state comes from the shared
 * SelectionTracker, keyed by each category's id, and is read once per bind. bind stores that id as
 * a tag on the title view, and the item details from keyProvider read it back, so the selection
 * library gets a key only after the holder has been bound.
 */
package app.category.adapter

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.delegate.AdapterDelegate
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.selection.SelectionTracker
import app.widget.ViewUtils
import com.jalladex.carrefouruae.landeria.R as LandeRiaR
import com.jalladex.components.R
import com.jalladex.persistence.data.cms.basecms.CmsCategories
import com.cysanex.base.utils.ImageUtils
import components.binding.AggregatorItemBinding

class ImageCategoryAdapter(
    private val selectionTracker: SelectionTracker<String>,
    private val selectionEnabled: Boolean
) : AdapterDelegate() {

    override fun onBindViewHolder(item: Any, viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any?>) {
        bindItem(item as CmsCategories, viewHolder as CategoryViewHolder, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return CategoryViewHolder(
            AggregatorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun isForViewType(item: Any, items: MutableList<*>, position: Int): Boolean {
        // The cast of item throws for anything other than CmsCategories, so this delegate must
        // only be offered lists of that type.
        return matchesItem(item as CmsCategories, items as List<CmsCategories>, position)
    }

    /**
     * Neither item nor position is used: with selectionEnabled true this delegate claims every
     * row, and with false it claims none.
     */
    protected fun matchesItem(item: CmsCategories, items: List<CmsCategories>, position: Int): Boolean {
        return selectionEnabled
    }

    protected fun bindItem(item: CmsCategories, viewHolder: CategoryViewHolder, payloads: List<Any?>) {
        // The selected flag is read only here, so a change in the tracker shows on screen only
        // after the row is bound again.
        viewHolder.bind(item, selectionTracker.isSelected(item.id))
    }

    companion object {

        class CategoryViewHolder(private val binding: AggregatorItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

            fun bind(item: CmsCategories, selected: Boolean) {
                item.let {
                    binding.menuTitle.setText(it.name)

                    // The tag key is the view's own id, and getSelectionKey in keyProvider reads
                    // the same key, so the two must stay in step.
                    binding.menuTitle.setTag(
                        binding.menuTitle.id,
                        it.id
                    )

                    binding.rootLayout.setActivated(selected)
                    ((binding.menuImage.background as? LayerDrawable)?.findDrawableByLayerId(R.id.category_drawable) as? GradientDrawable)?.apply {
                        setColor(ViewUtils.colorFromString(it.bgColor, LandeRiaR.color.color_4D8ED7BC))
                    }

                    // A missing thumbnail or a null or empty url clears the drawable, so a
                    // recycled holder does not keep the previous category's image.
                    if (it.thumbnail?.url.isNullOrEmpty()) {
                        binding.menuImage.setImageDrawable(null)
                    } else {
                        // The fourth argument is 100 dp converted to pixels for this device's
                        // density, e.g. 275 px at a density of 2.75.
                        ImageUtils.loadImageRoundedCorner(
                            binding.menuImage.context,
                            it.thumbnail?.url,
                            binding.menuImage,
                            ViewUtils.dpToPx(binding.menuImage.context, 100)
                                .toInt(),
                            null
                        )
                    }
                    if (selected) {
                        binding.menuTitle.setTextAppearance(binding.root.context, R.style.aggregator_text_activated)
                    } else {
                        binding.menuTitle.setTextAppearance(binding.root.context, R.style.aggregator_text_deactivated)
                    }
                }
            }

            fun getBinding(): AggregatorItemBinding {
                return binding
            }

            /**
             * getSelectionKey() is null until bind has stored a String tag, and getPosition() may be
             * RecyclerView.NO_POSITION (-1) for a detached holder.
             */
            fun keyProvider(): ItemDetailsLookup.ItemDetails<String> {
                return object : ItemDetailsLookup.ItemDetails<String>() {
                    override fun getPosition(): Int = adapterPosition
                    override fun getSelectionKey(): String? = binding.menuTitle.getTag(
                            binding.menuTitle.id
                    ) as? String
                }
            }
        }
    }
}
