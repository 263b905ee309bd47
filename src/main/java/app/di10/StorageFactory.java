/*
 * Produces a ResultViewModel from an Application alone through
 * InStoreModule.provideInStoreSessionStore. The factory stores the module and an application
 * provider. get fetches the application on each call and hands it to the static provideStorage,
 * which callers already holding an Application can use directly.
 */
package app.di10;

import android.app.Application;

import app.jaltetia.ResultViewModel;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class StorageFactory implements Factory<ResultViewModel> {
  private final InStoreModule module;

  private final Provider<Application> applicationProvider;

  public StorageFactory(InStoreModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static StorageFactory create(InStoreModule module,
      Provider<Application> applicationProvider) {
    return new StorageFactory(module, applicationProvider);
  }

  public static ResultViewModel provideStorage(InStoreModule instance, Application application) {
    // The ResultViewModel comes from InStoreModule.provideInStoreSessionStore, and
    // Preconditions.checkNotNull wraps the result.
    return Preconditions.checkNotNull(instance.provideInStoreSessionStore(application));
  }

  @Override
  public ResultViewModel get() {
    // The application is fetched anew per call, and the module runs once per get.
    return provideStorage(module, applicationProvider.get());
  }
}
