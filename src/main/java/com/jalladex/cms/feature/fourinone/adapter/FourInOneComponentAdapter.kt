/*
 * Shows page child components as tiles, each with a title and image, and sends a tap to the
 * listener with the tapped child and its position. setItems replaces the whole list and redraws
 * every row without diffing.
 */
package com.jalladex.cms.feature.fourinone.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.base.utils.ImageUtils
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import components.binding.FourInOneItemBinding
import ui.ItemClickListener

/**
 * The tiles of a four-in-one component (image and title each); a tap goes to the listener with the
 * tile's child component and its position.
 */
class FourInOneComponentAdapter(
    private val listener: ItemClickListener<PageChildComponent?>
) : RecyclerView.Adapter<FourInOneComponentAdapter.TileHolder>() {

    private val items = mutableListOf<PageChildComponent>()

    fun setItems(components: List<PageChildComponent>) {
        // The caller's list is copied in, so changing it afterwards has no effect until setItems
        // is called again.
        items.clear()
        items.addAll(components)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TileHolder =
        TileHolder(FourInOneItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TileHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class TileHolder(private val binding: FourInOneItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PageChildComponent) {
            binding.tileTitle.text = item.title
            ImageUtils.loadImg(binding.root.context, item.media, binding.tileImage)
            // The click listener is on tileContainer rather than the whole row. The position is
            // read when the tap happens and may be RecyclerView.NO_POSITION.
            binding.tileContainer.setOnClickListener { view ->
                listener.onItemClick(view, item, bindingAdapterPosition)
            }
        }
    }
}
