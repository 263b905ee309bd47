/*
 * Injector type for FeatureActivity, paired with a Builder that extends AndroidInjector.Factory
 * for it.
 */
package app.di3;

import dagger.android.AndroidInjector;
import feature.FeatureActivity;

public interface FeatureInjectorSubcomponent extends AndroidInjector<FeatureActivity> {
  public interface Builder extends AndroidInjector.Factory<FeatureActivity> {}
}
