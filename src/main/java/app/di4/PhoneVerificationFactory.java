/*
 * Supplies an AddressPhoneNumberVerification client by passing the Retrofit from its provider to
 * AddressModule.phoneVerification; AddressOtpViewModelFactory in this package takes this type as
 * its third input.
 */
package app.di4;

import com.cysanex.base.feature.address.remote.AddressPhoneNumberVerification;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PhoneVerificationFactory implements dagger.internal.Factory<AddressPhoneNumberVerification> {
    private final AddressModule module;

    private final Provider<Retrofit> retrofitProvider;

    public PhoneVerificationFactory(AddressModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public AddressPhoneNumberVerification get() {
        return providePhoneVerification(module, retrofitProvider.get());
    }

    public static PhoneVerificationFactory create(AddressModule module,
            Provider<Retrofit> retrofitProvider) {
        return new PhoneVerificationFactory(module, retrofitProvider);
    }

    public static AddressPhoneNumberVerification providePhoneVerification(AddressModule instance,
            Retrofit retrofit) {
        // checkNotNullFromProvides throws a NullPointerException if phoneVerification returns
        // null, so the OTP view model is never built around a missing client.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.phoneVerification(retrofit));
    }
}
