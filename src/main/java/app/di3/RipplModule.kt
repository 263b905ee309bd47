package app.di3

import app.banner.auth.BannerExternalLinkViewModel
import app.service.RipplLoginService
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.RipplRepo
import com.cysanex.base.utils.RipplRepository
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class RipplModule{
    /**
     * Asks for concrete RipplRepo, a different Dagger key from the RipplRepository binding below.
     */
    @Provides
    @ActivityScope
    fun provideRipplLocalRepository(ripplRepo: RipplRepo,
                                            baseSharedPreferences : BaseSharedPreferences): BannerExternalLinkViewModel {
        return BannerExternalLinkViewModel(
            ripplRepo,
            baseSharedPreferences
        )
    }

    /**
     * Exposes RipplRepo under its RipplRepository interface.
     */
    @Provides
    @ActivityScope
    fun provideRipplDataRepository(
        ripplService : RipplLoginService
    ): RipplRepository {
        return RipplRepo(ripplService)
    }

    @Provides
    @ActivityScope
    fun provideRipplService(retrofit: Retrofit): RipplLoginService {
        return retrofit.create(RipplLoginService::class.java)
    }
    /**
     * Any Retrofit requested in a component that includes this module gets the partner's base URL: the
     * given host, or the setting rippl.baseUrl (the partner's stand-in on this machine in tests).
     * The RxJava3 adapter lets service methods return Rx types, and Gson converts the bodies.
     */
    @Provides
    @ActivityScope
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(System.getProperty("rippl.baseUrl", "https://api-consumer-v2.rippl.club/"))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

}
