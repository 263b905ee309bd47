package stories

import dagger.Module
import dagger.Subcomponent

/**
 * The module of the CMS stories components' view-holder graph: their view models are built by
 * their injected constructors from the app graph's services, so it declares no bindings of its own.
 */
@Module
class StoriesModule

/**
 * The view-holder graph of the CMS stories components, created by
 * ComponentFactory.storiesComponent for one holder.
 */
@Subcomponent(modules = [StoriesModule::class])
interface StoriesComponent
