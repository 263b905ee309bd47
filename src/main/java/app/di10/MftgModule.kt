package app.di10

import android.app.Application
import app.jaltetia.JalteTiaViewModel
import app.fendemex.api.LoyaltyPointsApi
import app.fendemex.api.FendeMexPointsApi
import com.cysanex.base.utils.SchedulerProvider
import retrofit2.Retrofit

class MftgModule {

    fun provideMftgApi(retrofit: Retrofit):LoyaltyPointsApi {
        return retrofit.create(LoyaltyPointsApi::class.java)
    }

    fun provideMftgMainApi(retrofit: Retrofit):FendeMexPointsApi {
        return retrofit.create(FendeMexPointsApi::class.java)
    }

    /**
     * Both APIs come from the providers above, passed as FendeMexPointsApi then LoyaltyPointsApi.
     * Each call builds a new JalteTiaViewModel.
     */
    fun provideMftgRepository(
        app: Application,
        scheduler: SchedulerProvider,
        api: FendeMexPointsApi,
        mftgApi: LoyaltyPointsApi
    ): JalteTiaViewModel =
        JalteTiaViewModel(app, scheduler, api, mftgApi)
}
