package productlist

import dagger.Module
import dagger.Subcomponent

/**
 * The module of the CMS product lists components' view-holder graph: their view models are built by
 * their injected constructors from the app graph's services, so it declares no bindings of its own.
 */
@Module
class ProductListModule

/**
 * The view-holder graph of the CMS product lists components, created by
 * ComponentFactory.productListComponent for one holder.
 */
@Subcomponent(modules = [ProductListModule::class])
interface ProductListComponent
