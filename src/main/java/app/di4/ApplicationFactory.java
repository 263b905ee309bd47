package app.di4;

import android.app.Application;

import tk0.d_2;
import tk0.g_2;

/**
 * Supplies the Application passed to AppContextModule; ContextFactory supplies its application
 * context instead.
 */
public final class ApplicationFactory implements d_2<Application> {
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
    return g_2.f(instance.getApplication());
  }
}
