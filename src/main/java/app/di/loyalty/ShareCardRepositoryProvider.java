/*
 * Factory for ShareCardRepository, built from three ShareCardServices instances, V1, V2 and V3.
 * Each get takes them from separate providers and passes them to
 * LoyaltyCardModule.provideShareCardRepository; checkNotNull throws NullPointerException on a null
 * result. ShareCardServicesV1Provider, ShareCardServicesV2Provider and ShareCardServicesV3Provider
 * in this package each build one of those services from Retrofit, and the use-case factories here
 * take the resulting repository as an input.
 */
package app.di.loyalty;

import com.teldatec.identity.data.repository.loyaltycard.ShareCardRepository;
import com.teldatec.identity.data.repository.loyaltycard.ShareCardServices;

import dagger.internal.Factory;
import javax.inject.Provider;

import static dagger.internal.Preconditions.checkNotNull;

public final class ShareCardRepositoryProvider implements Factory<ShareCardRepository> {
    private final LoyaltyCardModule module;

    private final Provider<ShareCardServices> shareCardServicesV1Provider;

    private final Provider<ShareCardServices> shareCardServicesV2Provider;

    private final Provider<ShareCardServices> shareCardServicesV3Provider;

    /**
     * All three service providers have the same type, so the compiler accepts them in any order.
     * Keep the V1, V2, V3 order the same in this constructor, create, get and provideRepository.
     */
    public ShareCardRepositoryProvider(LoyaltyCardModule module, Provider<ShareCardServices> shareCardServicesV1Provider, Provider<ShareCardServices> shareCardServicesV2Provider, Provider<ShareCardServices> shareCardServicesV3Provider) {
        this.module = module;
        this.shareCardServicesV1Provider = shareCardServicesV1Provider;
        this.shareCardServicesV2Provider = shareCardServicesV2Provider;
        this.shareCardServicesV3Provider = shareCardServicesV3Provider;
    }

    @Override
    public ShareCardRepository get() {
        return provideRepository(module, shareCardServicesV1Provider.get(), shareCardServicesV2Provider.get(), shareCardServicesV3Provider.get());
    }

    public static ShareCardRepositoryProvider create(LoyaltyCardModule module, Provider<ShareCardServices> shareCardServicesV1Provider, Provider<ShareCardServices> shareCardServicesV2Provider, Provider<ShareCardServices> shareCardServicesV3Provider) {
        return new ShareCardRepositoryProvider(module, shareCardServicesV1Provider, shareCardServicesV2Provider, shareCardServicesV3Provider);
    }

    public static ShareCardRepository provideRepository(LoyaltyCardModule module, ShareCardServices shareCardServicesV1, ShareCardServices shareCardServicesV2, ShareCardServices shareCardServicesV3) {
        return checkNotNull(module.provideShareCardRepository(shareCardServicesV1, shareCardServicesV2, shareCardServicesV3));
    }
}
