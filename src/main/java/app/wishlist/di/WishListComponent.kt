package app.wishlist.di

import app.wishlist.component.WishListComponentHolder
import dagger.Module
import dagger.Subcomponent

/**
 * The module of the CMS wish-list component's view-holder graph: its view model is built from the
 * app graph's services, so it declares no bindings of its own.
 */
@Module
class WishListModule

/**
 * The view-holder graph of the CMS wish-list component, created by
 * ComponentFactory.createWishListComponent for one holder.
 */
@Subcomponent(modules = [WishListModule::class])
interface WishListComponent {
    fun inject(holder: WishListComponentHolder)
}
