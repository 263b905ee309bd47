/*
 * Adapter delegate built from lambdas: binding inflates the view binding, on decides which list
 * items this delegate handles, and initBlock sets up each new holder once. RecyclerView attach,
 * detach and recycle callbacks become lifecycle events on the BindingViewHolder. A holder is
 * started and resumed on screen, paused and stopped when it leaves, and destroyed when recycled.
 */
package viewbinding

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import lifecycle.holder.BindingViewHolder

class BindingAdapter<I : Any, V : ViewBinding>(
    private val binding: (LayoutInflater, ViewGroup) -> V,
    private val on: (I, List<I>, Int) -> Boolean,
    private val initBlock: BindingViewHolder<I, V>.() -> Unit,
    private val lifecycleEnabled: Boolean
) : AbsListItemAdapterDelegate<I, I, BindingViewHolder<I, V>>() {

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // The unchecked cast expects only holders made by onCreateViewHolder; any other holder
        // type throws ClassCastException.
        holder as BindingViewHolder<I, V>
        holder.dispatchEvent(Lifecycle.Event.ON_START, true)
        holder.dispatchEvent(Lifecycle.Event.ON_RESUME, true)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        holder as BindingViewHolder<I, V>
        holder.dispatchEvent(Lifecycle.Event.ON_PAUSE, true)
        holder.dispatchEvent(Lifecycle.Event.ON_STOP, true)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        holder as BindingViewHolder<I, V>
        holder.dispatchEvent(Lifecycle.Event.ON_DESTROY, true)
    }

    override fun isForViewType(item: I, items: MutableList<I>, position: Int) = on(item, items, position)

    override fun onBindViewHolder(item: I, holder: BindingViewHolder<I, V>, payloads: MutableList<Any>) = holder.bind(item, payloads)

    override fun onCreateViewHolder(parent: ViewGroup): BindingViewHolder<I, V> {
        val layoutInflater = LayoutInflater.from(parent.context)
        val viewBinding = binding(layoutInflater, parent)
        val holder = BindingViewHolder<I, V>(viewBinding, viewBinding.root, lifecycleEnabled = lifecycleEnabled)
        // Runs once per created holder, before any bind, so anything set here serves every item
        // the holder later shows.
        initBlock(holder)
        return holder
    }

}
