package promotions

import dagger.Module
import dagger.Subcomponent

/**
 * The module of the CMS promotions components' view-holder graph: their view models are built by
 * their injected constructors from the app graph's services, so it declares no bindings of its own.
 */
@Module
class PromotionsModule

/**
 * The view-holder graph of the CMS promotions components, created by
 * ComponentFactory.promotionsComponent for one holder.
 */
@Subcomponent(modules = [PromotionsModule::class])
interface PromotionsComponent
