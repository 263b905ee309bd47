package app.di4;

import androidx.lifecycle.e0_2;
import tk0.d_2;
import tk0.g_2;

/**
 * Supplies e0_2 from ViewModelStoreModule.store(). Each get() calls store() again and passes the
 * result through g_2.f.
 */
public final class ViewModelStoreFactory implements d_2<e0_2> {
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
    return g_2.f(instance.store());
  }
}
