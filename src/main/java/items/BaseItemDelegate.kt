package items

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.list.item.ListItem
import app.ui.listeners.ItemActionListener
import com.jalladex.cms.feature.base.group.view.SectionGroup
import ui.holder.BindingViewHolder

/**
 * A list row whose view is a data-binding layout: subclasses name the layout and fill the binding.
 */
abstract class BaseItemDelegate<T : ViewDataBinding> : ListItem<BindingViewHolder<T>>() {

    abstract fun getLayoutRes(): Int

    abstract fun bind(viewBinding: T, position: Int)

    override fun getLayout(): Int = getLayoutRes()

    override fun createViewHolder(itemView: View): BindingViewHolder<T> =
        BindingViewHolder(DataBindingUtil.bind<T>(itemView)!!)

    override fun bind(viewHolder: BindingViewHolder<T>, position: Int) {
        bind(viewHolder.binding, position)
        viewHolder.binding.executePendingBindings()
    }

    /**
     * Hands the section this row heads to rows that follow its open state.
     */
    fun setExpandableGroup(group: SectionGroup) {
        (this as? ItemActionListener)?.onItemAction(group)
    }
}
