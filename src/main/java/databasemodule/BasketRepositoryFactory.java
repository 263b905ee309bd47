/*
 * Lets the graph build a BasketRepository. get() asks its provider for the basket DAO on each call
 * and hands it with the RepositoryModule to the static provide, which also works without a factory
 * instance.
 */
package databasemodule;

import basket.BasketDao;
import basket.BasketRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import fendemex.di.RepositoryModule;
import javax.inject.Provider;

/**
 * Supplies the basket repository over its DAO through RepositoryModule.provideBasketRepository; each get() builds a new one.
 */
public final class BasketRepositoryFactory implements Factory<BasketRepository> {
  private final RepositoryModule module;
  private final Provider<BasketDao> basketDaoProvider;

  public BasketRepositoryFactory(RepositoryModule module, Provider<BasketDao> basketDaoProvider) {
    this.module = module;
    this.basketDaoProvider = basketDaoProvider;
  }

  @Override
  public BasketRepository get() {
    // The DAO is requested anew on each call. The factory only forwards it and keeps no reference
    // to it.
    return provide(module, basketDaoProvider.get());
  }

  public static BasketRepositoryFactory create(RepositoryModule module, Provider<BasketDao> basketDaoProvider) {
    return new BasketRepositoryFactory(module, basketDaoProvider);
  }

  public static BasketRepository provide(RepositoryModule instance, BasketDao basketDao) {
    // checkNotNullFromProvides throws if provideBasketRepository returns null, so get() never
    // returns a null repository.
    return Preconditions.checkNotNullFromProvides(instance.provideBasketRepository(basketDao));
  }
}
