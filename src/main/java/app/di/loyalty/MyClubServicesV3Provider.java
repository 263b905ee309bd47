/*
 * Factory for the V3 MyClubServices. Each get takes a Retrofit from its provider, passes it to
 * LoyaltyCardModule.provideMyClubServicesV3, and returns the result once checkNotNull has
 * confirmed it is not null.
 */
package app.di.loyalty;

import com.teldatec.identity.data.repository.loyaltycard.MyClubServices;

import dagger.internal.Factory;
import javax.inject.Provider;

import retrofit2.Retrofit;

import static dagger.internal.Preconditions.checkNotNull;

public final class MyClubServicesV3Provider implements Factory<MyClubServices> {
    private final LoyaltyCardModule module;

    private final Provider<Retrofit> retrofitProvider;

    public MyClubServicesV3Provider(LoyaltyCardModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public MyClubServices get() {
        return provideService(module, retrofitProvider.get());
    }

    public static MyClubServicesV3Provider create(LoyaltyCardModule module, Provider<Retrofit> retrofitProvider) {
        return new MyClubServicesV3Provider(module, retrofitProvider);
    }

    /**
     * The output shares the MyClubServices type with MyClubServicesV1Provider;
     * MyClubRepositoryProvider takes this kind of service as its second parameter, the one named
     * V3.
     */
    public static MyClubServices provideService(LoyaltyCardModule module, Retrofit retrofit) {
        return checkNotNull(module.provideMyClubServicesV3(retrofit));
    }
}
