package scanandgomodule

import android.app.Application
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import fendemex.viewmodel.FendeMexViewModel

/**
 * Builds the Scan & Go navigation view model that the activity and its screens share.
 */
class FendeMexViewModelModule {

    fun provideFendeMexViewModel(
        application: Application,
        preferences: BaseSharedPreferences,
        schedulerProvider: SchedulerProvider
    ): FendeMexViewModel = FendeMexViewModel(application, preferences, schedulerProvider)
}
