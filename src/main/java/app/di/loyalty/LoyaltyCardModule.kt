/*
 * Builds the loyalty card object graph by hand, from Retrofit service proxies up through
 * repositories to use cases. Callers take the services first, pass them into the two repository
 * providers, and then hand those repositories, with shared preferences, to the use case providers.
 * The one constructor flag is forwarded to every use case that receives the share card repository,
 * and not to the generic offers one.
 */
package app.di.loyalty

import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.identity.data.repository.loyaltycard.MyClubRepository
import com.teldatec.identity.data.repository.loyaltycard.MyClubRepositoryImpl
import com.teldatec.identity.data.repository.loyaltycard.MyClubServices
import com.teldatec.identity.data.repository.loyaltycard.ShareCardRepository
import com.teldatec.identity.data.repository.loyaltycard.ShareCardRepositoryImpl
import com.teldatec.identity.data.repository.loyaltycard.ShareCardServices
import com.teldatec.identity.data.usecase.loyaltycard.HelpCenterUseCase
import com.teldatec.identity.data.usecase.loyaltycard.LoyaltyCardOffersUseCase
import com.teldatec.identity.data.usecase.loyaltycard.LoyaltyCardUseCaseImpl
import com.teldatec.identity.data.usecase.loyaltycard.LoyaltyCardUseCases
import com.teldatec.identity.data.usecase.loyaltycard.LoyaltyGenericOffersUseCase
import com.teldatec.identity.data.usecase.loyaltycard.SwitchLoyaltyOfferActivationUseCase

import retrofit2.Retrofit

/**
 * The flag is fixed at construction, so every use case built by one module instance receives the
 * same value.
 */
class LoyaltyCardModule(
    private val disableMyClubSSLPinning: Boolean
) {
    /**
     * The three share card providers have identical bodies; V1, V2 and V3 differ only by which
     * Retrofit instance the caller passes in.
     */
    fun provideShareCardServicesV1(retrofit: Retrofit): ShareCardServices =
        retrofit.create(ShareCardServices::class.java)

    fun provideShareCardServicesV2(retrofit: Retrofit): ShareCardServices =
        retrofit.create(ShareCardServices::class.java)

    fun provideShareCardServicesV3(retrofit: Retrofit): ShareCardServices =
        retrofit.create(ShareCardServices::class.java)

    /**
     * Like the share card providers, the V1 and V3 MyClub versions are told apart only by the
     * Retrofit argument.
     */
    fun provideMyClubServicesV1(retrofit: Retrofit): MyClubServices =
        retrofit.create(MyClubServices::class.java)

    fun provideMyClubServicesV3(retrofit: Retrofit): MyClubServices =
        retrofit.create(MyClubServices::class.java)

    /**
     * All three parameters share one type, so the compiler cannot catch a swapped argument; the
     * order V1, V2, V3 must match the constructor's order.
     */
    fun provideShareCardRepository(
        shareCardServicesV1: ShareCardServices,
        shareCardServicesV2: ShareCardServices,
        shareCardServicesV3: ShareCardServices,
    ): ShareCardRepository = ShareCardRepositoryImpl(shareCardServicesV1, shareCardServicesV2, shareCardServicesV3)

    /**
     * Both parameters are MyClubServices, so passing V3 as the first argument would compile and
     * silently swap the versions.
     */
    fun provideMyClubRepository(
        myClubServicesV1: MyClubServices,
        myClubServicesV3: MyClubServices
    ): MyClubRepository = MyClubRepositoryImpl(myClubServicesV1, myClubServicesV3)

    /**
     * The constructor takes the share card repository before the MyClub repository, the reverse of
     * this method's parameter order.
     */
    fun provideLoyaltyCardUseCases(
        myClubRepository: MyClubRepository,
        shareCardRepository: ShareCardRepository,
        sharedPreferences: BaseSharedPreferences
    ): LoyaltyCardUseCases = LoyaltyCardUseCaseImpl(
        shareCardRepository,
        myClubRepository,
        disableMyClubSSLPinning,
        sharedPreferences
    )

    /**
     * Built with the same four arguments, in the same order, as the general use cases above.
     */
    fun provideLoyaltyCardOffersUseCase(
        myClubRepository: MyClubRepository,
        shareCardRepository: ShareCardRepository,
        sharedPreferences: BaseSharedPreferences
    ): LoyaltyCardOffersUseCase = LoyaltyCardOffersUseCase(
        shareCardRepository,
        myClubRepository,
        disableMyClubSSLPinning,
        sharedPreferences
    )

    /**
     * Needs neither the share card repository nor the flag.
     */
    fun provideLoyaltyGenericOffersUseCase(
        myClubRepository: MyClubRepository,
        sharedPreferences: BaseSharedPreferences
    ): LoyaltyGenericOffersUseCase = LoyaltyGenericOffersUseCase(myClubRepository, sharedPreferences)

    /**
     * Uses only the share card repository, together with the flag and preferences.
     */
    fun provideHelpCenterUseCase(
        shareCardRepository: ShareCardRepository,
        sharedPreferences: BaseSharedPreferences
    ): HelpCenterUseCase = HelpCenterUseCase(shareCardRepository, disableMyClubSSLPinning, sharedPreferences)

    /**
     * Takes the same argument set and order as the offers use case.
     */
    fun provideSwitchLoyaltyOfferActivationUseCase(
        myClubRepository: MyClubRepository,
        shareCardRepository: ShareCardRepository,
        sharedPreferences: BaseSharedPreferences
    ): SwitchLoyaltyOfferActivationUseCase = SwitchLoyaltyOfferActivationUseCase(
        shareCardRepository,
        myClubRepository,
        disableMyClubSSLPinning,
        sharedPreferences
    )
}
