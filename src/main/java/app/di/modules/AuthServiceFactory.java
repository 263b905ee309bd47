package app.di.modules;

import api.AuthApi;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Returns RepositoryModule's AuthApi built from Retrofit, null-checked.
 */
public final class AuthServiceFactory implements Factory<AuthApi> {
    public static AuthApi provide(RepositoryModule repositoryModule, Retrofit retrofit) {
        return Preconditions.checkNotNull(repositoryModule.createAuthService(retrofit));
    }
}
