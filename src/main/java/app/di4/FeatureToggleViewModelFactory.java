package app.di4;

import com.cysanex.base.feature.featuretoggle.FeatureToggleViewModel;
import tk0.d_2;
import tk0.g_2;

/**
 * Supplies FeatureToggleViewModel from FeatureToggleModule.createFeatureToggleViewModel. The
 * module is the only input, so get() uses no providers.
 */
public final class FeatureToggleViewModelFactory implements d_2<FeatureToggleViewModel> {
  private final FeatureToggleModule module;

  public FeatureToggleViewModelFactory(FeatureToggleModule module) {
    this.module = module;
  }

  @Override
  public FeatureToggleViewModel get() {
    return provideFeatureToggleViewModel(module);
  }

  public static FeatureToggleViewModelFactory create(FeatureToggleModule module) {
    return new FeatureToggleViewModelFactory(module);
  }

  /**
   * The module's result passes through g_2.f.
   */
  public static FeatureToggleViewModel provideFeatureToggleViewModel(FeatureToggleModule instance) {
    return g_2.f(instance.createFeatureToggleViewModel());
  }
}
