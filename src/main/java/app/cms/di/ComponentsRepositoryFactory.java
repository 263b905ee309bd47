/*
 * Turns a ComponentsDao into a ComponentsRepository through CmsModule.provideComponentsRepository.
 * It sits between ComponentsDaoFactory, which yields the DAO type it needs, and CmsServiceFactory,
 * which takes a ComponentsRepository. get asks the DAO provider again on each call and passes the
 * DAO, with the stored module, to newInstance.
 */
package app.cms.di;

import com.jalladex.persistence.data.cms.components.ComponentsDao;
import com.jalladex.persistence.data.cms.components.ComponentsRepository;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ComponentsRepositoryFactory implements Factory<ComponentsRepository> {
  private final CmsModule instance;
  private final Provider<ComponentsDao> componentsDaoProvider;

  public ComponentsRepositoryFactory(CmsModule instance, Provider<ComponentsDao> componentsDaoProvider) {
    this.instance = instance;
    this.componentsDaoProvider = componentsDaoProvider;
  }

  @Override
  public ComponentsRepository get() {
    // If the DAO provider throws, the module is not called.
    return newInstance(instance, componentsDaoProvider.get());
  }

  public static ComponentsRepositoryFactory create(CmsModule instance, Provider<ComponentsDao> componentsDaoProvider) {
    return new ComponentsRepositoryFactory(instance, componentsDaoProvider);
  }

  public static ComponentsRepository newInstance(CmsModule instance,
      ComponentsDao componentsDao) {
    // CmsModule.provideComponentsRepository builds the repository around the given DAO, and the
    // result passes Preconditions.checkNotNull.
    return Preconditions.checkNotNull(instance.provideComponentsRepository(componentsDao));
  }
}
