/*
 * Keeps the list in an AsyncListDiffer. The differ compares each submitted list with the shown one
 * on a background thread and sends the resulting item changes to this adapter. Every adapter
 * callback then reads the differ's current list and passes it to the delegates manager.
 */
package app.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager

/**
 * A list adapter whose rows are drawn by the delegates added to [manager]; a new list is diffed
 * against the shown one off the main thread.
 */
abstract class BaseListAdapter<T>(diffCallback: DiffUtil.ItemCallback<T>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Subclasses add their delegates here. Each item must be claimed by one of them or by a
     * fallback delegate, or the manager throws when asked for its view type.
     */
    protected val manager = AdapterDelegatesManager<List<T>>()

    private val differ = AsyncListDiffer(this, diffCallback)

    val currentList: List<T>
        get() = differ.currentList

    /**
     * Passing null empties the list. Passing the instance already shown is ignored, so a changed
     * list must be a new object.
     */
    fun submitList(list: List<T>?) {
        differ.submitList(list)
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun getItemViewType(position: Int): Int = manager.getItemViewType(differ.currentList, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        manager.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        manager.onBindViewHolder(differ.currentList, position, holder)
    }

    /**
     * This overload forwards partial-update payloads so that delegates can rebind only what
     * changed.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        manager.onBindViewHolder(differ.currentList, position, holder, payloads)
    }
}
