/*
 * Builds the registration chain, in which a Retrofit-backed NewRegistrationServices feeds
 * RegistrationRepository, and both use cases take that repository as their
 * IRegistrationRepository. The class holds no state and each call returns a new instance. The
 * service must therefore exist before the repository, and the repository before either use case.
 */
package com.teldatec.identity.di

import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.PhoneNumberRepo
import com.teldatec.identity.data.login.AuthenticationHelper
import com.teldatec.identity.data.registration.GetCustomerCheckUseCase
import com.teldatec.identity.data.registration.PostRegisterUseCase
import com.teldatec.identity.data.repository.registration.IRegistrationRepository
import com.teldatec.identity.data.repository.registration.NewRegistrationServices
import com.teldatec.identity.data.repository.registration.RegistrationRepository
import retrofit2.Retrofit

class RegistrationModuleV2 {

    fun getCustomerCheckUseCase(registrationRepository: IRegistrationRepository): GetCustomerCheckUseCase {
        return GetCustomerCheckUseCase(registrationRepository)
    }

    fun getRegistrationRepository(registrationService: NewRegistrationServices): IRegistrationRepository {
        return RegistrationRepository(registrationService)
    }

    /**
     * retrofit.create returns a proxy of the annotated interface, configured by the Retrofit
     * instance passed in.
     */
    fun getRegistrationService(retrofit: Retrofit): NewRegistrationServices {
        return retrofit.create(NewRegistrationServices::class.java)
    }

    /**
     * Beyond the repository, registration needs the phone number repo, authentication helper and
     * shared preferences, passed through in that order.
     */
    fun postRegisterUseCase(
        registrationRepository: IRegistrationRepository,
        phoneNumberRepo: PhoneNumberRepo,
        authenticationHelper: AuthenticationHelper,
        baseSharedPreferences: BaseSharedPreferences
    ): PostRegisterUseCase {
        return PostRegisterUseCase(
            registrationRepository,
            phoneNumberRepo,
            authenticationHelper,
            baseSharedPreferences
        )
    }
}
