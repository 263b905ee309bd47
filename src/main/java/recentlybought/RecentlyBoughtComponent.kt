package recentlybought

import dagger.Module
import dagger.Subcomponent

/**
 * The module of the CMS recently bought products components' view-holder graph: their view models are built by
 * their injected constructors from the app graph's services, so it declares no bindings of its own.
 */
@Module
class RecentlyBoughtModule

/**
 * The view-holder graph of the CMS recently bought products components, created by
 * ComponentFactory.recentlyBoughtComponent for one holder.
 */
@Subcomponent(modules = [RecentlyBoughtModule::class])
interface RecentlyBoughtComponent
