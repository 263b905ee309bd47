/*
 * Shows page child components as tiles through a ListAdapter, so updates go through submitList and
 * are diffed off the main thread. Position 0 uses the large layout and every other position the
 * small one. Both layouts yield the same TileHolder with an image and a title, so binding works
 * the same for either.
 */
package com.jalladex.cms.feature.fiveinonev2.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.base.utils.ImageUtils
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import components.binding.FiveInOneLargeItemBinding
import components.binding.FiveInOneSmallItemBinding
import ui.ItemClickListener

/**
 * The tiles of a five-in-one component: the first child as a wide tile over the others as small
 * ones (image and title each); a tap goes to the listener with the child and its position.
 */
class FiveInOneComponentAdapter(
    private val listener: ItemClickListener<PageChildComponent?>
) : ListAdapter<PageChildComponent, FiveInOneComponentAdapter.TileHolder>(diffCallback) {

    /**
     * View type depends only on position, so whichever child comes first gets the large tile, and
     * a single child gives no small tiles.
     */
    override fun getItemViewType(position: Int): Int = if (position == 0) LARGE else SMALL

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TileHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == LARGE) {
            val binding = FiveInOneLargeItemBinding.inflate(inflater, parent, false)
            TileHolder(binding.root, binding.tileImage, binding.tileTitle)
        } else {
            val binding = FiveInOneSmallItemBinding.inflate(inflater, parent, false)
            TileHolder(binding.root, binding.tileImage, binding.tileTitle)
        }
    }

    override fun onBindViewHolder(holder: TileHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class TileHolder(view: View, private val image: ImageView, private val title: TextView) :
        RecyclerView.ViewHolder(view) {

        fun bind(item: PageChildComponent) {
            title.text = item.title
            ImageUtils.loadImg(itemView.context, item.media, image)
            // The position is read when the tap happens and can be RecyclerView.NO_POSITION once
            // the item is gone.
            itemView.setOnClickListener { view -> listener.onItemClick(view, item, bindingAdapterPosition) }
        }
    }

    companion object {
        private const val LARGE = 0
        private const val SMALL = 1

        private val diffCallback = object : DiffUtil.ItemCallback<PageChildComponent>() {
            // Items match by id, so a changed id is treated as a removal plus an insertion rather
            // than an update.
            override fun areItemsTheSame(oldItem: PageChildComponent, newItem: PageChildComponent): Boolean =
                oldItem.id == newItem.id

            // Contents are compared with equals, and when that reports a difference for a matching
            // id the row is rebound.
            override fun areContentsTheSame(oldItem: PageChildComponent, newItem: PageChildComponent): Boolean =
                oldItem == newItem
        }
    }
}
