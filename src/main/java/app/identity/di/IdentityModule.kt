/*
 * Builds the identity profile objects by hand, in a fixed order. Retrofit instances become the
 * three profile service interfaces, those three services build a UserProfileRepository, the
 * repository and shared preferences build the profile use cases, and the use cases build
 * UserProfileViewModel. No method keeps state or caches, so each call returns a new object and the
 * caller must supply every dependency. Which Retrofit goes to which service is the caller's
 * choice; the parameter names are only labels.
 */
package app.identity.di

import api.ProfileApi
import app.userprofile.UserProfileViewModel
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.identity.data.repository.profile.IUserProfileRepository
import com.teldatec.identity.data.repository.profile.UserProfileRepository
import com.teldatec.identity.data.repository.profile.UserProfileService
import com.teldatec.identity.data.repository.profile.UserProfileServiceV2
import com.teldatec.identity.data.repository.profile.UserProfileServiceV3
import com.teldatec.identity.domain.profile.GetProfileUseCase
import com.teldatec.identity.domain.profile.UpdateProfileUseCase
import com.teldatec.identity.domain.profile.UpdateUserPhoneNumberUseCase
import retrofit2.Retrofit

class IdentityModule {

    fun provideGetProfileUseCase(
        repository: IUserProfileRepository,
        baseSharedPreferences: BaseSharedPreferences
    ): GetProfileUseCase =  GetProfileUseCase(repository, baseSharedPreferences)

    fun provideUpdateProfileUseCase(userProfileRepository: IUserProfileRepository,
                                    baseSharedPreferences: BaseSharedPreferences
    ): UpdateProfileUseCase = UpdateProfileUseCase(userProfileRepository, baseSharedPreferences)

    fun provideUpdatePhoneUseCase( iUserProfileRepository: IUserProfileRepository,
                                    baseSharedPreferences: BaseSharedPreferences
    ): UpdateUserPhoneNumberUseCase = UpdateUserPhoneNumberUseCase(iUserProfileRepository)


    /**
     * Retrofit.create returns a proxy that implements the annotated interface using this
     * Retrofit's base URL and converters.
     */
    fun provideUserProfileService(
        retrofitV1: Retrofit
    ): UserProfileService = retrofitV1.create(UserProfileService::class.java)

    fun provideUserProfileServiceV2(
        retrofitV2: Retrofit
    ): UserProfileServiceV2 = retrofitV2.create(UserProfileServiceV2::class.java)


    fun provideUserProfileServiceV3(
        retrofitV2: Retrofit
    ): UserProfileServiceV3 = retrofitV2.create(UserProfileServiceV3::class.java)

    fun provideAddressApi(
        retrofitV1: Retrofit
    ): ProfileApi = retrofitV1.create(ProfileApi::class.java)

    /**
     * Builds a UserProfileViewModel directly from the three use cases and the preferences; a new
     * instance comes back on every call.
     */
    fun provideProfileViewModelFactory(
        getProfileUseCase: GetProfileUseCase,
        updateProfileUseCase: UpdateProfileUseCase,
        updateUserPhoneNumberUseCase: UpdateUserPhoneNumberUseCase,
        baseSharedPreferences: BaseSharedPreferences
    ): UserProfileViewModel {
        return UserProfileViewModel(getProfileUseCase, updateProfileUseCase, updateUserPhoneNumberUseCase, baseSharedPreferences)
    }

    /**
     * Takes the three services in V1, V2, V3 order and passes them to UserProfileRepository in
     * that order, returned under the interface type.
     */
    fun provideUserProfileRepository(
        serviceV1: UserProfileService,
        serviceV2: UserProfileServiceV2,
        serviceV3: UserProfileServiceV3,
    ): IUserProfileRepository {
        return UserProfileRepository(serviceV1, serviceV2, serviceV3)
    }

}
