/*
 * Supplies the OAuthTokenApi, a type that CoreModuleFactory also takes as an input. get() resolves
 * Retrofit lazily and passes it through provide to ServiceModule.provideOAuthTokenApi, where
 * checkNotNull rejects a null result with a NullPointerException.
 */
package app.di.modules;

import javax.inject.Provider;

import retrofit2.Retrofit;

import api.OAuthTokenApi;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ClientServiceFactory implements Factory<OAuthTokenApi> {
    private final ServiceModule serviceModule;

    private final Provider<Retrofit> retrofitProvider;

    public ClientServiceFactory(ServiceModule serviceModule, Provider<Retrofit> retrofitProvider) {
        this.serviceModule = serviceModule;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public OAuthTokenApi get() {
        return provide(serviceModule, retrofitProvider.get());
    }

    public static OAuthTokenApi provide(ServiceModule serviceModule, Retrofit retrofit) {
        return Preconditions.checkNotNull(serviceModule.provideOAuthTokenApi(retrofit));
    }

    /**
     * Only stores its arguments; neither the module nor the provider is touched until get().
     */
    public static ClientServiceFactory create(ServiceModule serviceModule, Provider<Retrofit> retrofitProvider) {
        return new ClientServiceFactory(serviceModule, retrofitProvider);
    }
}
