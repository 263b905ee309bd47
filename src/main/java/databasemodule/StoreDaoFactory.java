/*
 * Lets the graph build a StoreDao. get() asks its provider for the database on each call and hands
 * it with the DaoModule to the static provide, which also works without a factory instance.
 */
package databasemodule;

import app.store.data.StoreDao;
import com.jalladex.carrefouruae.fendemex.data.models.database.FendeMexDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import fendemex.di.DaoModule;
import javax.inject.Provider;

/**
 * Supplies the store DAO of the database through DaoModule.provideStoreDao; each get() builds a new one.
 */
public final class StoreDaoFactory implements Factory<StoreDao> {
  private final DaoModule module;
  private final Provider<FendeMexDatabase> databaseProvider;

  public StoreDaoFactory(DaoModule module, Provider<FendeMexDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public StoreDao get() {
    // The database is requested anew on each call. The factory forwards it and keeps no reference
    // to it.
    return provide(module, databaseProvider.get());
  }

  public static StoreDaoFactory create(DaoModule module, Provider<FendeMexDatabase> databaseProvider) {
    return new StoreDaoFactory(module, databaseProvider);
  }

  public static StoreDao provide(DaoModule instance, FendeMexDatabase database) {
    // checkNotNullFromProvides throws if provideStoreDao returns null, so get() never returns a
    // null DAO.
    return Preconditions.checkNotNullFromProvides(instance.provideStoreDao(database));
  }
}
