/*
 * Supplies an AddressVerifyOTPV3 client by passing the Retrofit from its provider to
 * AddressModule.verifyOtpApi; AddressOtpViewModelFactory in this package takes this type as its
 * fourth input.
 */
package app.di4;

import com.cysanex.base.feature.address.remote.AddressVerifyOTPV3;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class VerifyOtpApiFactory implements dagger.internal.Factory<AddressVerifyOTPV3> {
    private final AddressModule module;

    private final Provider<Retrofit> retrofitProvider;

    public VerifyOtpApiFactory(AddressModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public AddressVerifyOTPV3 get() {
        return provideVerifyOtpApi(module, retrofitProvider.get());
    }

    public static VerifyOtpApiFactory create(AddressModule module,
            Provider<Retrofit> retrofitProvider) {
        return new VerifyOtpApiFactory(module, retrofitProvider);
    }

    public static AddressVerifyOTPV3 provideVerifyOtpApi(AddressModule instance, Retrofit retrofit) {
        // A null from verifyOtpApi makes checkNotNullFromProvides throw NullPointerException, so
        // callers of get() never receive null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.verifyOtpApi(retrofit));
    }
}
