package shortcuts

import dagger.Module
import dagger.Subcomponent

/**
 * The module of the CMS shortcuts components' view-holder graph: their view models are built by
 * their injected constructors from the app graph's services, so it declares no bindings of its own.
 */
@Module
class ShortcutsModule

/**
 * The view-holder graph of the CMS shortcuts components, created by
 * ComponentFactory.shortcutsComponent for one holder.
 */
@Subcomponent(modules = [ShortcutsModule::class])
interface ShortcutsComponent
