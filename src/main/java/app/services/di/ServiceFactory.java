/*
 * Supplies PaymentService by passing the Retrofit from its provider to
 * ServiceModule.provideMyAccountApi, with a fresh provider and module call on every get.
 */
package app.services.di;

import javax.inject.Provider;

import app.di.base.PaymentService;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ServiceFactory implements Factory<PaymentService> {
    private final ServiceModule netModule;

    private final Provider<Retrofit> retrofitProvider;

    public ServiceFactory(ServiceModule netModule, Provider<Retrofit> retrofitProvider) {
        this.netModule = netModule;
        this.retrofitProvider = retrofitProvider;
    }

    public static ServiceFactory create(ServiceModule netModule, Provider<Retrofit> retrofitProvider) {
        return new ServiceFactory(netModule, retrofitProvider);
    }

    public static PaymentService provideService(ServiceModule instance, Retrofit retrofit) {
        // checkNotNullFromProvides turns a null module result into a NullPointerException before
        // it reaches the caller.
        return Preconditions.checkNotNullFromProvides(instance.provideMyAccountApi(retrofit));
    }

    @Override
    public PaymentService get() {
        return provideService(netModule, retrofitProvider.get());
    }
}
