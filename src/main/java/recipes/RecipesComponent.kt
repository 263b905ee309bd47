package recipes

import dagger.Module
import dagger.Subcomponent

/**
 * The module of the CMS recipes components' view-holder graph: their view models are built by
 * their injected constructors from the app graph's services, so it declares no bindings of its own.
 */
@Module
class RecipesModule

/**
 * The view-holder graph of the CMS recipes components, created by
 * ComponentFactory.recipesComponent for one holder.
 */
@Subcomponent(modules = [RecipesModule::class])
interface RecipesComponent
