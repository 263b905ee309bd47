/*
 * Factory for the V1 MyClubServices. Each get takes a Retrofit from its provider and calls
 * LoyaltyCardModule.provideMyClubServicesV1 with it; checkNotNull throws NullPointerException if
 * that returns null.
 */
package app.di.loyalty;

import com.teldatec.identity.data.repository.loyaltycard.MyClubServices;

import dagger.internal.Factory;
import javax.inject.Provider;

import retrofit2.Retrofit;

import static dagger.internal.Preconditions.checkNotNull;

public final class MyClubServicesV1Provider implements Factory<MyClubServices> {
    private final LoyaltyCardModule module;

    private final Provider<Retrofit> retrofitProvider;

    public MyClubServicesV1Provider(LoyaltyCardModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public MyClubServices get() {
        return provideService(module, retrofitProvider.get());
    }

    public static MyClubServicesV1Provider create(LoyaltyCardModule module, Provider<Retrofit> retrofitProvider) {
        return new MyClubServicesV1Provider(module, retrofitProvider);
    }

    /**
     * The V3 factory differs only in calling provideMyClubServicesV3. Both return MyClubServices,
     * so which one a caller receives depends only on which factory it was given.
     */
    public static MyClubServices provideService(LoyaltyCardModule module, Retrofit retrofit) {
        return checkNotNull(module.provideMyClubServicesV1(retrofit));
    }
}
