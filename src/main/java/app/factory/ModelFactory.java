/*
 * Wraps a ZallaFenRepository in a ZallaFenRepositoryImpl for injection. The provider is stored at
 * construction and only consulted in get(), which hands its value to the static createModel.
 */
package app.factory;

import app.zallafen.ZallaFenRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Each get() builds a new ZallaFenRepositoryImpl around whatever the provider returns at that
 * moment. Nothing is cached here.
 */
public final class ModelFactory implements Factory<ZallaFenRepositoryImpl> {
    private final Provider<ZallaFenRepository> zallaFenRepositoryProvider;

    public ModelFactory(Provider<ZallaFenRepository> zallaFenRepositoryProvider) {
        this.zallaFenRepositoryProvider = zallaFenRepositoryProvider;
    }

    public static ModelFactory create(Provider<ZallaFenRepository> zallaFenRepositoryProvider) {
        return new ModelFactory(zallaFenRepositoryProvider);
    }

    /**
     * Static construction path for callers that hold the repository directly. Unlike the
     * module-backed factories, its result does not pass through checkNotNull.
     */
    public static ZallaFenRepositoryImpl createModel(ZallaFenRepository zallaFenRepository) {
        return new ZallaFenRepositoryImpl(zallaFenRepository);
    }

    @Override
    public ZallaFenRepositoryImpl get() {
        return createModel(zallaFenRepositoryProvider.get());
    }
}
