/*
 * Adapter delegate that turns each PageChildComponent in a list into a row showing its content
 * text. onCreateViewHolder inflates the PageChildBinding layout into a holder, and
 * onBindViewHolder hands the item and the constructor's click listener to that holder's bind.
 * Payloads are ignored, so every bind rewrites the full text.
 */
package app.pagechild.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import components.binding.PageChildBinding
import ui.ItemClickListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class PageChildAdapter(private val clickListener: ItemClickListener<PageChildComponent>) :
    AbsListItemAdapterDelegate<PageChildComponent, PageChildComponent, PageChildAdapter.Companion.PageChildViewHolder>() {

    override fun isForViewType(
        item: PageChildComponent,
        items: MutableList<PageChildComponent>,
        i: Int
    ): Boolean {
        // Matches every item regardless of position, so this delegate accepts any
        // PageChildComponent in the list.
        return true
    }


    override fun onBindViewHolder(
        data: PageChildComponent,
        holder: PageChildViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(data, clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup): PageChildViewHolder {
        val binding =
            PageChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PageChildViewHolder(binding)
    }

    companion object {

        class PageChildViewHolder(private val binding: PageChildBinding) :
            RecyclerView.ViewHolder(binding.root) {
            fun bind(item: PageChildComponent, onItemClickListener: ItemClickListener<PageChildComponent>) {
                binding.content.text = item.content
            }

        }
    }

}
