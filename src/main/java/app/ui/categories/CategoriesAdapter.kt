/*
 * Renders category rows. Each row shows a parent image and title, and up to four subcategory
 * buttons filled from the first four subCategories entries. The adapter inflates
 * ItemCategoriesBinding with outline clipping on the image and buttons, then hands each item's
 * categories to CategoryViewHolder.bind. A click on the image or a button calls the shared
 * ItemClickListener with a CmsChildren and a slot number. The slot is 1 for the parent and 2 to 5
 * for subcategories 0 to 3. The item's url field carries the holder's one-based adapter position.
 */
package app.ui.categories

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AdapterDelegate
import app.widget.ViewUtils
import com.jalladex.persistence.data.cms.basecms.CategoriesParent
import com.jalladex.persistence.data.cms.basecms.CmsChildren
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.cysanex.base.R
import com.cysanex.base.utils.ImageUtils
import components.binding.ItemCategoriesBinding
import ui.ItemClickListener

class CategoriesAdapter(private val onItemClickListener: ItemClickListener<CmsChildren?>) : AdapterDelegate<PageChildComponent, CategoriesAdapter.Companion.CategoryViewHolder>() {

    /**
     * Claims every item, whatever its type or position.
     */
    override fun isForViewType(item: PageChildComponent, items: List<PageChildComponent>, position: Int): Boolean {
        return true
    }

