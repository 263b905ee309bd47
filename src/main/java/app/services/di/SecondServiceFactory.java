/*
 * Supplies PaymentV3Service by passing the Retrofit from its provider to
 * ServiceModule.provideMyAccountDetailsApi. Each get asks the provider and the module again.
 */
package app.services.di;

import javax.inject.Provider;

import app.di.base.PaymentV3Service;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SecondServiceFactory implements Factory<PaymentV3Service> {
    private final ServiceModule netModule;

    private final Provider<Retrofit> retrofitProvider;

    public SecondServiceFactory(ServiceModule netModule, Provider<Retrofit> retrofitProvider) {
        this.netModule = netModule;
        this.retrofitProvider = retrofitProvider;
    }

    public static SecondServiceFactory create(ServiceModule netModule, Provider<Retrofit> retrofitProvider) {
        return new SecondServiceFactory(netModule, retrofitProvider);
    }

    public static PaymentV3Service provideService(ServiceModule instance, Retrofit retrofit) {
        // A null from the module throws NullPointerException here; ServiceFactory follows the same
        // pattern but calls provideMyAccountApi.
        return Preconditions.checkNotNullFromProvides(instance.provideMyAccountDetailsApi(retrofit));
    }

    @Override
    public PaymentV3Service get() {
        return provideService(netModule, retrofitProvider.get());
    }
}
