/*
 * Shows tile titles as selectable rows where index 0 is an exclusive choice and the other indexes
 * can be combined. selectedIndexes is the shared selection state. Each tap updates it, passes it
 * to the IndexesListener, then redraws every row so each holder recolours itself.
 */
package app.helpcenter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemArticleAccordianBinding
import app.helpcenter.callbacks.IndexesListener
import com.jalladex.carrefouruae.R

class TileAdapter(
    private val context: Context,
    private val tiles: List<String>,
    private val listener: IndexesListener
) : RecyclerView.Adapter<TileViewHolder>() {
    /**
     * Holds positions, not titles, and the same list object is passed to the listener on every
     * tap.
     */
    private val selectedIndexes = ArrayList<Int>(0)

    override fun onBindViewHolder(holder: TileViewHolder, position: Int) {
        holder.itemView.setOnClickListener {
            // Example: from [0], tapping 2 gives [2], then tapping 3 gives [2, 3]. Tapping 2 again
            // gives [3]. Tapping 3 then empties the list, so it falls back to [0].
            if (position == 0) {
                selectedIndexes.clear()
                selectedIndexes.add(0)
            } else {
                // Removes the value 0, not the first entry.
                selectedIndexes.remove(0)
                if (selectedIndexes.contains(position)) {
                    selectedIndexes.remove(position)
                } else {
                    selectedIndexes.add(position)
                }

                if (selectedIndexes.size == 0)
                    selectedIndexes.add(0)
            }

            listener.onIndexesSelected(selectedIndexes)
            notifyDataSetChanged()
        }
        holder.bindTile(context, tiles[position], selectedIndexes.contains(position))
    }

    override fun getItemCount(): Int {
        return tiles.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): TileViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding: ItemArticleAccordianBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_article_accordian_view, parent, false)

        // Seeds the default choice of 0 when the first holder is created.
        if (selectedIndexes.isEmpty())
            selectedIndexes.add(0)
        return TileViewHolder(binding)
    }
}
