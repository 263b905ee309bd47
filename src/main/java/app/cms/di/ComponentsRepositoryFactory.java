package app.cms.di;

import com.jalladex.persistence.data.cms.components.ComponentsDao;
import com.jalladex.persistence.data.cms.components.ComponentsRepository;

import inject.NonNullChecks;
import inject.SupplierFactory;

public final class ComponentsRepositoryFactory implements SupplierFactory<ComponentsRepository> {
  public static ComponentsRepository newInstance(CmsModule instance,
      ComponentsDao componentsDao) {
    // CmsModule.provideComponentsRepository builds the repository around the given DAO, and the
    // result passes NonNullChecks.checkNotNull.
    return NonNullChecks.checkNotNull(instance.provideComponentsRepository(componentsDao));
  }
}
