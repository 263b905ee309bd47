/*
 * Binds one category tile. Its background is a square or a circle depending on the item's view
 * holder type, and is tinted from the item's background color. The holder also loads a resized
 * image and shows or hides the title. The item from the latest bind is kept so that a tap on the
 * tile can report it with the holder's binding adapter position.
 */
package app.ui.category

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.widget.hide
import app.widget.show
import app.widget.ViewUtils
import com.jalladex.carrefouruae.landeria.R
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.cysanex.base.R.dimen
import com.cysanex.base.R.style
import com.cysanex.base.utils.ImageUtils
import components.binding.ItemCategoryCircleBinding
import ui.ItemClickListener

class CategoryCircleViewHolder(private val binding: ItemCategoryCircleBinding,
                               private val onItemClickListener: ItemClickListener<PageChildComponent?>) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Null until the first bind; each later bind replaces it.
     */
    private var item: PageChildComponent? = null

    init {
        // The listener is set once per holder and reads the current item, so rebinding needs no
        // new listener.
        binding.layoutCategoryCircle.setOnClickListener(this::handleClick)
    }

    /**
     * A tap before any bind reports a null item, and a holder not bound to an adapter reports
     * RecyclerView.NO_POSITION.
     */
    private fun handleClick(view: View) = onItemClickListener.onItemClick(view, item, bindingAdapterPosition)

    fun bind(item: PageChildComponent) {
        this.item = item
        val viewHolderType = item.viewHolderType
        // view holder type 29 gets a square tile with bold text, all others a circle
        if (viewHolderType == 29) {
            // The background drawable is replaced on every bind, so the tint below is applied to
            // this new drawable.
            binding.viewCategoryCircleBackground.background = ResourcesCompat.getDrawable(binding.root.resources, R.drawable.background_square, null)
            TextViewCompat.setTextAppearance(binding.tvCategoryCircleTitle, style.fontBold700)
            binding.tvCategoryCircleTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        } else {
            binding.viewCategoryCircleBackground.background = ResourcesCompat.getDrawable(binding.root.resources, R.drawable.background_circle, null)
            TextViewCompat.setTextAppearance(binding.tvCategoryCircleTitle, style.fontRegular400)
            binding.tvCategoryCircleTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        }
        val bgColor = item.backgroundColor
        val background = binding.viewCategoryCircleBackground.background
        // A background that is not a GradientDrawable is not tinted.
        val backgroundMask = if (background is GradientDrawable) background else null
        backgroundMask?.run {
            // A null or empty color uses the landeria default; a non-empty string must be a format
            // Color.parseColor accepts, or it throws.
            if (bgColor.isNullOrEmpty()) setColor(ContextCompat.getColor(itemView.context, R.color.color_4D8ED7BC))
            else setColor(Color.parseColor(item.backgroundColor))
        }
        // The image URL is resized to the pixel size of the width80 dimension, and the component
        // id and original media are passed along.
        ImageUtils.loadImgWithGlide(binding.ivCategoryCircle.context, ViewUtils.Helpers.resizeImageUrl(item.media, binding.root.resources.getDimensionPixelSize(dimen.width80)), binding.ivCategoryCircle, mapOf(
            "component_id" to item.id,
            "image_url" to item.media
        ))
        // A null or empty title hides the title view instead of leaving old text.
        if (!TextUtils.isEmpty(item.title)) {
            binding.tvCategoryCircleTitle.show()
            binding.tvCategoryCircleTitle.text = item.title
        } else binding.tvCategoryCircleTitle.hide()
    }
}
