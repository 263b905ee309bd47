/*
 * Builds LeafletRepositoryImpl instances for dependency injection: get() asks the held provider
 * for a GiftCardRepository on each call and hands it to the static newInstance, which callers can
 * also use directly without a provider.
 */
package app.leaflet.repository;

import app.leaflet.remote.GiftCardRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ViewModelFactory implements Factory<LeafletRepositoryImpl> {
    private final Provider<GiftCardRepository> provider;

    public ViewModelFactory(Provider<GiftCardRepository> provider) {
        this.provider = provider;
    }

    public static ViewModelFactory create(Provider<GiftCardRepository> provider) {
        return new ViewModelFactory(provider);
    }

    public static LeafletRepositoryImpl newInstance(GiftCardRepository remoteDataSource) {
        return new LeafletRepositoryImpl(remoteDataSource);
    }

    @Override
    public LeafletRepositoryImpl get() {
        return newInstance(this.provider.get());
    }
}
