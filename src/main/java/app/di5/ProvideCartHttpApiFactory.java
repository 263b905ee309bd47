/*
 * Supplies a LoyaltyPointsApi: get() takes a Retrofit from its provider, and
 * ServiceModule.provideCartHttpApi asks it to create an implementation of that interface.
 * ProvideCartLocalRepoFactory takes this same type as a dependency.
 */
package app.di5;

import app.loyalty.api2.LoyaltyPointsApi;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ProvideCartHttpApiFactory implements Factory<LoyaltyPointsApi> {
    private final ServiceModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ProvideCartHttpApiFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static ProvideCartHttpApiFactory create(ServiceModule module,
                                                   Provider<Retrofit> retrofitProvider) {
        return new ProvideCartHttpApiFactory(module, retrofitProvider);
    }

    public static LoyaltyPointsApi provide(ServiceModule instance, Retrofit retrofit) {
        // A null from the module method becomes a NullPointerException instead of a null binding.
        return Preconditions.checkNotNullFromProvides(instance.provideCartHttpApi(retrofit));
    }

    @Override
    public LoyaltyPointsApi get() {
        return provide(module, retrofitProvider.get());
    }
}
