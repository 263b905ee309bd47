/*
 * Supplies a ComponentsDao by handing an AppDatabase to CmsModule.provideComponentsDao. The
 * factory keeps the module and a database provider and asks the provider for the database on every
 * get. The call then goes through the static newInstance, which code already holding a database
 * can call directly.
 */
package app.cms.di;

import com.jalladex.persistence.AppDatabase;
import com.jalladex.persistence.data.cms.components.ComponentsDao;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ComponentsDaoFactory implements Factory<ComponentsDao> {
  private final CmsModule instance;
  private final Provider<AppDatabase> databaseProvider;

  public ComponentsDaoFactory(CmsModule instance, Provider<AppDatabase> databaseProvider) {
    this.instance = instance;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ComponentsDao get() {
    // The database is fetched again on each call. Whether one instance is shared is up to that
    // provider.
    return newInstance(instance, databaseProvider.get());
  }

  public static ComponentsDaoFactory create(CmsModule instance, Provider<AppDatabase> databaseProvider) {
    return new ComponentsDaoFactory(instance, databaseProvider);
  }

  public static ComponentsDao newInstance(CmsModule instance,
      AppDatabase database) {
    // The DAO from CmsModule.provideComponentsDao passes through Preconditions.checkNotNull before
    // it is returned.
    return Preconditions.checkNotNull(instance.provideComponentsDao(database));
  }
}
