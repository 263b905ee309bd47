package loyalty

import dagger.Module
import dagger.Subcomponent

/**
 * The module of the CMS loyalty offers components' view-holder graph: their view models are built by
 * their injected constructors from the app graph's services, so it declares no bindings of its own.
 */
@Module
class LoyaltyModule

/**
 * The view-holder graph of the CMS loyalty offers components, created by
 * ComponentFactory.loyaltyComponent for one holder.
 */
@Subcomponent(modules = [LoyaltyModule::class])
interface LoyaltyComponent
