package lorletix.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new LorleTixRepositoryImpl (the paging and pass-through layer) on every get(), over the
 * remote wallet repository the provider gives.
 */
public final class LorleTixRepositoryImplFactory implements Factory<LorleTixRepositoryImpl> {
  private final Provider<lorletix.LorleTixRepositoryImpl> remoteRepositoryProvider;

  public LorleTixRepositoryImplFactory(Provider<lorletix.LorleTixRepositoryImpl> remoteRepositoryProvider) {
    this.remoteRepositoryProvider = remoteRepositoryProvider;
  }

  @Override
  public LorleTixRepositoryImpl get() {
    return newInstance(remoteRepositoryProvider.get());
  }

  public static LorleTixRepositoryImplFactory create(Provider<lorletix.LorleTixRepositoryImpl> remoteRepositoryProvider) {
    return new LorleTixRepositoryImplFactory(remoteRepositoryProvider);
  }

  public static LorleTixRepositoryImpl newInstance(lorletix.LorleTixRepository remoteRepository) {
    return new LorleTixRepositoryImpl(remoteRepository);
  }
}
