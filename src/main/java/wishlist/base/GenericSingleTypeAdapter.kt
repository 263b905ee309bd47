/*
 * A RecyclerView adapter driven by lambdas: create builds a view, bind fills it for a position,
 * and key identifies each item. onNewItem fires the first time a key is bound.
 */
package wishlist.base

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

private class GenericSingleTypeAdapter<T, V : View>(
    private val list: List<T>,
    private val key: (position:Int)-> String,
    private val create: (viewType: Int) -> V,
    private val bind : (V, position: Int) -> Unit,


    private val onNewItem: ((Int) -> Unit)?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Keys already reported through onNewItem.
    private val seenKeys = mutableSetOf<String>()

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Each position gets its own view type, so create receives the position and holders are not
     * recycled between positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        (holder.itemView as V).let {
            bind(it, position)

            // seenKeys is checked so a key fires onNewItem once, even when scrolling rebinds it;
            // for example, a duplicate key at positions 0 and 5 reports only position 0.
            if(!seenKeys.contains(key(position))) {
                seenKeys.add(key(position))
                onNewItem?.invoke(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        GenericViewHolder(create(viewType))

    inner class GenericViewHolder<V : View>(view: V) :
        RecyclerView.ViewHolder(view)
}
