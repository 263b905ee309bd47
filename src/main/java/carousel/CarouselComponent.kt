package carousel

import dagger.Module
import dagger.Subcomponent

/**
 * The module of the CMS product carousels components' view-holder graph: their view models are built by
 * their injected constructors from the app graph's services, so it declares no bindings of its own.
 */
@Module
class CarouselModule

/**
 * The view-holder graph of the CMS product carousels components, created by
 * ComponentFactory.carouselComponent for one holder.
 */
@Subcomponent(modules = [CarouselModule::class])
interface CarouselComponent
