/*
 * Hands the LifecycleRegistry from ViewModelStoreModule.store() to the injection graph. The
 * factory holds only the module, so any reuse of one registry across calls depends on store()
 * itself.
 */
package app.di4;

import androidx.lifecycle.LifecycleRegistry;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies LifecycleRegistry from ViewModelStoreModule.store(). Each get() calls store() again and passes the
 * result through Preconditions.checkNotNullFromProvides.
 */
public final class ViewModelStoreFactory implements Factory<LifecycleRegistry> {
  private final ViewModelStoreModule module;

  public ViewModelStoreFactory(ViewModelStoreModule module) {
    this.module = module;
  }

  @Override
  public LifecycleRegistry get() {
    return provideViewModelStore(module);
  }

  /**
   * Does the same as the constructor; it takes the module whose store() will be called.
   */
  public static ViewModelStoreFactory create(ViewModelStoreModule module) {
    return new ViewModelStoreFactory(module);
  }

  public static LifecycleRegistry provideViewModelStore(ViewModelStoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.store());
  }
}
