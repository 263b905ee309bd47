/*
 * A Dagger module that provides a new LifecycleRegistry owned by the view holder passed in.
 */
package app.ui.pagecomponent

import androidx.lifecycle.LifecycleRegistry
import dagger.Module
import dagger.Provides

@Module
class LifecycleRegistryProvider(private val viewHolder: PageComponentViewHolder<*>) {
    @Provides
    fun createLifecycleRegistry() = LifecycleRegistry(viewHolder)
}
