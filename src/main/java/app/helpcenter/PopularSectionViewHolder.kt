/*
 * Binds one PopularSectionOption: the layout's option variable takes the texts, and the icon is
 * set separately from iconRes using the row's own context.
 */
package app.helpcenter

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemPopularSectionBinding
import app.widget.setImageDrawableRes

class PopularSectionViewHolder(
    val binding: ItemPopularSectionBinding,
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(popularSectionOption: PopularSectionOption) {
        binding.option = popularSectionOption
        binding.imgIcon.setImageDrawableRes(binding.root.context, popularSectionOption.iconRes)
    }
}
