/*
 * Dagger factory producing a PdfMapper. get() fetches a SchedulerProvider and a CPayApi from their
 * providers, in that order, and passes them to RepositoryModule.createAddressRepository.
 * checkNotNull turns a null module result into an exception rather than an injected null. Nothing
 * is cached, so each get() builds a new object.
 */
package network.di;

import com.cysanex.base.utils.SchedulerProvider;

import javax.inject.Provider;

import app.promotions.api.CPayApi;

import promotions.PdfMapper;

import static dagger.internal.Preconditions.checkNotNull;
import dagger.internal.Factory;

public final class AddressRepositoryFactory implements Factory<PdfMapper> {
    private final RepositoryModule module;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<CPayApi> cPayApiProvider;

    public AddressRepositoryFactory(RepositoryModule module, Provider<SchedulerProvider> schedulerProvider, Provider<CPayApi> cPayApiProvider) {
        this.module = module;
        this.schedulerProvider = schedulerProvider;
        this.cPayApiProvider = cPayApiProvider;
    }

    public static AddressRepositoryFactory create(RepositoryModule module, Provider<SchedulerProvider> schedulerProvider, Provider<CPayApi> cPayApiProvider) {

        return new AddressRepositoryFactory(module, schedulerProvider, cPayApiProvider);
    }

    public static PdfMapper provideAddressRepository(RepositoryModule module, SchedulerProvider schedulerProvider, CPayApi cPayApi) {

        return checkNotNull(module.createAddressRepository(schedulerProvider, cPayApi));
    }

    @Override
    public PdfMapper get() {
        // The providers are asked afresh on each call, so their own scoping decides whether these
        // dependencies are shared.
        return provideAddressRepository(module, schedulerProvider.get(), cPayApiProvider.get());
    }
}
