/*
 * Dagger provider for Application: each get() returns the instance held by AppContextModule, and
 * Dagger's precondition check throws a NullPointerException if the module returns null.
 */
package app.di4;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationFactory implements Factory<Application> {
  private final AppContextModule module;

  public ApplicationFactory(AppContextModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideApplication(module);
  }

  public static ApplicationFactory create(AppContextModule module) {
    return new ApplicationFactory(module);
  }

  public static Application provideApplication(AppContextModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getApplication());
  }
}
