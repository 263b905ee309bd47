/*
 * Turns a single Retrofit into client interfaces. Every method calls retrofit.create with one
 * interface class, so each API gets whatever configuration the Retrofit passed to it has.
 */
package app.di3;

import api.AddressApi2;
import api.AddressApi3;
import api.NotifyMeApi;
import api.PhoneNumberApi;
import app.deliveryslot.api.DeliverySlotApi;
import subscription.api.SubscriptionApi;
import retrofit2.Retrofit;

public class ApiServiceModule {

    /**
     * Only this method is public; the others are package-private and reachable only from app.di3.
     */
    public AddressApi3 provideAddressApi3(Retrofit retrofit) {
        return retrofit.create(AddressApi3.class);
    }

    AddressApi2 provideAddressApi2(Retrofit retrofit) {
        return retrofit.create(AddressApi2.class);
    }

    PhoneNumberApi providePhoneNumberApi(Retrofit retrofit) {
        return retrofit.create(PhoneNumberApi.class);
    }

    DeliverySlotApi provideDeliverySlotApi(Retrofit retrofit) {
        return retrofit.create(DeliverySlotApi.class);
    }

    /**
     * Same body as provideDeliverySlotApi; any difference between the two results comes only from
     * the Retrofit each caller passes in.
     */
    DeliverySlotApi provideSecondDeliverySlotApi(Retrofit retrofit) {
        return retrofit.create(DeliverySlotApi.class);
    }

    SubscriptionApi provideSubscriptionApi(Retrofit retrofit) {
        return retrofit.create(SubscriptionApi.class);
    }

    NotifyMeApi provideNotifyMeApi(Retrofit retrofit) {
        return retrofit.create(NotifyMeApi.class);
    }

}
