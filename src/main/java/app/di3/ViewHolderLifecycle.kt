package app.di3

import androidx.lifecycle.e0_2
import app.ui.base.BaseViewHolder

/**
 * Holds a ViewHolder and creates a lifecycle object bound to it.
 */
class ViewHolderLifecycle(viewHolder: BaseViewHolder<*, *>) {

    private val lifecycleOwner = viewHolder
    /**
     * Each call wraps the same view holder in a new e0_2 instance.
     */
    fun createLifecycleOwner(): e0_2 {
        return e0_2(lifecycleOwner)
    }
}
