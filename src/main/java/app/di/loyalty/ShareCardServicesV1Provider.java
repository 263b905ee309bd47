/*
 * Factory for the V1 ShareCardServices. Each get takes a Retrofit from its provider, passes it to
 * LoyaltyCardModule.provideShareCardServicesV1, and returns the result after checkNotNull, which
 * throws NullPointerException on null.
 */
package app.di.loyalty;

import com.teldatec.identity.data.repository.loyaltycard.ShareCardServices;

import dagger.internal.Factory;
import javax.inject.Provider;

import retrofit2.Retrofit;

import static dagger.internal.Preconditions.checkNotNull;

public final class ShareCardServicesV1Provider implements Factory<ShareCardServices> {
    private final LoyaltyCardModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ShareCardServicesV1Provider(LoyaltyCardModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ShareCardServices get() {
        return provideService(module, retrofitProvider.get());
    }

    public static ShareCardServicesV1Provider create(LoyaltyCardModule module, Provider<Retrofit> retrofitProvider) {
        return new ShareCardServicesV1Provider(module, retrofitProvider);
    }

    /**
     * The output type is shared with the V2 and V3 factories; ShareCardRepositoryProvider takes
     * this one as its first service input.
     */
    public static ShareCardServices provideService(LoyaltyCardModule module, Retrofit retrofit) {
        return checkNotNull(module.provideShareCardServicesV1(retrofit));
    }
}
