package deals

import dagger.Module
import dagger.Subcomponent

/**
 * The module of the CMS deals components' view-holder graph: their view models are built by
 * their injected constructors from the app graph's services, so it declares no bindings of its own.
 */
@Module
class DealsModule

/**
 * The view-holder graph of the CMS deals components, created by
 * ComponentFactory.dealsComponent for one holder.
 */
@Subcomponent(modules = [DealsModule::class])
interface DealsComponent
