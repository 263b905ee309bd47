/*
 * Each method returns retrofit.create for one service interface. Retrofit builds a new proxy on
 * every create call, so two calls give two distinct objects that share the Retrofit's client and
 * base URL.
 */
package app.service.di

import app.service.CmsCategoryService
import app.service.PageComponentService
import app.service.RawUrlService
import app.service.WalletService
import dagger.Module
import retrofit2.Retrofit

/** The base graph's CMS and wallet services, each created on the Retrofit instance handed in. */
@Module
class ServiceModule {

    /**
     * The Factory classes of this package call these methods, one method each.
     */
    fun provideCmsCategoryService(retrofit: Retrofit): CmsCategoryService =
        retrofit.create(CmsCategoryService::class.java)

    fun providePageComponentService(retrofit: Retrofit): PageComponentService =
        retrofit.create(PageComponentService::class.java)

    fun provideRawUrlService(retrofit: Retrofit): RawUrlService = retrofit.create(RawUrlService::class.java)

    fun provideWalletService(retrofit: Retrofit): WalletService = retrofit.create(WalletService::class.java)
}
