/*
 * Factory for the V3 ShareCardServices. Each get takes a Retrofit from its provider, passes it to
 * LoyaltyCardModule.provideShareCardServicesV3, and returns the result once checkNotNull has ruled
 * out null.
 */
package app.di.loyalty;

import com.teldatec.identity.data.repository.loyaltycard.ShareCardServices;

import dagger.internal.Factory;
import javax.inject.Provider;

import retrofit2.Retrofit;

import static dagger.internal.Preconditions.checkNotNull;

public final class ShareCardServicesV3Provider implements Factory<ShareCardServices> {
    private final LoyaltyCardModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ShareCardServicesV3Provider(LoyaltyCardModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ShareCardServices get() {
        return provideService(module, retrofitProvider.get());
    }

    public static ShareCardServicesV3Provider create(LoyaltyCardModule module, Provider<Retrofit> retrofitProvider) {
        return new ShareCardServicesV3Provider(module, retrofitProvider);
    }

    /**
     * The output shares the ShareCardServices type with the V1 and V2 factories;
     * ShareCardRepositoryProvider takes this one as its third and last service input.
     */
    public static ShareCardServices provideService(LoyaltyCardModule module, Retrofit retrofit) {
        return checkNotNull(module.provideShareCardServicesV3(retrofit));
    }
}
