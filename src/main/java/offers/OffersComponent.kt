package offers

import dagger.Module
import dagger.Subcomponent

/**
 * The module of the CMS offers components' view-holder graph: their view models are built by
 * their injected constructors from the app graph's services, so it declares no bindings of its own.
 */
@Module
class OffersModule

/**
 * The view-holder graph of the CMS offers components, created by
 * ComponentFactory.offersComponent for one holder.
 */
@Subcomponent(modules = [OffersModule::class])
interface OffersComponent
