package frequentlybought

import dagger.Module
import dagger.Subcomponent

/**
 * The module of the CMS frequently bought products components' view-holder graph: their view models are built by
 * their injected constructors from the app graph's services, so it declares no bindings of its own.
 */
@Module
class FrequentlyBoughtModule

/**
 * The view-holder graph of the CMS frequently bought products components, created by
 * ComponentFactory.frequentlyBoughtComponent for one holder.
 */
@Subcomponent(modules = [FrequentlyBoughtModule::class])
interface FrequentlyBoughtComponent
