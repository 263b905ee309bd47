package app.cms.di;

import com.jalladex.persistence.data.cms.components.ComponentsDao;
import com.jalladex.persistence.data.cms.components.ComponentsRepository;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ComponentsRepositoryFactory implements Factory<ComponentsRepository> {
  public static ComponentsRepository newInstance(CmsModule instance,
      ComponentsDao componentsDao) {
    // CmsModule.provideComponentsRepository builds the repository around the given DAO, and the
    // result passes Preconditions.checkNotNull.
    return Preconditions.checkNotNull(instance.provideComponentsRepository(componentsDao));
  }
}
