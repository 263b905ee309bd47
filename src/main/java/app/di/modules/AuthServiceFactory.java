package app.di.modules;

import api.AuthApi;

import retrofit2.Retrofit;

import inject.NonNullChecks;
import inject.SupplierFactory;

/**
 * Returns RepositoryModule's AuthApi built from Retrofit, null-checked.
 */
public final class AuthServiceFactory implements SupplierFactory<AuthApi> {
    public static AuthApi provide(RepositoryModule repositoryModule, Retrofit retrofit) {
        return NonNullChecks.checkNotNull(repositoryModule.createAuthService(retrofit));
    }
}
