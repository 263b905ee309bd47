/*
 * Builds by hand the objects that the express order screens and views receive. Builder keeps the
 * session preferences, and build() returns an anonymous component whose three injectors all
 * capture them. Calls must run in order: builder(), appSession(), build(), one of the
 * build…Injector methods, then inject. Each inject call fetches the application singleton and its
 * component for Retrofit and schedulers at that moment. It then makes new view models, so no two
 * injected fragments or views share an instance.
 */
package app.di

import app.di7.DependencyGraph
import app.di7.ExpressOrderInjector
import app.di9.AppInjector
import app.di9.FeatureInjector
import app.di9.NowOrderModule
import app.order.repository.OrderSummaryRepositoryImpl
import androidx.lifecycle.LifecycleRegistry
import basemodule.ExpressOrderModule
import com.cysanex.base.utils.BaseSharedPreferences
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.teldatec.features.postorder.dralarix.ui.view.ExpressOrderItem
import express.ordersummary.ExpressSummaryFragment
import express.ordersummary.NowOrderDeliveredFragment
import express.ordersummary.NowOrderDeliveryFailedFragment
import express.ordersummary.NowOrderPwaFragment
import express.ordersummary.OrderStatusHostFragment
import express.ordersummary.OrderSummaryViewModel
import expressorder.ui.DralaRixWidget
import postorder.service.OrderServiceImpl

/**
 * The express order summary's graph, built on the session's preferences, written out as Dagger
 * would generate it: the host screen's order tracker view model, the summary screens' view model on
 * the order service (NowOrderModule), and the express order rows' lifecycle and tracking events
 * (ExpressOrderModule). Retrofit and the schedulers come from the application's component.
 */
interface DependencyGraphComponent : DependencyGraph {

    /**
     * The constructor is internal, so code outside this module gets a Builder only through
     * builder() below.
     */
    class Builder internal constructor() {
        /**
         * Stays null until appSession runs; build() reads it once.
         */
        private var preferences: BaseSharedPreferences? = null

        /**
         * Returns the same builder so calls chain; a second call replaces the preferences set
         * earlier.
         */
        fun appSession(preferences: BaseSharedPreferences): Builder {
            this.preferences = preferences
            return this
        }

        fun build(): DependencyGraphComponent {
            // Throws IllegalStateException with this message when appSession was never called. The
            // non-null local is what every injector below captures, so later changes to the
            // builder's field never reach a component already built.
            val preferences = checkNotNull(preferences) { "BaseSharedPreferences must be set" }
            return object : DependencyGraphComponent {

                /**
                 * Each inject makes a DralaRixModule owned by the fragment, so the view model is
                 * tied to that fragment as LifecycleOwner.
                 */
                override fun buildRepository(): AppInjector = object : AppInjector {
                    override fun inject(fragment: OrderStatusHostFragment) {
                        // The application is looked up at inject time, not when build() ran.
                        val app = CarrefourApplication.getInstance()
                        fragment.expressOrderViewModel = DralaRixModule(fragment)
                            .provideDralaRixViewModel(app, app.appComponent.provideRetrofit(), preferences)
                    }
                }

                /**
                 * The NowOrderModule passed here is kept by this injector and used by all four
                 * inject methods.
                 */
                override fun buildPresenter(module: NowOrderModule): FeatureInjector = object : FeatureInjector {
                    // Builds a whole new chain on each call: Retrofit service, OrderServiceImpl,
                    // OrderSummaryRepositoryImpl with the captured preferences, then the module's
                    // view model. The four fragments below therefore never share one.
                    private fun summaryViewModel(): OrderSummaryViewModel {
                        val app = CarrefourApplication.getInstance()
                        val service = OrderServiceImpl(module.provideOrderService(app.appComponent.provideRetrofit()))
                        return module.provideNowOrderSummaryHandler(
                            app,
                            app.appComponent.provideSchedulerProvider(),
                            OrderSummaryRepositoryImpl(service, preferences)
                        )
                    }

                    override fun inject(fragment: NowOrderPwaFragment) {
                        fragment.nowOrderSummaryViewModel = summaryViewModel()
                    }

                    // This fragment's field is named viewModel, unlike the
                    // nowOrderSummaryViewModel of the other three.
                    override fun inject(fragment: NowOrderDeliveryFailedFragment) {
                        fragment.viewModel = summaryViewModel()
                    }

                    override fun inject(fragment: ExpressSummaryFragment) {
                        fragment.nowOrderSummaryViewModel = summaryViewModel()
                    }

                    override fun inject(fragment: NowOrderDeliveredFragment) {
                        fragment.nowOrderSummaryViewModel = summaryViewModel()
                    }
                }

                override fun buildExpressOrderInjector(module: ExpressOrderModule): ExpressOrderInjector =
                    object : ExpressOrderInjector {
                        override fun injectExpressOrderItem(view: ExpressOrderItem) {
                            // Here both the registry and the tracking listener come from the
                            // ExpressOrderModule, whereas injectOrderView makes its registry
                            // itself.
                            view.lifecycleRegistry = module.provideLifecycleRegistry()
                            view.expressAnalytics = module.provideOrderTrackingListener()
                        }

                        override fun injectOrderView(view: DralaRixWidget) {
                            val app = CarrefourApplication.getInstance()
                            // The widget owns its own registry, and the same widget is the
                            // LifecycleOwner handed to DralaRixModule for its view model.
                            view.mLifecycleRegistry = LifecycleRegistry(view)
                            view.mDralaRixViewModel = DralaRixModule(view)
                                .provideDralaRixViewModel(app, app.appComponent.provideRetrofit(), preferences)
                        }
                    }
            }
        }
    }

    companion object {
        /**
         * Each call gives a fresh Builder with no preferences set.
         */
        fun builder(): Builder = Builder()
    }
}
