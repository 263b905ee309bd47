package video

import dagger.Module
import dagger.Subcomponent

/**
 * The module of the CMS videos components' view-holder graph: their view models are built by
 * their injected constructors from the app graph's services, so it declares no bindings of its own.
 */
@Module
class VideoModule

/**
 * The view-holder graph of the CMS videos components, created by
 * ComponentFactory.videoComponent for one holder.
 */
@Subcomponent(modules = [VideoModule::class])
interface VideoComponent
