/*
 * Graph for the express order row. The builder takes the app component and checks that it is set.
 * The built component then hands out one row injector per ExpressOrderModule, which fills the
 * row's lifecycle registry and analytics listener from that module.
 */
package expresscomponent

import app.di.AppComponent2
import basemodule.ExpressOrderModule
import com.teldatec.features.postorder.dralarix.ui.view.ExpressOrderItem

/**
 * The express order row's graph, built on the app component; [plus] gives the row's injector for its own
 * module.
 */
interface ExpressOrderComponent {

    fun plus(module: ExpressOrderModule): ItemInjector

    interface ItemInjector {
        fun inject(item: ExpressOrderItem)
    }

    class Builder internal constructor() {
        private var appComponent: AppComponent2? = null

        fun dependencies(appComponent: AppComponent2): Builder {
            this.appComponent = appComponent
            return this
        }

        fun build(): ExpressOrderComponent {
            // build throws IllegalStateException with this message when dependencies was not
            // called first, so callers must run builder, then dependencies, then build.
            checkNotNull(appComponent) { "AppComponent2 must be set" }
            return object : ExpressOrderComponent {
                override fun plus(module: ExpressOrderModule): ItemInjector = object : ItemInjector {
                    override fun inject(item: ExpressOrderItem) {
                        item.lifecycleRegistry = module.provideLifecycleRegistry()
                        item.expressAnalytics = module.provideOrderTrackingListener()
                    }
                }
            }
        }
    }

    companion object {
        fun builder(): Builder = Builder()
    }
}
