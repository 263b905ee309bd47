package bundles

import dagger.Module
import dagger.Subcomponent

/**
 * The module of the CMS bundles components' view-holder graph: their view models are built by
 * their injected constructors from the app graph's services, so it declares no bindings of its own.
 */
@Module
class BundlesModule

/**
 * The view-holder graph of the CMS bundles components, created by
 * ComponentFactory.bundlesComponent for one holder.
 */
@Subcomponent(modules = [BundlesModule::class])
interface BundlesComponent
