/*
 * Dagger factory for PdfLocalSource. get() resolves the SchedulerProvider and CPayApi providers
 * and passes them, scheduler first, to RepositoryModule.createProfileRepository via the static
 * provideProfileRepository. The module constructs a fresh PdfLocalSource per call and checkNotNull
 * rejects a null result, so each get() returns a new non-null instance.
 */
package network.di;

import com.cysanex.base.utils.SchedulerProvider;

import javax.inject.Provider;

import app.promotions.api.CPayApi;

import promotions.PdfLocalSource;

import static dagger.internal.Preconditions.checkNotNull;
import dagger.internal.Factory;

public final class ProfileRepositoryFactory implements Factory<PdfLocalSource> {
    private final RepositoryModule module;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<CPayApi> cPayApiProvider;

    public ProfileRepositoryFactory(RepositoryModule module, Provider<SchedulerProvider> schedulerProvider, Provider<CPayApi> cPayApiProvider) {
        this.module = module;
        this.schedulerProvider = schedulerProvider;
        this.cPayApiProvider = cPayApiProvider;
    }

    public static ProfileRepositoryFactory create(RepositoryModule module, Provider<SchedulerProvider> schedulerProvider, Provider<CPayApi> cPayApiProvider) {

        return new ProfileRepositoryFactory(module, schedulerProvider, cPayApiProvider);
    }

    public static PdfLocalSource provideProfileRepository(RepositoryModule module, SchedulerProvider schedulerProvider, CPayApi cPayApi) {

        return checkNotNull(module.createProfileRepository(schedulerProvider, cPayApi));
    }

    @Override
    public PdfLocalSource get() {
        // Both providers are consulted on every call, so their scopes decide whether the scheduler
        // and API are shared across instances.
        return provideProfileRepository(module, schedulerProvider.get(), cPayApiProvider.get());
    }
}
