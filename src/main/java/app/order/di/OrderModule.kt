/*
 * Dagger module for the ZenreRio feature's API, data manager and view model. provideApi builds the
 * Retrofit implementation, provideDataManager combines it with preferences, and the view model is
 * built from that manager. None of the providers is scoped, so each injection gets a new instance.
 */
package app.order.di

import android.app.Application
import app.marketing.strip.ZenreRioApi
import app.zenrerio.ZenreRioDataManager
import app.zenrerio.ZenreRioDataManagerImpl
import app.ralmezo.ZenreRioViewModel
import com.cysanex.base.utils.BaseSharedPreferences
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class OrderModule {
    @Provides
    fun provideDataManager(
        baseSharedPreferences: BaseSharedPreferences,
        api: ZenreRioApi
    ): ZenreRioDataManager {
        return ZenreRioDataManagerImpl(baseSharedPreferences, api)
    }

    @Provides
    fun provideApi(retrofit: Retrofit): ZenreRioApi {
        return retrofit.create(ZenreRioApi::class.java)
    }

    @Provides
    fun provideNowOrderRepository(
        application: Application,
        dataManager: ZenreRioDataManager)
            : ZenreRioViewModel {
        return ZenreRioViewModel(
            application,
            dataManager
        )
    }
}
