package subcategories

import dagger.Module
import dagger.Subcomponent

/**
 * The module of the CMS subcategories components' view-holder graph: their view models are built by
 * their injected constructors from the app graph's services, so it declares no bindings of its own.
 */
@Module
class SubcategoriesModule

/**
 * The view-holder graph of the CMS subcategories components, created by
 * ComponentFactory.subcategoriesComponent for one holder.
 */
@Subcomponent(modules = [SubcategoriesModule::class])
interface SubcategoriesComponent
