package store.di

import android.app.Application
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import fendemex.viewmodel.FendeMexViewModel

class StoreModule {



    /**
     * Returns a new FendeMexViewModel on every call, built from the given application,
     * preferences and schedulers.
     */
    fun provideStoreRepository(
        application: Application,
        baseSharedPrefs: BaseSharedPreferences,
        schedulerProvider: SchedulerProvider
    
    ): FendeMexViewModel {
        return FendeMexViewModel(application, baseSharedPrefs, schedulerProvider)
    }
}
