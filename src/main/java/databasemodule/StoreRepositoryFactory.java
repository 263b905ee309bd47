/*
 * Lets the graph build a StoreRepository. get() asks its provider for the store DAO on each call
 * and passes it with the RepositoryModule to the static provide, which also works without a
 * factory instance.
 */
package databasemodule;

import app.store.data.StoreDao;
import app.store.data.StoreRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import fendemex.di.RepositoryModule;
import javax.inject.Provider;

/**
 * Supplies the store repository over its DAO through RepositoryModule.provideStoreRepository; each get() builds a new one.
 */
public final class StoreRepositoryFactory implements Factory<StoreRepository> {
  private final RepositoryModule module;
  private final Provider<StoreDao> storeDaoProvider;

  public StoreRepositoryFactory(RepositoryModule module, Provider<StoreDao> storeDaoProvider) {
    this.module = module;
    this.storeDaoProvider = storeDaoProvider;
  }

  @Override
  public StoreRepository get() {
    // The DAO is requested fresh on each call. This factory keeps no state except the module and
    // the provider.
    return provide(module, storeDaoProvider.get());
  }

  public static StoreRepositoryFactory create(RepositoryModule module, Provider<StoreDao> storeDaoProvider) {
    return new StoreRepositoryFactory(module, storeDaoProvider);
  }

  public static StoreRepository provide(RepositoryModule instance, StoreDao storeDao) {
    // checkNotNullFromProvides throws if provideStoreRepository returns null, so get() never
    // returns a null repository.
    return Preconditions.checkNotNullFromProvides(instance.provideStoreRepository(storeDao));
  }
}
