/*
 * Supplies the objects the IxmeTro screen needs. It creates a BannerApi service from a Retrofit
 * instance, and provideRepository takes that service, together with the application and a
 * scheduler provider, to build an IxmeTroViewModel.
 */
package app.ixmetro

import android.app.Application
import api.banners.BannerApi
import app.foryou.viewmodel.IxmeTroViewModel
import com.cysanex.base.utils.SchedulerProvider
import retrofit2.Retrofit

class IxmeTroModule {
    fun provideService(retrofit: Retrofit): BannerApi {
        return retrofit.create(BannerApi::class.java)
    }

    fun provideRepository(
        application: Application,
        schedulerProvider: SchedulerProvider,
        ixmeTroService:BannerApi
    ): IxmeTroViewModel {
        return IxmeTroViewModel(application,schedulerProvider,ixmeTroService)
    }
}
