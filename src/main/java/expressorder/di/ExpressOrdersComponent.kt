/*
 * Graph for the DralaRix express orders widget. The builder stores the session preferences and
 * requires them at build time. Per DralaRixModule, the built component gives an injector that sets
 * the widget's lifecycle registry and makes its view model from the application, its Retrofit
 * instance and those preferences.
 */
package expressorder.di

import app.di.DralaRixModule
import com.cysanex.base.utils.BaseSharedPreferences
import com.jalladex.carrefouruae.app.CarrefourApplication
import expressorder.ui.DralaRixWidget

/**
 * The express orders graph, built on the session's preferences; [module] gives the widget's
 * injector for its own module.
 */
interface ExpressOrdersComponent {

    fun module(module: DralaRixModule): WidgetInjector

    interface WidgetInjector {
        fun inject(widget: DralaRixWidget)
    }

    class Builder internal constructor() {
        private var preferences: BaseSharedPreferences? = null

        fun session(preferences: BaseSharedPreferences): Builder {
            this.preferences = preferences
            return this
        }

        fun build(): ExpressOrdersComponent {
            // Throws IllegalStateException unless session was called before build. The non-null
            // value is captured for every injector made later.
            val preferences = checkNotNull(preferences) { "BaseSharedPreferences must be set" }
            return object : ExpressOrdersComponent {
                override fun module(module: DralaRixModule): WidgetInjector = object : WidgetInjector {
                    override fun inject(widget: DralaRixWidget) {
                        // The application and its Retrofit are fetched on each inject call, not at
                        // build time.
                        val app = CarrefourApplication.getInstance()
                        widget.mLifecycleRegistry = module.provideLifecycleRegistry()
                        widget.mDralaRixViewModel = module.provideDralaRixViewModel(
                            app, app.appComponent.provideRetrofit(), preferences
                        )
                    }
                }
            }
        }
    }

    companion object {
        fun builder(): Builder = Builder()
    }
}
