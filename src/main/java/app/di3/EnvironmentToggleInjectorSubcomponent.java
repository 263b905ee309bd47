/*
 * Declares a dagger.android injector for EnvironmentToggleFragment, with a Builder that acts as
 * its AndroidInjector.Factory.
 */
package app.di3;

import dagger.android.AndroidInjector;
import environment.EnvironmentToggleFragment;

public interface EnvironmentToggleInjectorSubcomponent extends AndroidInjector<EnvironmentToggleFragment> {
  public interface Builder extends AndroidInjector.Factory<EnvironmentToggleFragment> {}
}
