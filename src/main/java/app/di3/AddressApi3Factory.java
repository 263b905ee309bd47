/*
 * Supplies an AddressApi3 for injection. get() pulls a Retrofit from its provider and hands it,
 * with the stored ApiServiceModule, to the static provideAddressApi3, where the module turns it
 * into the API.
 */
package app.di3;

import api.AddressApi3;
import retrofit2.Retrofit;

import javax.inject.Provider;

public final class AddressApi3Factory implements dagger.internal.Factory<AddressApi3> {
    private final ApiServiceModule module;

    private final Provider<Retrofit> retrofitProvider;

    public AddressApi3Factory(ApiServiceModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static AddressApi3Factory create(ApiServiceModule module,
            Provider<Retrofit> retrofitProvider) {
        return new AddressApi3Factory(module, retrofitProvider);
    }

    public static AddressApi3 provideAddressApi3(ApiServiceModule instance, Retrofit retrofit) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null, so a
        // null never reaches the caller as a value.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAddressApi3(retrofit));
    }

    @Override
    public AddressApi3 get() {
        return provideAddressApi3(module, retrofitProvider.get());
    }
}
