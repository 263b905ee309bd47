package categorygrid

import dagger.Module
import dagger.Subcomponent

/**
 * The module of the CMS category grids components' view-holder graph: their view models are built by
 * their injected constructors from the app graph's services, so it declares no bindings of its own.
 */
@Module
class CategoryGridModule

/**
 * The view-holder graph of the CMS category grids components, created by
 * ComponentFactory.categoryGridComponent for one holder.
 */
@Subcomponent(modules = [CategoryGridModule::class])
interface CategoryGridComponent
