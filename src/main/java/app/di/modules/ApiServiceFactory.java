package app.di.modules;

import javax.inject.Provider;

import retrofit2.Retrofit;

import cart.tracking.CartTrackingApi;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ApiServiceFactory implements Factory<CartTrackingApi> {
    private final ServiceModule serviceModule;

    private final Provider<Retrofit> retrofitProvider;

    public ApiServiceFactory(ServiceModule serviceModule, Provider<Retrofit> retrofitProvider) {
        this.serviceModule = serviceModule;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public CartTrackingApi get() {
        // Retrofit is resolved on every call, so each get() asks the module again, and this class
        // keeps no instance of its own.
        return provide(serviceModule, retrofitProvider.get());
    }

    public static CartTrackingApi provide(ServiceModule serviceModule, Retrofit retrofit) {
        return Preconditions.checkNotNull(serviceModule.provideCartTrackingApi(retrofit));
    }

    public static ApiServiceFactory create(ServiceModule serviceModule, Provider<Retrofit> retrofitProvider) {
        return new ApiServiceFactory(serviceModule, retrofitProvider);
    }
}
