package recentlyviewed

import dagger.Module
import dagger.Subcomponent

/**
 * The module of the CMS recently viewed products components' view-holder graph: their view models are built by
 * their injected constructors from the app graph's services, so it declares no bindings of its own.
 */
@Module
class RecentlyViewedModule

/**
 * The view-holder graph of the CMS recently viewed products components, created by
 * ComponentFactory.recentlyViewedComponent for one holder.
 */
@Subcomponent(modules = [RecentlyViewedModule::class])
interface RecentlyViewedComponent
