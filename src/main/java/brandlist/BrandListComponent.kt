package brandlist

import dagger.Module
import dagger.Subcomponent

/**
 * The module of the CMS brand lists components' view-holder graph: their view models are built by
 * their injected constructors from the app graph's services, so it declares no bindings of its own.
 */
@Module
class BrandListModule

/**
 * The view-holder graph of the CMS brand lists components, created by
 * ComponentFactory.brandListComponent for one holder.
 */
@Subcomponent(modules = [BrandListModule::class])
interface BrandListComponent
