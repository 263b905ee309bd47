package app.di.modules;

import api.TokenService;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Returns RepositoryModule's TokenService built from Retrofit, null-checked.
 */
public final class AuthServiceFactory implements Factory<TokenService> {
    public static TokenService provide(RepositoryModule repositoryModule, Retrofit retrofit) {
        return Preconditions.checkNotNull(repositoryModule.createAuthService(retrofit));
    }
}
