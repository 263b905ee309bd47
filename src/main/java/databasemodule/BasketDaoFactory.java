/*
 * Lets the graph build a BasketDao. get() asks its provider for the database on each call and
 * passes it with the DaoModule to the static provide. A plain create method stands in for the
 * constructor.
 */
package databasemodule;

import basket.BasketDao;
import com.jalladex.carrefouruae.fendemex.data.models.database.FendeMexDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import fendemex.di.DaoModule;
import javax.inject.Provider;

/**
 * Supplies the basket DAO of the database through DaoModule.provideBasketDao; each get() builds a new one.
 */
public final class BasketDaoFactory implements Factory<BasketDao> {
  private final DaoModule module;
  private final Provider<FendeMexDatabase> databaseProvider;

  public BasketDaoFactory(DaoModule module, Provider<FendeMexDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public BasketDao get() {
    // The database comes from its provider fresh on each call. Whether that is the same instance
    // each time is up to that provider.
    return provide(module, databaseProvider.get());
  }

  public static BasketDaoFactory create(DaoModule module, Provider<FendeMexDatabase> databaseProvider) {
    return new BasketDaoFactory(module, databaseProvider);
  }

  public static BasketDao provide(DaoModule instance, FendeMexDatabase database) {
    // checkNotNullFromProvides throws if provideBasketDao returns null, so get() never returns a
    // null DAO.
    return Preconditions.checkNotNullFromProvides(instance.provideBasketDao(database));
  }
}
