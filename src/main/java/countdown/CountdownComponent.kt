package countdown

import dagger.Module
import dagger.Subcomponent

/**
 * The module of the CMS countdown timers components' view-holder graph: their view models are built by
 * their injected constructors from the app graph's services, so it declares no bindings of its own.
 */
@Module
class CountdownModule

/**
 * The view-holder graph of the CMS countdown timers components, created by
 * ComponentFactory.countdownComponent for one holder.
 */
@Subcomponent(modules = [CountdownModule::class])
interface CountdownComponent
