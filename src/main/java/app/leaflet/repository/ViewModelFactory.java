package app.leaflet.repository;

import app.leaflet.remote.GiftCardRepository;

import javax.inject.Provider;

import tk0.d_2;

/**
 * Each get() asks the provider for a fresh GiftCardRepository and builds a new
 * LeafletRepositoryImpl, so no instance is cached here.
 */
public final class ViewModelFactory implements d_2<LeafletRepositoryImpl> {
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
