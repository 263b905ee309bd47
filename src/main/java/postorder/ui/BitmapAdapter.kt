/*
 * Shows a fixed number of image slots, each either an empty placeholder or a bitmap loaded through
 * Glide. Each view holder sends taps to an OnImageActionListener as select or remove events
 * carrying the slot's adapter position. Whether taps are handled at all depends on enabled.
 */
package postorder.ui

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.teldatec.features.postorder.R
import postorder.ui.binding.ItemReturnsImageNotSelectedBinding
import com.bumptech.glide.load.MultiTransformation
import app.widget.hide
import app.widget.show

class BitmapAdapter(
        private val bitmaps: List<Bitmap>? ,
        private val count: Int ,
        private val listener: OnImageActionListener? ,
        private val enabled: Boolean?
) : RecyclerView.Adapter<BitmapAdapter.BitmapViewHolder>() {

    /**
     * The slot count comes from count, not from bitmaps; when bitmaps is null every slot binds
     * null and shows as empty.
     */
    override fun getItemCount() = count
    override fun onBindViewHolder(holder: BitmapViewHolder , position: Int) {
        holder.bind(bitmaps?.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup , viewType: Int): BitmapViewHolder {
        val binding = ItemReturnsImageNotSelectedBinding.inflate(LayoutInflater.from(parent.context) , parent , false)
        return BitmapViewHolder(binding)
    }

    inner class BitmapViewHolder(private val binding: ItemReturnsImageNotSelectedBinding) : RecyclerView.ViewHolder(binding.root) , View.OnClickListener {
        fun bind(bitmap: Bitmap?) {
            // Taps are handled only when enabled is exactly false; true or null clears the
            // listener, so a recycled holder keeps no earlier handler.
            if(enabled == false) binding.root.setOnClickListener(this) else binding.root.setOnClickListener(null)
            // A missing bitmap or one 10 pixels high is shown as an empty slot
            if(bitmap == null || bitmap.height == 10) {
                binding.ivBitmap.setImageDrawable(null)
                binding.imgSelector.show()
                binding.tvRemove.hide()
                binding.container.setBackgroundResource(R.drawable.bg_image_not_selected)
            } else {
                binding.imgSelector.hide()
                // CenterCrop runs before RoundedCorners(8), so the corners are rounded on the
                // cropped image that fills the view.
                Glide.with(binding.root.context)
                        .load(bitmap)
                        .transform(MultiTransformation(CenterCrop() , RoundedCorners(8)))
                        .into(binding.ivBitmap)
                // The remove label is shown and wired only under the same condition that makes the
                // slot tappable.
                if(enabled == false) {
                    binding.tvRemove.show()
                    binding.tvRemove.setOnClickListener(this)
                }
                binding.container.background = null
            }
        }

        override fun onClick(v: View?) {
            // One listener serves both the root and tv_remove, so the view id decides the event
            // and any other view counts as a select; bindingAdapterPosition is -1 if the holder is
            // unbound.
            if(v?.id == R.id.tv_remove) listener?.onRemove(bindingAdapterPosition)
            else listener?.onSelect(bindingAdapterPosition)
        }
    }

    interface OnImageActionListener {
        fun onSelect(index: Int)
        fun onRemove(index: Int)
    }

    companion  object
}
