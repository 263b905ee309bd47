package app.di4;

import androidx.lifecycle.e0_2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies e0_2 from ViewModelStoreModule.store(). Each get() calls store() again and passes the
 * result through Preconditions.checkNotNullFromProvides.
 */
public final class ViewModelStoreFactory implements Factory<e0_2> {
  private final ViewModelStoreModule module;

  public ViewModelStoreFactory(ViewModelStoreModule module) {
    this.module = module;
  }

  @Override
  public e0_2 get() {
    return provideViewModelStore(module);
  }

  public static ViewModelStoreFactory create(ViewModelStoreModule module) {
    return new ViewModelStoreFactory(module);
  }

  public static e0_2 provideViewModelStore(ViewModelStoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.store());
  }
}
