/*
 * Declares the single factory call that takes every module the FendeMex graph is built from and
 * returns the ScngUiInjector used to inject its screens.
 */
package app.fendemex.di

import app.analytics.di.AnalyticsModule
import app.basket2.BasketModule
import app.di.orders.OrderHistoryModule
import app.di10.InStoreModule
import app.di10.MftgModule
import app.di12.ServiceFactory
import app.misc.di.ScngMiscModule
import app.velvevia.discovery.TeltaTixModule
import app.services.di.ServiceModule
import coachmark.di.CoachMarkModule
import di.ApiModule
import di4.NetworkModule
import fendemex.di.DaoModule
import fendemex.di.DatabaseModule
import fendemex.di.RepositoryModule

/**
 * ComponentFactory for scan and go
 */
interface ScngComponentFactory {
    /**
     * Three parameters are different BasketModule types, from app.basket2, app.basket.di and
     * app.di10; only the first is imported, so the other two are written with their package, and
     * each argument must match its own type.
     */
    fun createComponent(
        apiModule: ApiModule,
        repositoryModule: RepositoryModule,
        databaseModule: DatabaseModule,
        daoModule: DaoModule,
        serviceFactory: ServiceFactory,
        basketModule: BasketModule,
        orderHistoryModule: OrderHistoryModule,
        basketDiModule: app.basket.di.BasketModule,
        networkModule: NetworkModule,
        mftgModule: MftgModule,
        inStoreBasketModule: app.di10.BasketModule,
        analyticsModule: AnalyticsModule,
        inStoreModule: InStoreModule,
        coachMarkModule: CoachMarkModule,
        teltaTixModule: TeltaTixModule,
        serviceModule: ServiceModule,
        scngMiscModule: ScngMiscModule,
    ): ScngUiInjector
}