    /**
     * Passes only the item's categories parent to the holder; payloads are ignored, so every
     * rebind redraws the whole row.
     */
    override fun bindItem(item: PageChildComponent, viewHolder: CategoryViewHolder, payloads: List<*>) {
        viewHolder.bind(item.categories, onItemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup): CategoryViewHolder {
        val binding = ItemCategoriesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Outline clipping makes the image and buttons clip their content to their background
        // shape.
        binding.imageView.clipToOutline = true
        binding.button1.clipToOutline = true
        binding.button2.clipToOutline = true
        binding.button3.clipToOutline = true
        binding.button4.clipToOutline = true
        return CategoryViewHolder(binding)
    }

    companion object {
        class CategoryViewHolder(private val binding: ItemCategoriesBinding) : RecyclerView.ViewHolder(binding.root) {
            /**
             * If parent is null, the whole block is skipped and no view or listener is touched, so
             * a recycled row keeps what an earlier bind set.
             */
            fun bind(parent: CategoriesParent?, onItemClickListener: ItemClickListener<CmsChildren?>) {
                parent?.run {
                    ImageUtils.loadImgWithPlaceHolderGlide(binding.root.context, mediaMobile?.url, R.drawable.default_place_holder, binding.imageView)
                    binding.textView.text = name
                    // Only GradientDrawable backgrounds are cleared to transparent; any other
                    // background is left unchanged.
                    binding.imageView.background.let { if (it is GradientDrawable) it.setColor(Color.TRANSPARENT) }
                    // The parent is captured here, but the position is read only when the click
                    // happens.
                    binding.imageView.setOnClickListener { onParentClick(onItemClickListener, this, this@CategoryViewHolder, it) }

                    // If subCategories is null, all four buttons keep their earlier visibility and
                    // content; entries past the fourth are never shown.
                    subCategories?.run categories@{
                        if (isNotEmpty()) {
                            with(binding) {
                                button1.visibility = View.VISIBLE
                                button1.setOnClickListener { onFirstSubCategoryClick(this@categories, this@CategoryViewHolder, onItemClickListener, it) }

                                // The button's GradientDrawable fill comes from the entry's
                                // bgColor string through ViewUtils.Helpers.colorFromString.
                                button1.background.let { if (it is GradientDrawable) it.setColor(ViewUtils.Helpers.colorFromString(get(0).bgColor)) }
                                button1.text = get(0).name
                                // Loads the entry image into the button sized from 56dp and 34dp
                                // converted to pixels, passing the component id and image url as a
                                // map.
                                ImageUtils.loadImgToTextView(root.context, get(0).mediaMobile?.url, R.drawable.default_image_background, button1, ViewUtils.Helpers.viewDpToPx(binding.root, 56f), ViewUtils.Helpers.viewDpToPx(binding.root, 34f), mapOf(
                                    "component_id" to get(0).id,
                                    "image_url" to get(0).mediaMobile?.url
                                ))
                            }
                        } else {
                            // An empty list hides the first button, and the size checks below hide
                            // the rest.
                            binding.button1.visibility = View.GONE
                        }

                        // Each later button is shown only when the list reaches its index; a list
                        // of 2 shows buttons 1 and 2 and hides 3 and 4.
                        if (size > 1) {
                            with(binding) {
                                button2.visibility = View.VISIBLE
                                button2.setOnClickListener { onSecondSubCategoryClick(this@categories, this@CategoryViewHolder, onItemClickListener, it) }
                                button2.background.let { if (it is GradientDrawable) it.setColor(ViewUtils.Helpers.colorFromString(get(1).bgColor)) }
                                button2.text = get(1).name
                                ImageUtils.loadImgToTextView(root.context, get(1).mediaMobile?.url, R.drawable.default_image_background, button2, ViewUtils.Helpers.viewDpToPx(binding.root, 56f), ViewUtils.Helpers.viewDpToPx(binding.root, 34f), mapOf(
                                    "component_id" to get(1).id,
                                    "image_url" to get(1).mediaMobile?.url
                                ))
                            }
                        } else binding.button2.visibility = View.GONE

                        if (size > 2) {
                            with(binding) {
                                button3.visibility = View.VISIBLE
                                button3.setOnClickListener { onThirdSubCategoryClick(this@categories, this@CategoryViewHolder, onItemClickListener, it) }
                                button3.background.let { if (it is GradientDrawable) it.setColor(ViewUtils.Helpers.colorFromString(get(2).bgColor)) }
                                button3.text = get(2).name
                                ImageUtils.loadImgToTextView(root.context, get(2).mediaMobile?.url, R.drawable.default_image_background, button3, ViewUtils.Helpers.viewDpToPx(binding.root, 56f), ViewUtils.Helpers.viewDpToPx(binding.root, 34f), mapOf(
                                    "component_id" to get(2).id,
                                    "image_url" to get(2).mediaMobile?.url
                                ))
                            }
                        } else binding.button3.visibility = View.GONE

                        if (size > 3) {
                            with(binding) {
                                button4.visibility = View.VISIBLE
                                button4.setOnClickListener { onFourthSubCategoryClick(this@categories, this@CategoryViewHolder, onItemClickListener, it) }
                                button4.background.let { if (it is GradientDrawable) it.setColor(ViewUtils.Helpers.colorFromString(get(3).bgColor)) }
                                button4.text = get(3).name
                                ImageUtils.loadImgToTextView(root.context, get(3).mediaMobile?.url, R.drawable.default_image_background, button4, ViewUtils.Helpers.viewDpToPx(binding.root, 56f), ViewUtils.Helpers.viewDpToPx(binding.root, 34f), mapOf(
                                    "component_id" to get(3).id,
                                    "image_url" to get(3).mediaMobile?.url
                                ))
                            }
                        } else binding.button4.visibility = View.GONE

                    }
                    // Applies pending binding changes now rather than on the next frame, so the
                    // row is complete before it is drawn.
                    binding.executePendingBindings()
                }
            }

            /**
             * Builds a new CmsChildren from the parent's id, media and links rather than passing
             * the parent itself.
             */
            private fun onParentClick(onItemClickListener: ItemClickListener<CmsChildren?>, parent: CategoriesParent, holder: CategoryViewHolder, view: View) {
                // For a holder at absolute adapter position 0, url becomes "1" and the slot is 1.
                onItemClickListener.onItemClick(view, CmsChildren(id = parent.id, mediaMobile = parent.mediaMobile, url = (holder.absoluteAdapterPosition + 1).toString(), linkUrl = parent.linkUrl, ctaUrl = parent.ctaUrl), 1)
            }

            /**
             * Writes the one-based position into the list entry's own url before dispatch, so the
             * listener and anyone else holding that entry see it.
             */
            private fun onFirstSubCategoryClick(subCategories: List<CmsChildren>, holder: CategoryViewHolder, onItemClickListener: ItemClickListener<CmsChildren?>, view: View) {
                subCategories[0].url = (holder.absoluteAdapterPosition + 1).toString()
                onItemClickListener.onItemClick(view, subCategories[0], 2)
            }

            private fun onSecondSubCategoryClick(subCategories: List<CmsChildren>, holder: CategoryViewHolder, onItemClickListener: ItemClickListener<CmsChildren?>, view: View) {
                subCategories[1].url = (holder.absoluteAdapterPosition + 1).toString()
                onItemClickListener.onItemClick(view, subCategories[1], 3)
            }

            private fun onThirdSubCategoryClick(subCategories: List<CmsChildren>, holder: CategoryViewHolder, onItemClickListener: ItemClickListener<CmsChildren?>, view: View) {
                subCategories[2].url = (holder.absoluteAdapterPosition + 1).toString()
                onItemClickListener.onItemClick(view, subCategories[2], 4)
            }

            private fun onFourthSubCategoryClick(subCategories: List<CmsChildren>, holder: CategoryViewHolder, onItemClickListener: ItemClickListener<CmsChildren?>, view: View) {
                subCategories[3].url = (holder.absoluteAdapterPosition + 1).toString()
                // Slots run from 2 for the first subcategory to 5 for the fourth.
                onItemClickListener.onItemClick(view, subCategories[3], 5)
            }
        }
    }
}
