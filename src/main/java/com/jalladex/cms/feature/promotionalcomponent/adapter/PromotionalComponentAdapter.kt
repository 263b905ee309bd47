/*
 * Shows the children of a promotional carousel as banner cards through a ListAdapter, diffing each
 * new list against the current one by id and equals. Each bind sets the background colour, loads a
 * background image and a foreground image sized against the screen width, fills in the title and
 * subtitle, and wires the tap to the listener.
 */
package com.jalladex.cms.feature.promotionalcomponent.adapter

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.widget.ViewUtils
import com.cysanex.base.utils.ImageUtils
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import components.binding.ItemBannerBinding
import ui.ItemClickListener

/**
 * The promotional banners of a carousel: each child as a card with its background, image, title
 * and subtitle; a tap goes to the listener with the child and its position.
 */
class PromotionalComponentAdapter(
    private val itemClickListener: ItemClickListener<PageChildComponent?>
) : ListAdapter<PageChildComponent, PromotionalComponentAdapter.PromotionViewHolder>(diffCallback) {

    fun submitItems(items: List<PageChildComponent>) {
        // A copy is submitted because ListAdapter ignores a list that is the same instance as its
        // current one, so copying lets a re-submitted, changed list still be diffed.
        submitList(items.toList())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromotionViewHolder {
        val binding = ItemBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Set once per created holder so the banner's content is clipped to the container's
        // outline, such as the rounded corners of its background.
        binding.bannerContainer.clipToOutline = true
        return PromotionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PromotionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class PromotionViewHolder(private val binding: ItemBannerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PageChildComponent) {
            // The full display width in pixels, taken from system resources, not the width of the
            // list or the card.
            val width = Resources.getSystem().displayMetrics.widthPixels
            binding.bannerContainer.setBackgroundColor(ViewUtils.colorFromString(item.backgroundColor))
            ImageUtils.loadImg(binding.root.context, ViewUtils.resizeImageUrl(item.backgroundImage, width), binding.backgroundImage)
            ImageUtils.loadImg(binding.root.context, ViewUtils.resizeImageUrl(item.media, width), binding.bannerImage)
            binding.bannerTitle.text = item.title
            // Visibility is set on every bind, so a recycled holder never keeps a view hidden or
            // shown from its previous banner.
            binding.bannerTitle.visibility = if (item.title.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.bannerSubtitle.text = item.subtitle
            binding.bannerSubtitle.visibility = if (item.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.bannerContainer.setOnClickListener { view ->
                itemClickListener.onItemClick(view, item, bindingAdapterPosition)
            }
        }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<PageChildComponent>() {
            override fun areItemsTheSame(oldItem: PageChildComponent, newItem: PageChildComponent): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: PageChildComponent, newItem: PageChildComponent): Boolean =
                oldItem == newItem
        }
    }
}
