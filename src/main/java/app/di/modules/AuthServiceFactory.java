/*
 * Dagger-style factory for the token service. get() pulls Retrofit from the provider and hands it
 * to the static provide, which calls RepositoryModule.createAuthService. The constructor and
 * create only store the module and the provider, so nothing is built until get() runs.
 */
package app.di.modules;

import api.TokenService;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Returns RepositoryModule's TokenService built from Retrofit, null-checked.
 */
public final class AuthServiceFactory implements Factory<TokenService> {
    private final RepositoryModule repositoryModule;
    private final Provider<Retrofit> retrofitProvider;

    public AuthServiceFactory(RepositoryModule repositoryModule, Provider<Retrofit> retrofitProvider) {
        this.repositoryModule = repositoryModule;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public TokenService get() {
        // A fresh Retrofit lookup and a fresh module call happen on every get().
        return provide(repositoryModule, retrofitProvider.get());
    }

    public static AuthServiceFactory create(RepositoryModule repositoryModule, Provider<Retrofit> retrofitProvider) {
        return new AuthServiceFactory(repositoryModule, retrofitProvider);
    }

    public static TokenService provide(RepositoryModule repositoryModule, Retrofit retrofit) {
        return Preconditions.checkNotNull(repositoryModule.createAuthService(retrofit));
    }
}
