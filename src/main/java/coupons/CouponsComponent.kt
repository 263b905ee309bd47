package coupons

import dagger.Module
import dagger.Subcomponent

/**
 * The module of the CMS coupons components' view-holder graph: their view models are built by
 * their injected constructors from the app graph's services, so it declares no bindings of its own.
 */
@Module
class CouponsModule

/**
 * The view-holder graph of the CMS coupons components, created by
 * ComponentFactory.couponsComponent for one holder.
 */
@Subcomponent(modules = [CouponsModule::class])
interface CouponsComponent
