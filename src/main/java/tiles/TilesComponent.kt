package tiles

import dagger.Module
import dagger.Subcomponent

/**
 * The module of the CMS tiles components' view-holder graph: their view models are built by
 * their injected constructors from the app graph's services, so it declares no bindings of its own.
 */
@Module
class TilesModule

/**
 * The view-holder graph of the CMS tiles components, created by
 * ComponentFactory.tilesComponent for one holder.
 */
@Subcomponent(modules = [TilesModule::class])
interface TilesComponent
