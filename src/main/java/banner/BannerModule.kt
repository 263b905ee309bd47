package banner

import dagger.Module

/**
 * The module of the CMS components' view-holder graph. The components' view models are built by
 * their injected constructors from the app graph's services, so it declares no bindings of its own.
 */
@Module
class BannerModule
