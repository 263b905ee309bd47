package cartproducts

import dagger.Module
import dagger.Subcomponent

/**
 * The module of the CMS the cart's products components' view-holder graph: their view models are built by
 * their injected constructors from the app graph's services, so it declares no bindings of its own.
 */
@Module
class CartProductsModule

/**
 * The view-holder graph of the CMS the cart's products components, created by
 * ComponentFactory.cartProductsComponent for one holder.
 */
@Subcomponent(modules = [CartProductsModule::class])
interface CartProductsComponent
