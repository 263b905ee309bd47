package app.cms.di;

import com.jalladex.persistence.AppDatabase;
import com.jalladex.persistence.data.cms.components.ComponentsDao;

import inject.NonNullChecks;
import inject.SupplierFactory;

public final class ComponentsDaoFactory implements SupplierFactory<ComponentsDao> {
  public static ComponentsDao newInstance(CmsModule instance,
      AppDatabase database) {
    // The DAO from CmsModule.provideComponentsDao passes through NonNullChecks.checkNotNull before
    // it is returned.
    return NonNullChecks.checkNotNull(instance.provideComponentsDao(database));
  }
}
