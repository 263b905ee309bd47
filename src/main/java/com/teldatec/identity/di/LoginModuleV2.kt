/*
 * Creates the login feature's Retrofit services, repositories, use cases and analytics wrapper
 * from dependencies the caller supplies. Services come from retrofit.create and repositories wrap
 * those services. Use cases then take the repositories plus shared preferences, LoginModelsAdapter
 * or Auth0DataHelper, so objects must be built in that order. The only state is defaultCountryISO,
 * set at construction, and no method caches its result, so every call returns a fresh object.
 */
package com.teldatec.identity.di

import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.identity.data.Auth0DataHelper
import com.teldatec.identity.data.repository.country.IUserCountryRepository
import com.teldatec.identity.data.repository.country.UserCountryRepository
import com.teldatec.identity.data.repository.country.UserCountryService
import com.teldatec.identity.data.repository.login.auth.AuthRepository
import com.teldatec.identity.data.repository.login.auth.AuthService
import com.teldatec.identity.data.repository.login.auth.IAuthRepository
import com.teldatec.identity.data.repository.login.otp.IOtpRepository
import com.teldatec.identity.data.repository.login.otp.OtpRepository
import com.teldatec.identity.data.repository.login.otp.OtpService
import com.teldatec.identity.data.repository.registration.usecase.RegistrationValidationUseCase
import com.teldatec.identity.domain.login.models.login.LoginModelsAdapter
import com.teldatec.identity.ui.login.analytics.ILoginAnalytics
import com.teldatec.identity.ui.login.analytics.LoginFormAnalytics
import com.teldatec.identity.ui.registration.analytics.IRegisterAnalytics
import com.teldatec.identity.usecase.login.BioMetricLoginHelper
import com.teldatec.identity.usecase.login.LocalDataManager
import com.teldatec.identity.usecase.login.LoginLocalDataManagerImpl
import com.teldatec.identity.usecase.login.auth.FindCustomerUseCase
import com.teldatec.identity.usecase.login.auth.LogoutUseCase
import com.teldatec.identity.usecase.login.auth.OtpLoginUseCase
import com.teldatec.identity.usecase.login.auth.PasswordLoginUseCase
import com.teldatec.identity.usecase.login.auth.UpdateCountryOfOperationUseCase
import com.teldatec.identity.usecase.login.otp.SendOtpUseCase
import com.teldatec.identity.usecase.login.social_login.FacebookLoginUseCase
import retrofit2.Retrofit

/**
 * defaultCountryISO is fixed for this instance's lifetime and is read only by
 * getRegistrationValidationUseCase.
 */
class LoginModuleV2(
    val defaultCountryISO: String
) {
    /**
     * Wraps the login and registration analytics trackers together in one LoginFormAnalytics.
     */
    fun getLoginAnalytics(
        loginAnalytics: ILoginAnalytics,
        registrationAnalytics: IRegisterAnalytics,
    ): LoginFormAnalytics = LoginFormAnalytics(loginAnalytics, registrationAnalytics)

    /**
     * Wraps the Retrofit OtpService; the result is the IOtpRepository that getOtpUseCase expects.
     */
    fun getIOtpRepository(otpService: OtpService): IOtpRepository = OtpRepository(otpService)

    /**
     * Wraps AuthService; the resulting IAuthRepository feeds the OTP login, password login,
     * find-customer and logout use cases.
     */
    fun getAuthRepository(authService: AuthService): IAuthRepository = AuthRepository(authService)

    /**
     * Local storage backed by Auth0DataHelper and shared preferences; this LocalDataManager is
     * what getFaceLoginUseCase takes.
     */
    fun getLoginLocalDataManager(
        auth0DataHelper: Auth0DataHelper,
        baseSharedPreferences: BaseSharedPreferences
    ): LocalDataManager = LoginLocalDataManagerImpl(auth0DataHelper, baseSharedPreferences)

    /**
     * BioMetricLoginHelper is built from shared preferences alone, with no repository or service.
     */
    fun getBiometricUseCase(baseSharedPreferences: BaseSharedPreferences): BioMetricLoginHelper =
        BioMetricLoginHelper(baseSharedPreferences)


    fun getOtpUseCase(
        otpRepository: IOtpRepository,
        sharedPreferences: BaseSharedPreferences,
        loginModelsAdapter: LoginModelsAdapter
    ): SendOtpUseCase = SendOtpUseCase(otpRepository, loginModelsAdapter)

    /**
     * The OTP login, password login and find-customer use cases all take the same three
     * dependencies in the same constructor order.
     */
    fun getOtpLoginUseCase(
        authRepository: IAuthRepository,
        sharedPreferences: BaseSharedPreferences,
        loginModelsAdapter: LoginModelsAdapter
    ): OtpLoginUseCase =
        OtpLoginUseCase(authRepository, sharedPreferences, loginModelsAdapter)


    fun getPasswordLoginUseCase(
        authRepository: IAuthRepository,
        sharedPreferences: BaseSharedPreferences,
        loginModelsAdapter: LoginModelsAdapter
    ): PasswordLoginUseCase =
        PasswordLoginUseCase(authRepository, sharedPreferences, loginModelsAdapter)

    fun getFindCustomerUseCase(
        authRepository: IAuthRepository,
        sharedPreferences: BaseSharedPreferences,
        loginModelsAdapter: LoginModelsAdapter
    ): FindCustomerUseCase =
        FindCustomerUseCase(authRepository, sharedPreferences, loginModelsAdapter)

    /**
     * Every validation use case from one module instance shares the country code given to the
     * constructor.
     */
    fun getRegistrationValidationUseCase(): RegistrationValidationUseCase {
        return RegistrationValidationUseCase(defaultCountryISO)
    }

    /**
     * Logout gets both the remote auth repository and Auth0DataHelper, the same helper
     * getLoginLocalDataManager uses.
     */
    fun getLogoutUseCase(
        authRepository: IAuthRepository,
        auth0DataHelper: Auth0DataHelper
    ): LogoutUseCase {
        return LogoutUseCase(authRepository, auth0DataHelper)
    }

    fun getUpdateCountryOfOperationUseCase(
        authRepository: UserCountryRepository,
        sharedPreferences: BaseSharedPreferences
    ): UpdateCountryOfOperationUseCase {
        return UpdateCountryOfOperationUseCase(authRepository, sharedPreferences)
    }

    /**
     * Builds FacebookLoginUseCase from a LocalDataManager, such as the one
     * getLoginLocalDataManager returns.
     */
    fun getFaceLoginUseCase(localDataManager: LocalDataManager): FacebookLoginUseCase {
        return FacebookLoginUseCase(localDataManager)
    }

    /**
     * retrofit.create returns a proxy that implements the annotated interface, so the base URL,
     * client and converters all come from the Retrofit passed in, as for the other two services.
     */
    fun getOtpService(retrofit: Retrofit): OtpService {
        return retrofit.create(OtpService::class.java)
    }

    fun getAuthService(retrofit: Retrofit): AuthService {
        return retrofit.create(AuthService::class.java)
    }

    fun getUserCountryService(retrofit: Retrofit): UserCountryService {
        return retrofit.create(UserCountryService::class.java)
    }

    /**
     * Wraps UserCountryService behind the IUserCountryRepository interface.
     */
    fun getUserCountryRepository(userCountryService: UserCountryService): IUserCountryRepository {
        return UserCountryRepository(userCountryService)
    }
}
