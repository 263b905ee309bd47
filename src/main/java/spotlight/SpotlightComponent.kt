package spotlight

import dagger.Module
import dagger.Subcomponent

/**
 * The module of the CMS spotlights components' view-holder graph: their view models are built by
 * their injected constructors from the app graph's services, so it declares no bindings of its own.
 */
@Module
class SpotlightModule

/**
 * The view-holder graph of the CMS spotlights components, created by
 * ComponentFactory.spotlightComponent for one holder.
 */
@Subcomponent(modules = [SpotlightModule::class])
interface SpotlightComponent
