package app.di12

import android.app.Application
import app.basket.viewmodel2.FendeMexViewModel
import com.cysanex.base.utils.SchedulerProvider

class ServiceFactory {

    /**
     * Builds a new FendeMexViewModel on every call; nothing here is cached.
     */
    fun provideFendeMexViewModel(
        application: Application,
        schedulerProvider: SchedulerProvider,
    ): FendeMexViewModel {
        return FendeMexViewModel(
            application,
            schedulerProvider
        )
    }
}
