/*
 * Binds one tile title and shows whether it is selected. The title is blue when selected and black
 * otherwise, and the same flag is passed to the layout binding.
 */
package app.helpcenter

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemArticleAccordianBinding
import com.jalladex.carrefouruae.R

class TileViewHolder(private val binding: ItemArticleAccordianBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bindTile(context: Context, tileData: String, selected: Boolean) {
        /* load the words*/
        binding.tvTitle.text = tileData
        // Both branches set a colour, so a recycled row never keeps the colour of its previous
        // tile.
        if (selected) binding.tvTitle.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.text_color_blue
            )
        ) else binding.tvTitle.setTextColor(
            ContextCompat.getColor(
                context,
                com.jalladex.carrefouruae.scanning.R.color.text_black_color
            )
        )

        binding.setIsSelected(selected)
    }
}
