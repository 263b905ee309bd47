/*
 * Supplies a LoyaltyApi by passing the Retrofit from its provider to AddressModule.loyaltyApi, and
 * rejects a null result; AddressViewModelProviderFactory takes this type as its last input.
 */
package app.di4;

import com.cysanex.base.feature.address.remote.LoyaltyApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LoyaltyApiFactory implements dagger.internal.Factory<LoyaltyApi> {
    private final AddressModule module;

    private final Provider<Retrofit> retrofitProvider;

    public LoyaltyApiFactory(AddressModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public LoyaltyApi get() {
        // The Retrofit is resolved on each call, so this factory follows whatever scoping the
        // injected Retrofit provider has.
        return provideLoyaltyApi(module, retrofitProvider.get());
    }

    public static LoyaltyApiFactory create(AddressModule module,
            Provider<Retrofit> retrofitProvider) {
        return new LoyaltyApiFactory(module, retrofitProvider);
    }

    public static LoyaltyApi provideLoyaltyApi(AddressModule instance, Retrofit retrofit) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.loyaltyApi(retrofit));
    }
}
