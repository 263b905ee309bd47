package collections

import dagger.Module
import dagger.Subcomponent

/**
 * The module of the CMS collections components' view-holder graph: their view models are built by
 * their injected constructors from the app graph's services, so it declares no bindings of its own.
 */
@Module
class CollectionsModule

/**
 * The view-holder graph of the CMS collections components, created by
 * ComponentFactory.collectionsComponent for one holder.
 */
@Subcomponent(modules = [CollectionsModule::class])
interface CollectionsComponent
