/*
 * Turns Retrofit instances, a Context and the application into the address feature's endpoints,
 * analytics and view models. The module holds no state. Every endpoint method asks the Retrofit it
 * is given for a proxy of one interface. The three view model methods take those endpoints, with
 * the application and schedulers, as parameters, so the graph must build the endpoints first.
 */
package app.di4

import android.app.Application
import android.content.Context
import app.analytics3.AreaLocationParamsProvider
import app.analytics3.AreaLocationProvider
import com.cysanex.base.feature.address.analytics.AddressAnalyticsImpl
import com.cysanex.base.feature.address.analytics.IAddressAnalytics
import com.cysanex.base.feature.address.remote.AddressApi
import com.cysanex.base.feature.address.remote.AddressPhoneNumberVerification
import com.cysanex.base.feature.address.remote.AddressVerifyOTPV3
import com.cysanex.base.feature.address.remote.CheckPhoneNumberStatusAPI
import com.cysanex.base.feature.address.remote.LocationApi
import com.cysanex.base.feature.address.remote.LoyaltyApi
import com.cysanex.base.feature.address.viewmodel.AddressOtpViewModel
import com.cysanex.base.feature.address.viewmodel.AddressViewModel
import com.cysanex.base.feature.cityarea.remote.DeliverAreaApiQatar
import com.cysanex.base.feature.cityarea.remote.DeliveryAreaApi
import com.cysanex.base.feature.cityarea.viewmodel.CityAreaViewModel
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import dagger.Module
import retrofit2.Retrofit

/**
 * The base graph's address bindings: the address, location, delivery-area, phone verification and
 * loyalty services on the Retrofit instances handed in, the address analytics, and the address,
 * address OTP and city/area view models built on them. Each method builds a new object.
 */
@Module
class AddressModule {

    /**
     * Requests go to the base URL of the Retrofit passed in, so the same method serves whichever
     * host that instance is set to.
     */
    fun addressApi(retrofit: Retrofit): AddressApi = retrofit.create(AddressApi::class.java)

    fun createLocationApi(retrofit: Retrofit): LocationApi = retrofit.create(LocationApi::class.java)

    fun checkPhoneNumberStatusApi(retrofit: Retrofit): CheckPhoneNumberStatusAPI =
        retrofit.create(CheckPhoneNumberStatusAPI::class.java)

    fun loyaltyApi(retrofit: Retrofit): LoyaltyApi = retrofit.create(LoyaltyApi::class.java)

    /**
     * Used only by addressOtpViewModel, together with verifyOtpApi.
     */
    fun phoneVerification(retrofit: Retrofit): AddressPhoneNumberVerification =
        retrofit.create(AddressPhoneNumberVerification::class.java)

    fun verifyOtpApi(retrofit: Retrofit): AddressVerifyOTPV3 = retrofit.create(AddressVerifyOTPV3::class.java)

    /**
     * createCityAreaViewModel takes this endpoint together with the Qatar one below.
     */
    fun provideDeliveryAreaApi(retrofit: Retrofit): DeliveryAreaApi = retrofit.create(DeliveryAreaApi::class.java)

    fun provideDeliverAreaApiQatar(retrofit: Retrofit): DeliverAreaApiQatar =
        retrofit.create(DeliverAreaApiQatar::class.java)

    /**
     * Every call makes a new analytics object on the given context.
     */
    fun addressAnalytics(context: Context): IAddressAnalytics = AddressAnalyticsImpl(context)

    /** The delivery area's location parameters that the address requests carry. */
    fun areaLocationProvider(): AreaLocationProvider = AreaLocationParamsProvider()

    /**
     * Combines five endpoints with the analytics and preferences. The arguments go to the
     * constructor in the same order as the parameters here, so reordering one list means
     * reordering the other.
     */
    fun addressViewModel(
        application: Application,
        schedulerProvider: SchedulerProvider,
        addressApi: AddressApi,
        locationApi: LocationApi,
        analytics: IAddressAnalytics,
        baseSharedPreferences: BaseSharedPreferences,
        phoneNumberStatusApi: CheckPhoneNumberStatusAPI,
        loyaltyApi: LoyaltyApi
    ): AddressViewModel = AddressViewModel(
        application, schedulerProvider, addressApi, locationApi, analytics, baseSharedPreferences,
        phoneNumberStatusApi, loyaltyApi
    )

    /**
     * The OTP screen needs only the phone verification and OTP check endpoints, not the address
     * service.
     */
    fun addressOtpViewModel(
        application: Application,
        schedulerProvider: SchedulerProvider,
        phoneVerification: AddressPhoneNumberVerification,
        verifyOtp: AddressVerifyOTPV3
    ): AddressOtpViewModel = AddressOtpViewModel(application, schedulerProvider, phoneVerification, verifyOtp)

    /**
     * Both delivery-area endpoints are passed in, so the graph must provide each of them even
     * where one country uses only one.
     */
    fun createCityAreaViewModel(
        application: Application,
        scheduler: SchedulerProvider,
        api: DeliveryAreaApi,
        apiQatar: DeliverAreaApiQatar
    ): CityAreaViewModel = CityAreaViewModel(application, scheduler, api, apiQatar)
}
