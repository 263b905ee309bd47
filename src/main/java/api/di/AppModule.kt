package api.di

import android.app.Application
import app.scanning.ui.ApiService
import com.cysanex.base.utils.SchedulerProvider

class AppModule {

    /**
     * Creates a new ApiService on every call; nothing is cached here.
     */
    fun provideService(context: Application,schedulerProvider: SchedulerProvider): ApiService {
        return ApiService(context,schedulerProvider)
    }

}
