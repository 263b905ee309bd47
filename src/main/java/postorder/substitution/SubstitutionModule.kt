package postorder.substitution

import android.app.Application
import app.substitution4.SubstitutionTracker
import app.substitution4.SubstitutionTrackerImpl
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import retrofit2.Retrofit
import substitution.SubstitutionApi
import substitution.SubstitutionViewModel

/**
 * What the substitution screens need: the substitution API on the Rx Retrofit, its events and the view
 * model the screens share.
 */
class SubstitutionModule {

    fun provideSubstitutionApi(retrofit: Retrofit): SubstitutionApi = retrofit.create(SubstitutionApi::class.java)

    fun provideSubstitutionTracker(application: Application): SubstitutionTracker = SubstitutionTrackerImpl(application)

    fun provideSubstitutionViewModel(
        application: Application,
        schedulerProvider: SchedulerProvider,
        api: SubstitutionApi,
        tracker: SubstitutionTracker,
        preferences: BaseSharedPreferences
    ): SubstitutionViewModel = SubstitutionViewModel(application, schedulerProvider, api, tracker, preferences)
}
