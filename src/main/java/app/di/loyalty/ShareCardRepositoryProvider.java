package app.di.loyalty;

import com.teldatec.identity.data.repository.loyaltycard.ShareCardRepository;
import com.teldatec.identity.data.repository.loyaltycard.ShareCardServices;

import dagger.internal.Factory;

import static dagger.internal.Preconditions.checkNotNull;

public final class ShareCardRepositoryProvider implements Factory<ShareCardRepository> {
    /**
     * Three services of one type are passed by position as V1, V2, V3. Swapping any two would
     * still compile.
     */
    public static ShareCardRepository provideRepository(LoyaltyCardModule module, ShareCardServices shareCardServicesV1, ShareCardServices shareCardServicesV2, ShareCardServices shareCardServicesV3) {
        return checkNotNull(module.provideShareCardRepository(shareCardServicesV1, shareCardServicesV2, shareCardServicesV3));
    }
}
