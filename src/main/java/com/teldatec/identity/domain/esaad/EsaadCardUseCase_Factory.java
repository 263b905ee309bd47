/*
 * Supplies an EsaadCardUseCase to Dagger from a single EsaadCardRepository provider. get fetches
 * the repository and passes it to newInstance, which calls the EsaadCardUseCase constructor.
 */
package com.teldatec.identity.domain.esaad;

import com.teldatec.identity.data.repository.esaad.EsaadCardRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds EsaadCardUseCase by calling its constructor directly rather than through a module, so
 * nothing here passes through Preconditions.checkNotNullFromProvides.
 */
public final class EsaadCardUseCase_Factory implements Factory<EsaadCardUseCase> {
    private final Provider<EsaadCardRepository> repositoryProvider;

    public EsaadCardUseCase_Factory(Provider<EsaadCardRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static EsaadCardUseCase_Factory create(
            Provider<EsaadCardRepository> repositoryProvider) {
        return new EsaadCardUseCase_Factory(repositoryProvider);
    }

    /**
     * Static entry point for callers that already hold a repository; it builds a new use case on
     * every call.
     */
    public static EsaadCardUseCase newInstance(EsaadCardRepository repository) {
        return new EsaadCardUseCase(repository);
    }

    @Override
    public EsaadCardUseCase get() {
        // The repository is resolved on each get, so each returned use case may wrap a different
        // repository instance if the provider hands out new ones.
        return newInstance(repositoryProvider.get());
    }
}
