package app.di3

import androidx.lifecycle.LifecycleRegistry
import app.ui.base.BaseViewHolder

/**
 * Holds a ViewHolder and creates a lifecycle object bound to it.
 */
class ViewHolderLifecycle(viewHolder: BaseViewHolder<*, *>) {

    private val lifecycleOwner = viewHolder
    /**
     * Each call wraps the same view holder in a new LifecycleRegistry instance.
     */
    fun createLifecycleOwner(): LifecycleRegistry {
        return LifecycleRegistry(lifecycleOwner)
    }
}
