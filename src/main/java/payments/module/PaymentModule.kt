/*
 * Builds the home-page repository and the profile view model by hand. The repository reads its
 * preferences from the AppSession singleton, while the view model takes every collaborator as an
 * argument, so a caller can pass in the repository made here.
 */
package payments.module

import android.app.Application
import api.ProfileApi
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import home.HomePageRepository
import profile.ProfileViewModel
import session.AppSession

class PaymentModule {

    fun provideHomePageRepository(): HomePageRepository {
        // A new repository is made on each call, so two calls give two separate instances.
        return HomePageRepository(AppSession.getInstance().baseSharedPreferences)
    }


    fun provideProfileViewModel(
        app: Application,
        scheduler: SchedulerProvider,
        profileServices: ProfileApi,
        repo: HomePageRepository,
        sharedPreferences: BaseSharedPreferences
    ): ProfileViewModel {
        return ProfileViewModel(app, scheduler, profileServices, repo, sharedPreferences)
    }
}
