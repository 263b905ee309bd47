package webcontent

import dagger.Module
import dagger.Subcomponent

/**
 * The module of the CMS web content components' view-holder graph: their view models are built by
 * their injected constructors from the app graph's services, so it declares no bindings of its own.
 */
@Module
class WebContentModule

/**
 * The view-holder graph of the CMS web content components, created by
 * ComponentFactory.webContentComponent for one holder.
 */
@Subcomponent(modules = [WebContentModule::class])
interface WebContentComponent
