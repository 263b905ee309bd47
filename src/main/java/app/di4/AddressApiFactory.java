/*
 * Supplies an AddressApi by passing the Retrofit from its provider to AddressModule.addressApi; a
 * null from the module makes checkNotNullFromProvides throw a NullPointerException instead of
 * handing null on.
 */
package app.di4;

import com.cysanex.base.feature.address.remote.AddressApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AddressApiFactory implements dagger.internal.Factory<AddressApi> {
    private final AddressModule module;

    private final Provider<Retrofit> retrofitProvider;

    public AddressApiFactory(AddressModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public AddressApi get() {
        // The Retrofit comes from whichever provider was wired in, and nine factories in this
        // package produce a Retrofit, so the wiring decides which configuration this API uses.
        return provideAddressApi(module, retrofitProvider.get());
    }

    public static AddressApiFactory create(AddressModule module,
            Provider<Retrofit> retrofitProvider) {
        return new AddressApiFactory(module, retrofitProvider);
    }

    public static AddressApi provideAddressApi(AddressModule instance, Retrofit retrofit) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.addressApi(retrofit));
    }
}
