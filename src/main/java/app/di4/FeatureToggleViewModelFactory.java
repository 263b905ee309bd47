/*
 * Dagger provider that asks FeatureToggleModule for a FeatureToggleViewModel on every get(). It
 * needs nothing besides the module, so how the view model is built is decided entirely by
 * createFeatureToggleViewModel.
 */
package app.di4;

import com.cysanex.base.feature.featuretoggle.FeatureToggleViewModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeatureToggleViewModelFactory implements Factory<FeatureToggleViewModel> {
  private final FeatureToggleModule module;

  public FeatureToggleViewModelFactory(FeatureToggleModule module) {
    this.module = module;
  }

  @Override
  public FeatureToggleViewModel get() {
    // Nothing is cached here; each call returns whatever the module builds on that call.
    return provideFeatureToggleViewModel(module);
  }

  public static FeatureToggleViewModelFactory create(FeatureToggleModule module) {
    return new FeatureToggleViewModelFactory(module);
  }

  /**
   * The module's result passes through Preconditions.checkNotNullFromProvides.
   */
  public static FeatureToggleViewModel provideFeatureToggleViewModel(FeatureToggleModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createFeatureToggleViewModel());
  }
}
