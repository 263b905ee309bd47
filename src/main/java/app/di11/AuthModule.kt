/*
 * Supplies the Dagger bindings for login, password recovery, OTP and registration: Retrofit
 * service interfaces created from the one injected Retrofit, helpers wrapping
 * BaseSharedPreferences, and view models assembled by direct constructor calls. No method carries
 * a scope annotation, so each injection builds a new instance, and the view models passed into
 * provideLoginViewModel are separate objects from any injected elsewhere. Dagger resolves the
 * build order, so services and helpers are created before the view models that need them.
 */
package app.di11

import android.app.Application
import android.content.Context
import api.ProfileApi
import app.contentcards2.AnalyticsTracker
import app.login.LoginSharePasswordViewModel
import app.passwordcheck.PasswordCheckHelper
import app.passwordcheck.PasswordStrengthViewModel
import app.services.Auth0LoginService
import app.services.CustomerApiService
import app.services.OtpService2
import app.services.PasswordOtpService
import app.services.RefreshTokenService
import app.userprofile.UserProfileViewModel
import com.jalladex.carrefouruae.feature.login.viewmodel.LoginViewModel
import com.jalladex.carrefouruae.feature.login.viewmodel.NewPasswordViewModel
import com.jalladex.carrefouruae.feature.login.viewmodel.OtpViewModel
import com.cysanex.base.feature.address.viewmodel.AddressViewModel
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.teldatec.identity.data.Auth0DataHelper
import com.teldatec.identity.data.login.AuthenticationHelper
import com.teldatec.identity.data.login.AuthenticationHelperImpl
import com.teldatec.identity.ui.login.analytics.ILoginAnalytics
import com.teldatec.identity.ui.registration.analytics.IRegisterAnalytics
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class AuthModule {

    /**
     * The Auth0DataHelper built here is also passed to provideAuthenticationHelper and
     * provideLoginViewModel.
     */
    @Provides
    fun provideAuth0DataHelper(
        baseSharedPrefs: BaseSharedPreferences
    ): Auth0DataHelper {
        return Auth0DataHelper(baseSharedPrefs)
    }

    /**
     * Every service created from the injected Retrofit shares its base URL, client and converters.
     */
    @Provides
    fun provideAuth0RefreshService(retrofit: Retrofit): RefreshTokenService =
            retrofit.create(RefreshTokenService::class.java)

    @Provides
    fun provideAuth0Service(retrofit: Retrofit): Auth0LoginService =
            retrofit.create(Auth0LoginService::class.java)

    /**
     * Binds the AuthenticationHelper interface to AuthenticationHelperImpl, which LoginViewModel
     * and the registration view model receive.
     */
    @Provides
    fun provideAuthenticationHelper(
        authHelper: Auth0DataHelper,
        context: Context,
        baseSharedPrefs: BaseSharedPreferences
    ): AuthenticationHelper {
        return AuthenticationHelperImpl(authHelper, context, baseSharedPrefs)
    }

    /**
     * Has no dependencies, so each request gets a new PasswordCheckHelper.
     */
    @Provides
    fun providePasswordCheckHelper(): PasswordCheckHelper = PasswordCheckHelper()

    @Provides
    fun provideLoginService(retrofit: Retrofit): CustomerApiService {
        return retrofit.create(CustomerApiService::class.java)
    }

    /**
     * Built on its own here and also handed into LoginViewModel as a dependency.
     */
    @Provides
    fun provideLoginSharePasswordViewModel(
        app: Application,
        scheduler: SchedulerProvider,
        baseSharedPrefs: BaseSharedPreferences
    ): LoginSharePasswordViewModel =
        LoginSharePasswordViewModel(app, scheduler, baseSharedPrefs)

    /**
     * The constructor takes its arguments in a different order from this parameter list, for
     * example auth0Service fourth and addressViewModel and profileViewModel last. A new dependency
     * must therefore be placed by constructor position, not by where it appears in the parameter
     * list.
     */
    @Provides
    fun provideLoginViewModel(
        app: Application,
        scheduler: SchedulerProvider,
        loginService: CustomerApiService,
        baseSharedPrefs: BaseSharedPreferences,
        loginSharePasswordViewModel: LoginSharePasswordViewModel,
        otpViewModel: OtpViewModel,
        newPasswordViewModel: NewPasswordViewModel,
        addressViewModel: AddressViewModel,
        profileViewModel: UserProfileViewModel,
        restorePasswordViewModel: PasswordStrengthViewModel,
        auth0Service: Auth0LoginService,
        authHelper: AuthenticationHelper,
        resetPasswordServicesV2: PasswordOtpService,
        auth0RefreshService: RefreshTokenService,
        loginAnalytics: ILoginAnalytics,
        registerAnalytics: IRegisterAnalytics,
        userProfileServices: ProfileApi,
        brazeRepo: AnalyticsTracker,
        auth0Helper: Auth0DataHelper
    ): LoginViewModel =
        LoginViewModel(
            app, scheduler, loginService, auth0Service, baseSharedPrefs, loginSharePasswordViewModel,
            newPasswordViewModel, restorePasswordViewModel, otpViewModel, authHelper,
            resetPasswordServicesV2, auth0RefreshService, loginAnalytics, registerAnalytics, userProfileServices, brazeRepo,
            auth0Helper,addressViewModel,profileViewModel
        )
    /**
     * Needs only the application and scheduler; no services are passed in.
     */
    @Provides
    fun provideNewPasswordViewModel(
        app: Application,
        scheduler: SchedulerProvider
    ): NewPasswordViewModel = NewPasswordViewModel(app, scheduler)

    /**
     * Receives both OTP services, PasswordOtpService from provideResetPasswordServicesV2 and
     * OtpService2 from provideResetPasswordServicesV3, plus both analytics interfaces.
     */
    @Provides
    fun provideOtpViewModel(
        app: Application,
        scheduler: SchedulerProvider,
        resetPasswordServicesV2: PasswordOtpService,
        resetPasswordServicesV3: OtpService2,
        loginAnalytics: ILoginAnalytics,
        registerAnalytics: IRegisterAnalytics
    ): OtpViewModel = OtpViewModel(
        app,
        scheduler,
        resetPasswordServicesV2,
        resetPasswordServicesV3,
        loginAnalytics,
        registerAnalytics
    )

    /**
     * PasswordOtpService is shared by the OTP, restore-password and login view models.
     */
    @Provides
    fun provideResetPasswordServicesV2(retrofit: Retrofit): PasswordOtpService =
            retrofit.create(PasswordOtpService::class.java)
    @Provides
    fun provideResetPasswordServicesV3(retrofit: Retrofit): OtpService2 =
        retrofit.create(OtpService2::class.java)

    /**
     * The PasswordStrengthViewModel made here is what provideLoginViewModel receives as
     * restorePasswordViewModel.
     */
    @Provides
    fun provideRestorePasswordViewModel(
        app: Application,
        scheduler: SchedulerProvider,
        resetPasswordServicesV2: PasswordOtpService,
    ): PasswordStrengthViewModel =
        PasswordStrengthViewModel(app, scheduler, resetPasswordServicesV2)


    /**
     * The registration form's view model, on the registration services of the injected Retrofit
     * (the V3 form and the V1 card services).
     */
    @Provides
    fun provideRegistrationViewModel2(
        app: Application,
        scheduler: SchedulerProvider,
        retrofit: Retrofit,
        baseSharedPrefs: BaseSharedPreferences,
        registerAnalytics: IRegisterAnalytics,
        authHelper: AuthenticationHelper
    ): registration.viewmodel.RegistrationViewModel2 =
        registration.viewmodel.RegistrationViewModel2(
            app, scheduler,
            retrofit.create(com.teldatec.identity.data.repository.registration.RegistrationServicesV3::class.java),
            retrofit.create(com.teldatec.identity.data.repository.registration.RegistrationServicesV1::class.java),
            baseSharedPrefs, registerAnalytics, authHelper
        )
}
