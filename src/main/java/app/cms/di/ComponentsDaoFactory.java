package app.cms.di;

import com.jalladex.persistence.AppDatabase;
import com.jalladex.persistence.data.cms.components.ComponentsDao;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ComponentsDaoFactory implements Factory<ComponentsDao> {
  public static ComponentsDao newInstance(CmsModule instance,
      AppDatabase database) {
    // The DAO from CmsModule.provideComponentsDao passes through Preconditions.checkNotNull before
    // it is returned.
    return Preconditions.checkNotNull(instance.provideComponentsDao(database));
  }
}
