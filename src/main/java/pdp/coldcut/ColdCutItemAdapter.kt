package pdp.coldcut

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The customizations of a cold-cut pack in the cart, one line each. */
class ColdCutItemAdapter : RecyclerView.Adapter<ColdCutItemAdapter.ItemHolder>() {

    private val items = mutableListOf<String>()

    /** Replaces the lines; the caller redraws the list. */
    fun updateItems(newItems: List<String>) {
        items.clear()
        items.addAll(newItems)
    }

    class ItemHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(
            LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
        )

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.text.text = items[position]
    }
}
