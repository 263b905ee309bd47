/*
 * Factory functions that wire the country feature: one builds the profile-completion ViewModel
 * from already-built collaborators, the other asks Retrofit to generate the CountryApi client.
 * Neither function keeps state, so callers own the lifetime of the objects returned.
 */
package identity.country

import android.app.Application
import app.profile.completion.CompleteProfileViewModel
import app.services.RefreshTokenService
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.PhoneNumberRepo
import com.cysanex.base.utils.SchedulerProvider
import com.teldatec.identity.data.Auth0DataHelper
import com.teldatec.identity.domain.profile.UpdateProfileUseCase
import com.teldatec.identity.ui.profile.ICompleteProfileAnalytics
import retrofit2.Retrofit

class CountryModule {

    /**
     * Despite its name, this returns a CompleteProfileViewModel, passing all nine arguments
     * through in the same order the constructor takes them.
     */
    fun createCountryRepository(
        app: Application,
        scheduler: SchedulerProvider,
        baseSharedPreferences: BaseSharedPreferences,
        api: CountryApi,
        updateProfileUseCase: UpdateProfileUseCase,
        phoneNumberRepo: PhoneNumberRepo,
        completeProfileAnalytics: ICompleteProfileAnalytics,
        auth0Refresh: RefreshTokenService,
        auth0DataHelper: Auth0DataHelper
    ): CompleteProfileViewModel {
        return CompleteProfileViewModel(
            app, scheduler, baseSharedPreferences, api, updateProfileUseCase,
            phoneNumberRepo, completeProfileAnalytics, auth0Refresh, auth0DataHelper
        )
    }

    /**
     * Retrofit generates the implementation from the interface annotations, and paths resolve
     * against the base URL of the Retrofit instance passed in.
     */
    fun createCountryApi(retrofit: Retrofit): CountryApi {
        return retrofit.create(CountryApi::class.java)
    }
}
